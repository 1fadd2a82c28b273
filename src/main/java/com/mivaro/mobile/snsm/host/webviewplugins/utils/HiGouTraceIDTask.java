/*
 * Sends a device trace ID and a wap trace ID to the coupon trace-compare endpoint and reduces the
 * JSON reply to a BasicNetResult. getUrl and getRequestBody supply the request. onNetResponse
 * reports success only when the reply's code is "1" and it carries a non-empty data string, which
 * becomes the result's payload.
 */
package com.mivaro.mobile.snsm.host.webviewplugins.utils;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HiGouTraceIDTask extends SuningJsonTask
{
    private String deviceTraceID;
    private String wapTraceID;

    /**
     * @param deviceID
     *            设备追踪ID
     * @param wapTraceID
     *            wap追踪ID
     */
    public HiGouTraceIDTask(String deviceID, String wapTraceID)
    {
        this.deviceTraceID = deviceID;
        this.wapTraceID = wapTraceID;
    }

    @Override
    public int getMethod()
    {
        // Method code 0 as defined by the base task; MemberBasicInfoJSTask returns the same value.
        return 0;
    }

    @Override
    public String getUrl()
    {
        return SuningUrl.SHOW_M_SUNING_COM+"higou/commonCoupons/traceCompare.do";
    }


    @Override
    public List<NameValuePair> getRequestBody()
    {
        List<NameValuePair> pairList = new ArrayList<>();
        // The two IDs go out under the parameter names deviceId and wapId, in the order they were
        // passed to the constructor.
        pairList.add(new BasicNameValuePair("deviceId", deviceTraceID));
        pairList.add(new BasicNameValuePair("wapId", wapTraceID));
        return pairList;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject result)
    {
        BasicNetResult basicNetResult = new BasicNetResult(false);
        // code must equal the string "1"; optString returns "" for a missing key, so a reply
        // without a code fails.
        if (result != null && "1".equals(result.optString("code")))
        {
            String data = "";
            if (result.has("data")) {
                data = result.optString("data");
            }

            if (!TextUtils.isEmpty(data))
            {
                // A successful result carries data as its payload; missing or empty data leaves
                // the failed result even when code is "1".
                basicNetResult = new BasicNetResult(true, data);
            }
        }
        return basicNetResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error)
    {
        // Network errors produce null here rather than a failed BasicNetResult.
        return null;
    }
}
