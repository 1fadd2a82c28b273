package com.mivaro.mobile.snjsbhome.home.callback;

import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeMainDataBean;

/**
 * [接口主数据加载回调接口]
 */
public interface MainDataListener {
    /**
     * 更新主数据
     */
    void onMainDataResult(JsbHomeMainDataBean mainData, boolean isSuccess);

    /**
     * 开始加载数据
     */
    void onLoadStart();

    /**
     * 数据加载完成
     */
    void onLoadFinish();
}
