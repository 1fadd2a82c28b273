/*
 * Starts the search A/B configuration request: init only calls getAbTestData, which builds a
 * SearchAbTestTask, sets its loading type and executes it without attaching a listener.
 */
package com.mivaro.mobile.ebuy.search.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.search.task.SearchAbTestTask;

/**
 * 搜索结果页AB方案配置类
 */
public class SearchAbConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 初始化AB方案配置
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10330, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getAbTestData();
    }

    /**
     * 获取AB方案配置数据
     */
    private void getAbTestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new task is made on each call, so calling init twice sends two requests.
        SearchAbTestTask searchAbTestTask = new SearchAbTestTask();
        searchAbTestTask.setLoadingType(0);
        searchAbTestTask.execute();
    }

}
