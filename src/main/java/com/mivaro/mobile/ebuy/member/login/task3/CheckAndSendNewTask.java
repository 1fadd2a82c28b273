/*
 * Builds a POST to checkAndSendNew.do from the phone number, channel, scene, send flag and token,
 * and turns the JSON answer into a BasicNetResult. setSendFlag must come before the body is built,
 * because getRequestBody reads the flag at that time. The answer code "COMPLETE" is reported and
 * yields success. "needSlide" yields 802 without a failure report. Any other code, or no JSON at
 * all, is reported as a failure and yields 800.
 */
package com.mivaro.mobile.ebuy.member.login.task3;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.task2.LoginBaseTask;
import com.mivaro.mobile.ebuy.member.login.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 联合登录：校验手机号并发送短信验证码
 * <p>
 * Checks the phone number of a third-party login and sends it a code. A failure carries error
 * code 800 with the server's message, or 802 when the slider check must be passed first.
 */
public class CheckAndSendNewTask extends LoginBaseTask {

    private String mobileNum;
    private String channel;
    private boolean union;
    private String token;
    private String tokenType;
    /**
     * Defaults to false, so the body carries sendFlag "0" unless setSendFlag(true) was called
     * first.
     */
    private boolean sendFlag;

    public CheckAndSendNewTask(String mobileNum, String channel, boolean union, String token, String tokenType) {
        this.mobileNum = mobileNum;
        this.channel = channel;
        this.union = union;
        this.token = token;
        this.tokenType = tokenType;
    }

    /**
     * With the flag set the code is sent once the number passes the check.
     */
    public void setSendFlag(boolean sendFlag) {
        this.sendFlag = sendFlag;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/checkAndSendNew.do";
    }

    @Override
    public int getMethod() {
        return Method.POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mobileNum", mobileNum));
        params.add(new BasicNameValuePair("channel", channel));
        // union chooses the scene: true sends "UNION_LOGIN", false sends "LOGIN".
        params.add(new BasicNameValuePair("scene", union ? "UNION_LOGIN" : "LOGIN"));
        params.add(new BasicNameValuePair("sendFlag", sendFlag ? "1" : "0"));
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("tokenType", tokenType));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        JSONObject json = (JSONObject) response;
        // A null answer gives the empty code, which matches neither known code and so falls
        // through to the failure branch.
        String code = json == null ? "" : json.optString("code");
        if ("COMPLETE".equals(code)) {
            reportSuccess();
            return new BasicNetResult(true);
        }
        // The slider case is not reported as a failure, and the server's msg is kept as the
        // result's message.
        if ("needSlide".equals(code)) {
            return new BasicNetResult(802, json.optString("msg"));
        }
        // The report carries the code, the message and the whole answer text. With a null answer
        // all three are empty strings.
        reportFailure(code, json == null ? "" : json.optString("msg"), json == null ? "" : json.toString());
        return new BasicNetResult(800, json == null ? "" : json.optString("msg"));
    }

    @Override
    public SuningNetResult buildErrorResult(SuningNetError error) {
        // A transport error yields a plain unsuccessful result with neither 800 nor 802, which
        // keeps it apart from a refusal by the server.
        return new BasicNetResult(false);
    }

    @Override
    public String getTaskName() {
        return ResourceUtils.getString(R.string.login_bps_taskname_regis_valcodenew);
    }

    @Override
    public String getStatisticName() {
        return "com.mivaro.mobile.ebuy.member.login.task3.CheckAndSendNewTask";
    }
}
