/*
 * Provides a statistics back end whose every callback does nothing, so screens under test can
 * report page views, events, logins, searches and orders without anything being recorded or sent.
 * install() builds one instance, registers it on the StatisticsManager instance that screens
 * report through, and returns it. A test calls install() before opening screens so that their
 * reporting reaches this object.
 */
package com.mivaro.mobile.ebuy.transaction.coupon;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;

import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.AbstractSAStatistics;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.SendResultCallback;
import com.mivaro.service.ebuy.service.statistics.StatisticsManager;

/**
 * The statistics back end the app's start sets up, for the coupon screen tests: it reports
 * nothing.
 */
public class QuietStatistics extends AbstractSAStatistics {

    /**
     * Registering on the object StatisticsManager.getInstance() returns makes this instance the
     * back end for reporting done through that manager; the instance is returned so a caller can
     * keep a reference to it.
     */
    public static QuietStatistics install() {
        QuietStatistics statistics = new QuietStatistics();
        StatisticsManager.getInstance().setSAStatistics(statistics);
        return statistics;
    }

    /**
     * Each override below has an empty body, including both Fragment overloads (framework and
     * support library) of the pager callbacks, so every report a screen makes is accepted and
     * dropped.
     */
    @Override public void customEvent(Object object) { }
    @Override public void pagerOnResume(Fragment fragment, IPagerStatistics provider) { }
    @Override public void pagerOnResume(android.support.v4.app.Fragment fragment, IPagerStatistics provider) { }
    @Override public void pagerOnPause(Fragment fragment, IPagerStatistics provider) { }
    @Override public void pagerOnPause(android.support.v4.app.Fragment fragment, IPagerStatistics provider) { }
    @Override public void order(Object object) { }
    @Override public void register(Object object) { }
    @Override public void search(Object object) { }
    @Override public void advertSource(Object object) { }
    @Override public void setADType(Object object) { }
    @Override public void setPlay(Object recommendExtJson, Object pagerRelated) { }
    @Override public void setPlaying(Object recommendExtJson, Object pagerRelated) { }
    @Override public void setPushStreaming(Object recommendExtJson, Object pagerRelated) { }
    /**
     * The callback passed here is never invoked, so a caller that waits on it for a send result
     * gets no answer.
     */
    @Override public void setTimelyCustomEvent(SendResultCallback callback, String userwayCode, String eventName,
                                               String eventTitle, String eventParameters) { }
    /**
     * The only member that returns a value gives an empty, non-null name, so a caller that uses
     * the name still receives a String.
     */
    @Override public String getSASPName() { return ""; }
    @Override public void init(Application application) { }
    @Override public void pagerOnResume(Activity activity, IPagerStatistics provider) { }
    @Override public void pagerOnPause(Activity activity, IPagerStatistics provider) { }
    @Override public void onSuningEvent(ExitAppEvent event) { }
    @Override public void onSuningEvent(UserEvent event) { }
    @Override public void login(Object userInfo) { }
    @Override public void loginOut(Object userInfo) { }
    @Override public void location(Object locationInfo) { }
}
