/*
 * Adapts the AbstractCTStatistics callbacks to SolrenorStatisticsProcessor. init reads the
 * ENV_CLIENT manifest meta-data and passes it to initWithEnv. initWithEnv picks production or test
 * keys, reads switches and preferences, and configures and starts the SDK. The page, login and
 * custom-data callbacks forward to the processor.
 */
package com.mivaro.mobile.snsm.host.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.ExitAppEvent;
import com.mivaro.service.ebuy.service.base.event.UserEvent;
import com.mivaro.service.ebuy.service.statistics.AbstractCTStatistics;
import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.statistics.SolrenorConfig;
import com.mivaro.statistics.SolrenorStatisticsProcessor;

public class SolrenorStatisticsImpl extends AbstractCTStatistics {

    private String logTag = "SAStatisticsImpl";

    @Override
    public void init(Application application) {
        //云测
        ApplicationInfo appInfo = null;
        // A missing package is only logged, which leaves env null; initWithEnv treats that as
        // non-debug.
        try {
            appInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            SuningLog.e(logTag, e);
        }
        String env = null;
        if (appInfo != null && appInfo.metaData != null) {
            env = appInfo.metaData.getString("ENV_CLIENT");
        }
        initWithEnv(env, application);
    }

    private void initWithEnv(String env, Application application) {
        String appKey;
        String maaKey;
        // Production keys need both an ENV_CLIENT other than debug (null included) and a prd
        // server environment; every other combination selects test keys.
        if (!"debug".equalsIgnoreCase(env) && "prd".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            // 正式环境的密钥
            appKey = "YOUR_PRD_APP_KEY";
            maaKey = "YOUR_PRD_MAA_KEY";
        } else {
            appKey = "YOUR_TEST_APP_KEY";
            maaKey = "YOUR_TEST_MAA_KEY";
        }
        // The preference defaults to "1", so this is on unless it is stored as something else. It
        // drives both HTTP acceleration and setWebViewFaster.
        boolean maaControl = "1".equals(SuningSP.getInstance().getPreferencesVal("maacontrol", "1"));
        DeviceInfoService fo = (DeviceInfoService) SuningApplication
                .getInstance().getService("device_info");
        // The channel falls back to "0012" both when the device-info service is missing here and
        // when its channelID is empty in the builder below.
        String channel = fo == null ? "0012" : fo.channelID;
        // 动态开关
        boolean enableHttpsAccelarate = SwitchManager.getInstance(application).getSwitchValue("https_accelerate","1").equals("1");
        // 原生错误开关
        String enableNativeCrash = SwitchManager.getInstance(application.getApplicationContext()).getSwitchValue("enableNativeCrash", "0");
        // Native crash capture is off by default and on for any switch value other than "0".
        boolean nativeCrash = !"0".equals(enableNativeCrash);
        // Every setting is applied on the builder before start, so new configuration calls must
        // stay ahead of start.
        SolrenorStatisticsProcessor.setAppKey(appKey)// 设置appid
                .setMAAKey(maaKey) // 设置maa参数
                .enableHttpAccelerate(maaControl)
                .enableHttpsAccelerate(enableHttpsAccelarate)
                .setChannel(TextUtils.isEmpty(channel) ? "0012" : channel) // 渠道号
                .enableLocation(true) // 开启地理定位
                .enableDebug(SuningLog.logEnabled) // 是否开启debug
                .enableCrash(true) // 是否开启捕获异常日志
                .setEnv(1)
                .enableNativeCrash(nativeCrash)  // 是否捕获native层的异常
                .start(application);// 启动SDK
        SolrenorStatisticsProcessor.setWebViewFaster(maaControl);
        SolrenorConfig.setSolrenorListener(CustomLogManager.get(application));
    }

    @Override
    public void pagerOnResume(Activity activity, IPagerStatistics pagerStatistics) {
        if (activity == null) {
            return;
        }
        SolrenorStatisticsProcessor.onResume(activity);
    }

    @Override
    public void pagerOnPause(Activity activity, IPagerStatistics pagerStatistics) {
        if (activity == null) {
            return;
        }
        SolrenorStatisticsProcessor.onPause(activity);
    }

    @Override
    public void onSuningEvent(ExitAppEvent event) {

    }

    @Override
    public void onSuningEvent(UserEvent event) {

    }

    @Override
    public void login(Object userInfo) {
        // userInfo must be a Bundle; any other object, including null, is ignored.
        if (userInfo == null || !(userInfo instanceof Bundle)) {
            return;
        }
        Bundle bundle = (Bundle) userInfo;
        String userId = null;
        if (bundle.containsKey("userId")) {
            userId = bundle.getString("userId");
        }
        // Without a non-empty userId nothing is set. Example: userId "u1" with userLevel "2" and
        // no isSuper key calls the three-argument setUserId with "0".
        if (!TextUtils.isEmpty(userId)) {
            String userLevel = "";
            if (bundle.containsKey("userLevel")) {
                userLevel = bundle.getString("userLevel");
            }
            if (TextUtils.isEmpty(userLevel)) {
                //如果userid存在，userlevel不存在
                SolrenorStatisticsProcessor.setUserId(userId);
            } else {
                //如果userid存在，userlevel存在
                boolean isSuper = false;
                if (bundle.containsKey("isSuper")) {
                    isSuper = bundle.getBoolean("isSuper");
                }
                SolrenorStatisticsProcessor.setUserId(userId, userLevel, isSuper ? "1" : "0");
            }
        }
    }

    @Override
    public void loginOut(Object userInfo) {

    }

    @Override
    public void location(Object locationInfo) {

    }

    @Override
    public void customData(Object key) {
        // Bundle returns null for a missing entry, so an absent type, key or object reaches
        // setCustomData as null.
        if (key != null && key instanceof Bundle) {
            Bundle bundle = (Bundle) key;
            SolrenorStatisticsProcessor.setCustomData(bundle.getString("type"),
                    bundle.getString("key"), bundle.get("object"));
        }
    }
}
