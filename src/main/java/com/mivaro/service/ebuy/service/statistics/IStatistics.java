/*
 * Declares the calls every statistics back end must accept. StatisticsManager holds one SA and one
 * CT implementation, and StatisticsTools, StatisticsFragment and CustomLogManager call them.
 */
package com.mivaro.service.ebuy.service.statistics;

import android.app.Activity;
import android.app.Application;

import com.mivaro.service.ebuy.service.base.event.EventBusSubscriber;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;

/**
 * One statistics back end: page visits, login state, location and custom data.
 */
public interface IStatistics extends EventBusSubscriber {

    void init(Application application);

    void pagerOnResume(Activity activity, IPagerStatistics provider);

    void pagerOnPause(Activity activity, IPagerStatistics provider);

    void onSuningEvent(ExitAppEvent event);

    void onSuningEvent(UserEvent event);

    void login(Object userInfo);

    void loginOut(Object userInfo);

    void location(Object locationInfo);

    /**
     * The callers shown pass a Bundle with type, key and object entries.
     */
    void customData(Object data);
}
