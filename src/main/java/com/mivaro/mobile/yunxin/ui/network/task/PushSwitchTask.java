/*
 * Sends the push on/off switch for this device. setParams URL-encodes the token and stores the
 * switch value, and getRequestBody sends both as name-value pairs with a fixed appCode and
 * deviceType "1". A response whose "result" equals "success", ignoring case, becomes
 * BasicNetResult(true). Any other response becomes false and is logged with code 2101, and a null
 * response becomes false with code 2102. Parse exceptions return null, while network errors return
 * false.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PushSwitchTask extends SuningJsonTask {
    private static String TAG = "PushSwitchTask";


    /**
     * Stays "" if setParams is never called, if the token is empty, or if encoding throws.
     */
    private String encodedDeviceToken = "";
    /**
     * Defaults to "1" until setParams runs, which overwrites it even with null.
     */
    private String pushSwitch = "1";

    private Context context;

    public PushSwitchTask(Context context) {
        this.context = context;

    }

    public void setParams(String deviceToken, String pushSwitch) {
        // An empty token does not clear an earlier value, so a second call with an empty token
        // keeps the first encoded token.
        if (!TextUtils.isEmpty(deviceToken)) {
            try {
                // Stored already encoded so getRequestBody can send it directly; for example
                // "a+b/c" becomes "a%2Bb%2Fc".
                encodedDeviceToken = URLEncoder.encode(deviceToken, "UTF-8");
            } catch (Throwable e) {
            }
        }
        this.pushSwitch = pushSwitch;
    }

    @Override
    public String getUrl() {
        return YunxinChatConfig.getInstance(context).getChatTimelyYunXinPushSwitchUrl();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("appCode", "SNYGJS"));
        params.add(new BasicNameValuePair("deviceType", "1"));
        params.add(new BasicNameValuePair("deviceToken", encodedDeviceToken));
        params.add(new BasicNameValuePair("pushSwitch", pushSwitch));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        BasicNetResult result = null;
        try {
            if (jsonObject == null) {
                /*打点 日志只需要类名 区分是哪一个*/
                LogStatisticsUtils.getInstance(context).logFail(context, "云信消息中心",
                        getUrl(), LogStatisticsUtils.buildTag("appmcpushs", "2102"),
                        "接口成功数据为空", getClass());

                result = new BasicNetResult(false);
                return result;
            }

            // A missing "result" key reads as "", so it takes the failure branch with code 2101.
            if ("success".equalsIgnoreCase(jsonObject.optString("result"))) {
                result = new BasicNetResult(true);
            } else {
                /*打点 日志只需要类名 区分是哪一个*/
                LogStatisticsUtils.getInstance(context).logFail(context, "云信消息中心",
                        getUrl(), LogStatisticsUtils.buildTag("appmcpushs", "2101"),
                        "接口成功返回异常", getClass());

                result = new BasicNetResult(false);
            }
        } catch (Exception e) {
            /*打点 日志只需要类名 区分是哪一个*/
            LogStatisticsUtils.getInstance(context).logFail(context, "云信消息中心",
                    getUrl(), LogStatisticsUtils.buildTag("appmcpushs", "2102"),
                    "接口成功数据为空", getClass());

            SuningLog.w(TAG, "_fun#onNetResponse error: " + e);
            // This path returns null instead of a false result, so callers must handle both.
            result = null;
        }
        return result;
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        // Network errors give a false result instead of null, unlike the other tasks here.
        return new BasicNetResult(false);
    }

}
