/*
 * Fetches the user's A/B test plan. setParams stores the app, channel, city and customer values,
 * and getRequestBody adds fixed fields, the OS release and the device id from ABTestManager. A
 * reply with code "1" and a data object succeeds, carrying that JSONObject, and anything else
 * fails with null. Network errors are also reported to BusyStatistic before the task fails.
 */
package com.mivaro.mobile.abtest.task;

import android.os.Build;

import com.mivaro.mobile.abtest.ABTestManager;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.network.IMEINameValuePair;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户方案接口
 */

public class ClientAbTestTask extends SuningJsonTask {

    private String appId;
    private String appVersion;
    private String channelId;
    private String cityCode;
    private String custNo;

    public void setParams(String appId, String appVersion, String channelId, String cityCode, String custNo){
        this.appId = appId;
        this.appVersion = appVersion;
        this.channelId = channelId;
        this.cityCode = cityCode;
        this.custNo = custNo;
    }

    @Override
    public String getUrl() {

        return SuningUrl.SSBS_SUNING_COM + "ssbs-web/ab/getClientAbTest.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The device id is read from the ABTestManager singleton each time the body is built;
        // setParams does not store it.
        String deviceId = ABTestManager.getInstance().getDeviceId();

        List<NameValuePair> parametersList = new ArrayList<NameValuePair>();
        parametersList.add(new BasicNameValuePair("appId", appId));
        // pType, terminalType and sysType are constants sent on every request.
        parametersList.add(new BasicNameValuePair("pType", "1"));
        parametersList.add(new BasicNameValuePair("terminalType", "11"));
        parametersList.add(new BasicNameValuePair("appVersion", appVersion));
        parametersList.add(new BasicNameValuePair("sysType", "0"));
        // Build.VERSION.RELEASE is the Android release string of the running device.
        parametersList.add(new BasicNameValuePair("sysVersion", Build.VERSION.RELEASE));
        parametersList.add(new BasicNameValuePair("channelId", channelId));
        parametersList.add(new BasicNameValuePair("cityCode", cityCode));
        // Only the device id uses IMEINameValuePair; every other field is a BasicNameValuePair.
        parametersList.add(new IMEINameValuePair("deviceId", deviceId));
        parametersList.add(new BasicNameValuePair("custNo", custNo));
        return parametersList;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResult((JSONObject) response);
    }

    public SuningNetResult parseResult(JSONObject response) {
        // A missing code reads as "" and falls through to failure; optJSONObject returns null when
        // data is absent or not an object.
        if ("1".equals(response.optString("code"))) {
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                return new BasicNetResult(true, data);
            }

        }
        return new BasicNetResult(false, null);
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        String message = "用户方案接口调用异常 error =" + error.getMessage();

        // Records the failure under the "abtest" module with this class name and its own error
        // code, then returns the failed result.
        BusyStatistic.fail("abtest", ClientAbTestTask.class.getName(), "", "basic-ssbs-200002", message, null);

        return new BasicNetResult(false, null);
    }
}
