/*
 * Sends a device push token to an endpoint from config as a JSON post body holding a fixed
 * appCode, the push type and the token. Call setDevicePushInfo before getPostBody runs. Both
 * success and error responses are only logged and return null.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class PostInvalidPushTokenTask extends JsonBodyTask {

    private static final String TAG = "PostInvalidPushTokenTask";

    /**
     * A fixed app code, the same value the other tasks in this package send.
     */
    private String appCode = "SNYGJS";

    private int devicePushType;

    private String devicePushToken;

    private Context mContext;

    public PostInvalidPushTokenTask(Context context) {
        mContext = context;
    }

    @Override
    public String getUrl() {
        String url = YunxinChatConfig.getInstance(mContext).getPostInvalidDevicePushTokenUrl();
        SuningLog.w(TAG, "_fun#getUrl url = " + url);
        return url;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getPostBody() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("appCode", appCode);
            // Before setDevicePushInfo, the type is 0 and the token is null. org.json removes a
            // key put with a null value, so the token is then left out of the body.
            jo.put("devicePushType", devicePushType);
            jo.put("devicePushToken", devicePushToken);
        } catch (JSONException e) {
            // After an exception the partly filled object is still serialized and returned.
            SuningLog.e(TAG, "_fun#getPostBody:occurred exception e = " + e);
        }
        return jo.toString();
    }

    public void setDevicePushInfo(int pushType, String pushToken) {
        devicePushType = pushType;
        devicePushToken = pushToken;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningLog.w(TAG, "_fun#onNetResponse jsonObject = " + jsonObject);
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        SuningLog.w(TAG, "_fun#onNetResponse suningNetError = " + suningNetError);
        return null;
    }
}
