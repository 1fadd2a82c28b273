/*
 * Single-method contract for sending the home-data request; MainDataPresenter holds one and
 * creates an ActivityTaskDispatcher for it.
 */
package com.mivaro.mobile.snjsbhome.home.dispatch;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.snjsbhome.net.NetTaskExecutor;

@FunctionalInterface
public interface ActivityTaskSender {

    void dispatchActivityTask(SuningBaseActivity activity, NetTaskExecutor taskManager, boolean isShowRegister, String tempType,
                              String newerVipFlag, String gender, String ylPageId, String userLevelCode);
}
