/*
 * Builds the two floor-page requests, category data and the enroll list, and submits each to the
 * caller's executor. Each request carries a fixed id (1001 and 1003) that
 * CateDataPresenter.onResult switches on. Both methods label the task with the executor context's
 * class name when a context exists.
 */
package com.mivaro.mobile.snjsbhome.home.dispatch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.snjsbhome.home.task.CategoryPageTask;
import com.mivaro.mobile.snjsbhome.home.task.EnrollListTask;
import com.mivaro.mobile.snjsbhome.net.NetTaskExecutor;

/**
 * 网络请求分发器
 */

public class DefaultTaskDispatcher implements TaskDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void dispatchTask(NetTaskExecutor taskManager, String packageKey, int tabPosition, String cityCode) {
        // Robust hot-fix hook: a patched method returns here without building or submitting a
        // task.
        if (PatchProxy.proxy(new Object[]{taskManager, packageKey, new Integer(tabPosition), cityCode}, this, changeQuickRedirect, false, 17415, new Class[]{NetTaskExecutor.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CategoryPageTask pageTask = new CategoryPageTask(packageKey, tabPosition, cityCode);

        if (taskManager.getContext() != null) {
            pageTask.setPageName(taskManager.getContext().getClass().getName());
        }
        pageTask.setId(1001);
        taskManager.executeTask(pageTask);
    }

    @Override
    public void dispatchEnrollTask(NetTaskExecutor taskManager, String packageKey, int page, String sort, String cityCode, int type) {
        if (PatchProxy.proxy(new Object[]{taskManager, packageKey, new Integer(page), sort, cityCode, new Integer(type)}, this, changeQuickRedirect, false, 17416, new Class[]{NetTaskExecutor.class, String.class, Integer.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        EnrollListTask pageTask = new EnrollListTask(packageKey, page, sort, cityCode);
        // type is not a constructor argument, so it goes through its setter before the task is
        // submitted.
        pageTask.setType(type);

        if (taskManager.getContext() != null) {
            pageTask.setPageName(taskManager.getContext().getClass().getName());
        }
        // Id 1003 routes the response to the enroll-list branch of CateDataPresenter.onResult.
        pageTask.setId(1003);
        taskManager.executeTask(pageTask);
    }
}
