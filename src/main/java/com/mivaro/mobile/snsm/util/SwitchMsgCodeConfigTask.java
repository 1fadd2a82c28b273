/*
 * Fetches the message-code switch configuration and copies its fields into SuningSP preferences,
 * where other code reads them, for example the marker list that
 * ClipboardSymbolHelper.refreshSymbolConfig loads. The constructor installs the task's own result
 * listener on the inherited SwitchConfigTask, so a caller only supplies the tag.
 */
package com.mivaro.mobile.snsm.util;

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
 * [获取开关配置]<br>
 *
 */
public class SwitchMsgCodeConfigTask extends SwitchConfigTask {

    /**
     * Java runs field initializers after super(tag) and before the rest of the constructor body,
     * so resultListener is already built when it is handed to setOnResultListener.
     */
    public SwitchMsgCodeConfigTask(String tag) {
        super(tag);
        this.setOnResultListener(resultListener);
    }

    private SuningNetTask.OnResultListener resultListener = new SuningNetTask.OnResultListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
            if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 19550, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                return;
            }
            // A failed result changes nothing; a successful one must carry a JSONObject, or the
            // cast throws.
            if (result.isSuccess()) {
                JSONObject json = (JSONObject) result.getData();
                if (json != null) {
                    SuningApplication application = SuningApplication.getInstance();
                    String switchname1 = json.optString("switchname1");
                    SuningSP sp = SuningSP.getInstance();
                    // switchname1 is stored twice, in SuningSP and in SwitchConfigManager, and the
                    // latter is saved at once; an empty value leaves both stores untouched.
                    if (!TextUtils.isEmpty(switchname1)) {
                        sp.putPreferencesVal("key_sp_msg_code_is_open", switchname1);
                        SwitchConfigManager switchConfigManager = SwitchConfigManager.getInstance(application
                                .getApplicationContext());
                        switchConfigManager.putString("key_sp_msg_code_is_open", switchname1);
                        switchConfigManager.saveSwitchConfigPreference();
                    }

                    // These optional fields are written only when non-empty, so a response without
                    // them keeps the values stored earlier.
                    String backgroundpic = json.optString("backgroundpic");
                    if(!TextUtils.isEmpty(backgroundpic) ) {
                        sp.putPreferencesVal("key_sp_msg_code_background_pic", backgroundpic);
                    }
                    String clickpic = json.optString("clickpic");
                    if(!TextUtils.isEmpty(clickpic) ) {
                        sp.putPreferencesVal("key_sp_msg_code_click_pic", clickpic);
                    }
                    String closepic = json.optString("closepic");
                    if(!TextUtils.isEmpty(closepic) ) {
                        sp.putPreferencesVal("key_sp_msg_code_close_pic", closepic);
                    }
                    // token长度
                    String tokenlength = json.optString("tokenlength");
                    if(!TextUtils.isEmpty(tokenlength) ) {
                        sp.putPreferencesVal("key_sp_msg_code_token_length", tokenlength);
                    }
                    String old2new = json.optString("old2new");
                    if(!TextUtils.isEmpty(old2new) ) {
                        sp.putPreferencesVal("key_sp_msg_old2_new_symbol", old2new);
                    }

                    // Unlike the fields above, sjy is written even when absent, because optString
                    // then returns an empty string; refreshSymbolConfig treats that empty value as
                    // no change and keeps its current marker list.
                    String sjy = json.optString("sjy");
                    sp.putPreferencesVal("key_sp_msg_sjy_new_symbol", sjy);

                    // A missing unifiedCode or appIdCode is stored as the fallback "empty" rather
                    // than left unchanged, so each response lacking the key overwrites the earlier
                    // stored value.
                    String messageFlags = json.optString("unifiedCode", "empty");
                    sp.putPreferencesVal("key_sp_msg_unifiedcode_symbol", messageFlags);

                    String appIdFlag = json.optString("appIdCode", "empty");
                    sp.putPreferencesVal("key_sp_msg_appidcode_symbol", appIdFlag);

                    String Cityhuodong = json.optString("Cityhuodong");
                    if (!TextUtils.isEmpty(Cityhuodong)) {
                        sp.putPreferencesVal("key_sp_msg_city_huo_dong", Cityhuodong);
                    }
                }
            }
        }
    };
}
