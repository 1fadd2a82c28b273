/*
 * Decides from a cached remote switch whether OkHttp3 is used. queryOkHttp3Enable fetches the
 * android_okhttp3 switch only when nothing is cached, and stores the returned JSON under
 * okhttp3_switch_value. isOkHttp3Enabled reads that cached value on each call and applies the
 * enable flag and an optional channel list.
 */
package com.mivaro.mobile.network;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.switchs.task.SwitchConfigTask;
import com.mivaro.service.ebuy.service.switchs.util.SwitchConfigManager;
import com.mivaro.service.ebuy.utils.FunctionUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttp3Switch {

    private static final String TAG = OkHttp3Switch.class.getSimpleName();

    public static void queryOkHttp3Enable(Context context) {
        SuningLog.d(TAG, "queryOK3Enable begin");
        final SwitchConfigManager configManager = SwitchConfigManager.getInstance(context);
        String value = configManager.getSwitchValue("okhttp3_switch_value", "");
        // An empty string and an empty JSON object both count as not yet fetched, which matches
        // the check in isOkHttp3Enabled.
        if (TextUtils.isEmpty(value) || value.equals("{}")) {
            SwitchConfigTask task = new SwitchConfigTask("android_okhttp3");
            task.setLoadingType(0);
            task.setOnResultListener(new SuningNetTask.OnResultListener() {
                @Override
                public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                    if (result.isSuccess()) {
                        Object data = result.getData();
                        // Only a JSONObject payload is saved and persisted. A failed request or
                        // another data type leaves the cache empty, so the next call queries
                        // again.
                        if (data != null && data instanceof JSONObject) {
                            configManager.putString("okhttp3_switch_value", data.toString());
                            configManager.saveSwitchConfigPreference();
                            SuningLog.d(TAG, "queryOK3 [Network] : " + data.toString());
                        }
                    }
                }
            });
            task.execute();
        }
    }

    public static boolean isOkHttp3Enabled(Context context) {
        SwitchConfigManager configManager = SwitchConfigManager.getInstance(context);
        String okhttp3_json = configManager.getSwitchValue("okhttp3_switch_value", "");
        // With no cached switch the answer defaults to true, while a cached value that is not
        // valid JSON gives false.
        if (TextUtils.isEmpty(okhttp3_json) || okhttp3_json.equals("{}")) {
            return true;
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(okhttp3_json);
            SuningLog.d(TAG, "queryOK3 [Local] : " + jsonObject.toString());
        } catch (JSONException e) {
            SuningLog.e(TAG, e);
            return false;
        }
        boolean OK3Enable = jsonObject.optInt("enable", 0) == 1;
        String channelArray = jsonObject.optString("appChannelID", "");
        if (TextUtils.isEmpty(channelArray)) {
            //--无渠道列表限制
            SuningLog.d(TAG, "setOK3Enable : " + OK3Enable);
            return OK3Enable;
        }
        boolean isChannelMatch = false;
        String appChannel = FunctionUtils.getChannelId(context);
        SuningLog.d(TAG, "queryOK3 [channelID] : " + appChannel);
        // appChannelID is a comma-separated list compared by exact string match, without trimming.
        // For example, enable 1 with appChannelID "a,b" gives true for channel b and false for
        // channel c, and enable 0 gives false whatever the channel.
        for (String channel : channelArray.split(",")) {
            if (channel.equals(appChannel)) {
                isChannelMatch = true;
                break;
            }
        }
        boolean result = OK3Enable && isChannelMatch;
        SuningLog.d(TAG, "setOK3EnableWithChnnel : " +result);
        return result;
    }
}
