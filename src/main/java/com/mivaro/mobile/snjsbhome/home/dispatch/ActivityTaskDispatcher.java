/*
 * Builds the home-page data request (JsbHomeDataTask) from the caller's profile and page
 * parameters, tags it with id 1000 and hands it to the given executor. The executor's JSON
 * callback later receives the response under that id.
 */
package com.mivaro.mobile.snjsbhome.home.dispatch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.snjsbhome.home.task.JsbHomeDataTask;
import com.mivaro.mobile.snjsbhome.net.NetTaskExecutor;

/**
 * 请求Home数据
 */
public class ActivityTaskDispatcher implements ActivityTaskSender {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void dispatchActivityTask(SuningBaseActivity activity, NetTaskExecutor taskManager, boolean isShowRegister,
                                     String tempType, String newerVipFlag, String gender, String ylPageId, String userLevelCode) {
        // Robust hot-fix hook: when a patch is installed for this method, the patch runs instead
        // and this body is skipped. The boolean travels in the argument array as a Byte, 1 or 0.
        if (PatchProxy.proxy(new Object[]{activity, taskManager, new Byte(isShowRegister ? (byte) 1 : (byte) 0), tempType, newerVipFlag, gender, ylPageId, userLevelCode}, this, changeQuickRedirect, false, 17417, new Class[]{SuningBaseActivity.class, NetTaskExecutor.class,
                boolean.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JsbHomeDataTask task = new JsbHomeDataTask(activity);
        // The page name is set only when the executor has a context, and it is that context's
        // class name.
        if (taskManager.getContext() != null) {
            task.setPageName(taskManager.getContext().getClass().getName());
        }
        task.setRequestParams(tempType, newerVipFlag, gender, userLevelCode, isShowRegister);
        task.setYlPageId(ylPageId);
        // MainDataPresenter.onResult matches id 1000 to recognise this response.
        task.setId(1000);
        taskManager.executeTask(task);
    }
}
