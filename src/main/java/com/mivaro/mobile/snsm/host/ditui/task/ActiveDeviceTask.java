/*
 * Registers the device for push delivery through a JSON request that packs every parameter into
 * the URL path, so the request body stays empty. Callers fill the fields with setParams; the base
 * task then builds the request from getUrl and getMethod and hands the reply to onNetResponse,
 * which delegates to parseResponse. Both the reply path and the error path return a
 * BasicNetResult, whose map holds the server's resultCode, resultMsg and activeTime when a data
 * object came back.
 */
package com.mivaro.mobile.snsm.host.ditui.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ActiveDeviceTask extends SuningJsonTask {
    private String accountId;       //用户会员账号
    private String pushToken;
    private String deviceId;        //设备唯一标识
    private String platform;        //平台
    private String ipAddress;       //IP地址
    private String appVersion;      //App版本号

    @Override
    public SuningNetResult onNetResponse(Object result) {
        JSONObject object = (JSONObject) result;
        return parseResponse(object);
    }

    /**
     * Must run before getUrl, because unset fields are appended as the text "null". Device id and
     * IP address are read from the application's services when this is called, not when the
     * request is sent.
     */
    public void setParams(String accountId, String pushToken, String appVersion) {
        this.accountId = accountId;
        this.pushToken = pushToken;
        this.appVersion = appVersion;

        deviceId = SuningApplication.getInstance().getDeviceInfoService().deviceId;
        platform = "1";
        ipAddress = SuningApplication.getInstance().getNetConnectService().getIpAddress();
    }

    @Override
    public String getUrl() {
        // Segments follow the fixed order account, push token, device, platform, IP, app version,
        // each preceded by an underscore, and the path ends in .html.
        StringBuffer url = new StringBuffer(SuningUrl.MESSAGE_SUNING_COM + "mmcs-web/push/private/activeDevice")
                .append("_").append(accountId)
                .append("_").append(pushToken)
                .append("_").append(deviceId)
                .append("_").append(platform)
                .append("_").append(ipAddress)
                .append("_").append(appVersion)
                .append(".html");
        return url.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public SuningNetResult parseResponse(JSONObject object) {
        // Starts as a failure with an empty map and is replaced only when code is "1" and a data
        // object is present.
        BasicNetResult result = new BasicNetResult(false, new HashMap<String, String>());
        String code = object.has("code") ? object.optString("code") : "";
        if ("1".equals(code)) {
            JSONObject object2 = object.optJSONObject("data");
            if (null != object2) {
                String resultCode = "";
                String resultMsg = "";
                String activeTime = "";
                if (object2.has("resultCode")) {
                    resultCode = object2.optString("resultCode");
                }
                if (object2.has("resultMsg")) {
                    resultMsg = object2.optString("resultMsg");
                }
                if (object2.has("activeTime")) {
                    activeTime = object2.optString("activeTime");
                }
                // The map always carries all three keys, with empty strings for missing fields.
                // For example, code "1" with data {"resultCode":"0","resultMsg":"busy"} gives a
                // failed result whose map holds resultCode "0", resultMsg "busy" and activeTime
                // "".
                HashMap<String, String> valueMap = new HashMap<>();
                valueMap.put("resultCode", resultCode);
                valueMap.put("resultMsg", resultMsg);
                valueMap.put("activeTime", activeTime);
                if ("1".equals(resultCode)) {
                    result = new BasicNetResult(true, valueMap);
                } else {
                    result = new BasicNetResult(false, valueMap);
                }
            }
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors give the same failure as an unrecognised reply: false with an empty map.
        return new BasicNetResult(false, new HashMap<String, String>());
    }
}
