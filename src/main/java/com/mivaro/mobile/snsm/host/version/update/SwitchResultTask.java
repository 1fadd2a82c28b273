/*
 * Applies the result of a switch-configuration request to local preferences. The constructor
 * passes the package name to the parent task and attaches a listener. When a successful result
 * carries a JSON object, the listener copies each known key into SuningSP, and one value also into
 * SwitchConfigManager; a failed result or null data changes nothing. Keys are handled in three
 * ways: some are written only when non-empty and otherwise keep their old value, some fall back to
 * a fixed default, and the rest are removed when the server sends nothing, so a later read sees
 * them as absent.
 */
package com.mivaro.mobile.snsm.host.version.update;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;

import org.json.JSONObject;

/**
 * 开关请求
 *
 */
public class SwitchResultTask extends SwitchConfigTask {

    public SwitchResultTask(String packName) {
        super(packName);
        // The resultListener field initializer runs after super() returns and before this line, so
        // the listener passed here is already built.
        this.setOnResultListener(resultListener);
    }

    private OnResultListener resultListener = new OnResultListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {

            // When the PatchProxy hook reports isSupported, the whole preference update is
            // skipped.
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 18690,
                    new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            if (result.isSuccess()) {
                JSONObject data = (JSONObject) result.getData();
                if (data != null) {
                    SuningApplication app = SuningApplication.getInstance();

                    //插件检查次数上限
                    String skyMachineUpgradeTimes = data.optString("switchname1");
                    // The check limit goes to both stores, and saveSwitchConfigPreference is
                    // called after putString so SwitchConfigManager persists the value too; an
                    // empty value leaves both stores untouched.
                    if (!TextUtils.isEmpty(skyMachineUpgradeTimes)) {
                        SuningSP.getInstance().putPreferencesVal("pluginCheckMaxTimes", skyMachineUpgradeTimes);
                        SwitchConfigManager switchConfigManager = SwitchConfigManager.getInstance(app.getApplicationContext());
                        switchConfigManager.putString("pluginCheckMaxTimes", skyMachineUpgradeTimes);
                        switchConfigManager.saveSwitchConfigPreference();
                    }

                    //通知栏小icon
                    String yxNotifyIconSwitch = data.optString("switchname2");
                    // The two notification icon values are written independently and only when
                    // non-empty, so an absent key keeps whatever was stored before.
                    if (!TextUtils.isEmpty(yxNotifyIconSwitch)) {
                        SuningSP.getInstance().putPreferencesVal("yx_notify_icon_switch", yxNotifyIconSwitch);
                    }
                    String yxNotifyIconValue = data.optString("switchname3");
                    if (!TextUtils.isEmpty(yxNotifyIconValue)) {
                        SuningSP.getInstance().putPreferencesVal("yx_notify_icon_value", yxNotifyIconValue);
                    }
                    //目前无用
                    String yxNotifyBigPicSwitch = data.optString("switchname4");

                    //启动阈值时间
                    String launcherTime = data.optString("launcherTime");
                    // Unlike the removals further down, an absent launch threshold is stored as an
                    // empty string, so readers find the key present but empty.
                    if (!TextUtils.isEmpty(launcherTime)) {
                        SuningSP.getInstance().putPreferencesVal("key_sp_launcher_threshold_time", launcherTime);
                    } else {
                        SuningSP.getInstance().putPreferencesVal("key_sp_launcher_threshold_time", "");
                    }

                    //隐私政策弹窗
                    String showPrivacy = data.optString("showPrivacy");
                    // An absent privacy flag is stored as "1", so after any successful response
                    // with data this key is always set; the recommendation strategy below uses the
                    // same "1" default.
                    if (!TextUtils.isEmpty(showPrivacy)) {
                        SuningSP.getInstance().putPreferencesVal("key_sp_show_privacy", showPrivacy);
                    } else {
                        SuningSP.getInstance().putPreferencesVal("key_sp_show_privacy", "1");
                    }

                    //猜你喜欢规则
                    String showRecommendStrategy = data.optString("showRecommendStrategy");
                    if (!TextUtils.isEmpty(showRecommendStrategy)) {
                        SuningSP.getInstance().putPreferencesVal("key_sp_show_recommend_strategy", showRecommendStrategy);
                    } else {
                        SuningSP.getInstance().putPreferencesVal("key_sp_show_recommend_strategy", "1");
                    }

                    //弹窗idKey
                    String privacyPopById = data.optString("privacypopbyID");
                    String sceneId = data.optString("sceneId");
                    // Popup id and scene id are checked separately: each is written when present
                    // and removed when empty, so one can be stored while the other is cleared.
                    if (!TextUtils.isEmpty(privacyPopById)) {
                        SuningSP.getInstance().putPreferencesVal("key_sp_privacypopby_id", privacyPopById);
                    } else {
                        SuningSP.getInstance().removeSP("key_sp_privacypopby_id");
                    }
                    if (!TextUtils.isEmpty(sceneId)) {
                        SuningSP.getInstance().putPreferencesVal("key_sp_scene_id", sceneId);
                    } else {
                        SuningSP.getInstance().removeSP("key_sp_scene_id");
                    }

                    //Weex的两个开关
                    String weexSwitch = data.optString("weexdegrade");
                    String weexLoadTime = data.optString("weexloadtime");
                    // Weex degrade and load time follow the same write-or-remove rule, so old
                    // values do not survive once the server stops sending them.
                    if(!TextUtils.isEmpty(weexSwitch)){
                        SuningSP.getInstance().putPreferencesVal("key_sp_weexdegrade", weexSwitch);
                    } else {
                        SuningSP.getInstance().removeSP("key_sp_weexdegrade");
                    }

                    if(!TextUtils.isEmpty(weexLoadTime)){
                        SuningSP.getInstance().putPreferencesVal("key_sp_weexloadtime", weexLoadTime);
                    } else {
                        SuningSP.getInstance().removeSP("key_sp_weexloadtime");
                    }
                    //DM回到前台
                    String isShowDMBackToFront = data.optString("dmBackToFront");
                    String dmBackTimeThreshold = data.optString("backTime");
                    String dmShowTimesThreshold = data.optString("showTimes");
                    // The three back-to-front values are independent; a response with only
                    // "backTime" set to "30" stores that threshold and removes the show flag and
                    // show-times keys.
                    if (!TextUtils.isEmpty(isShowDMBackToFront)) {
                        SuningSP.getInstance().putPreferencesVal("key_sp_is_show_dm_back_to_front", isShowDMBackToFront);
                    } else {
                        SuningSP.getInstance().removeSP("key_sp_is_show_dm_back_to_front");
                    }

                    if (!TextUtils.isEmpty(dmBackTimeThreshold)) {
                        SuningSP.getInstance().putPreferencesVal("key_sp_dm_back_time_threshold", dmBackTimeThreshold);
                    } else {
                        SuningSP.getInstance().removeSP("key_sp_dm_back_time_threshold");
                    }

                    if (!TextUtils.isEmpty(dmShowTimesThreshold)) {
                        SuningSP.getInstance().putPreferencesVal("key_sp_dm_show_times_threshold", dmShowTimesThreshold);
                    } else {
                        SuningSP.getInstance().removeSP("key_sp_dm_show_times_threshold");
                    }
                    //渠道总数,接口channels
                    String channelsCount = data.optString("channels");
                    // The channel count is stored as the raw string with no numeric check, and
                    // removed when absent.
                    if (!TextUtils.isEmpty(channelsCount)) {
                        SuningSP.getInstance().putPreferencesVal("key_sp_channel_count", channelsCount);
                    } else {
                        SuningSP.getInstance().removeSP("key_sp_channel_count");
                    }

                    //非灰度发布版本
                    String channelVersions = data.optString("noGrayReleased");
                    // The non-gray release list is kept exactly as sent; an empty value removes
                    // it.
                    if (!TextUtils.isEmpty(channelVersions)) {
                        SuningSP.getInstance().putPreferencesVal("key_sp_no_gray_released", channelVersions);
                    } else {
                        SuningSP.getInstance().removeSP("key_sp_no_gray_released");
                    }

                    //跳转浏览器开关
                    String rescheduleBrowser = data.optString("clicktobrowser");
                    // From here on, each switch (browser jump, wake-up version list, exposure and
                    // flutter) is written when non-empty and removed otherwise, each under its own
                    // key_sp_ name.
                    if (!TextUtils.isEmpty(rescheduleBrowser)) {
                        SuningSP.getInstance().putPreferencesVal("key_sp_click_to_browser", rescheduleBrowser);
                    } else {
                        SuningSP.getInstance().removeSP("key_sp_click_to_browser");
                    }

                    //微信唤起版本列表
                    String weChatReScheduleUrl = data.optString("ten_mm_class_awaken_list");
                    if (!TextUtils.isEmpty(weChatReScheduleUrl)) {
                        SuningSP.getInstance().putPreferencesVal("key_sp_tencent_mm_class_awaken_version_list", weChatReScheduleUrl);
                    } else {
                        SuningSP.getInstance().removeSP("key_sp_tencent_mm_class_awaken_version_list");
                    }

                    //yzmydsp开关
                    String exposureSwitch = data.optString("yzmydsp");
                    if (!TextUtils.isEmpty(exposureSwitch)) {
                        SuningSP.getInstance().putPreferencesVal("key_sp_yzmydsp", exposureSwitch);
                    } else {
                        SuningSP.getInstance().removeSP("key_sp_yzmydsp");
                    }

                    //flutter
                    String flutterSwitch = data.optString("flutter_on");
                    // A response without "flutter_on" clears key_sp_flutter_on, so code reading it
                    // must handle an absent key.
                    if (!TextUtils.isEmpty(flutterSwitch)) {
                        SuningSP.getInstance().putPreferencesVal("key_sp_flutter_on", flutterSwitch);
                    } else {
                        SuningSP.getInstance().removeSP("key_sp_flutter_on");
                    }
                }
            }
        }
    };
}
