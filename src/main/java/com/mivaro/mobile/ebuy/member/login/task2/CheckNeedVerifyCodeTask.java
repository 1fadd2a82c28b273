/*
 * Asks the registration server whether a verification code must be shown and reports the outcome
 * through the LoginBaseTask statistics helpers. The caller sets needVerifyCode before the task
 * runs; only then does getRequestBody send risk and device parameters, otherwise it returns null.
 * The JSON reply arrives through onNetResponse at parseResponse, which treats a ret.code of
 * COMPLETE as success. Network errors become a failure result that carries the error message.
 */
package com.mivaro.mobile.ebuy.member.login.task2;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.member.login.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 询问是否需要输入验证码
 *
 */
public class CheckNeedVerifyCodeTask extends LoginBaseTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to false, in which case getRequestBody returns null.
     */
    private boolean needVerifyCode;

    public void setNeedVerifyCode(boolean needVerify) {
        needVerifyCode = needVerify;
    }

    @Override
    public String getStatisticName() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8241, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        // Resolved from a string resource when the base constructor runs. If it resolves to empty,
        // the base class skips its start, success and failure reports for this task.
        return ResourceUtils.getString6(R.string.login_reg_fk);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8243, new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        }
        // Parameters are built only when needVerifyCode is set; otherwise the method falls through
        // to return null.
        if (needVerifyCode) {
            String appVersion = LoginApplication.getInstance().getDeviceInfoService().versionName;
            List<NameValuePair> params = new ArrayList<>();
            // A NullPointerException while collecting the REGISTER-scene detect value only drops
            // the detect parameter. The remaining parameters are still added.
            try {
                params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(com.mivaro.mobile.module.Module.getApplication(), Collector.SCENE.REGISTER)));
            } catch (NullPointerException e) {
            }
            params.add(new BasicNameValuePair("dfpToken",
                    DeviceFpManager.getToken()));
            params.add(new BasicNameValuePair("appCode", "YOUR_APP_CODE"));
            params.add(new BasicNameValuePair("appVersion", appVersion));
            // The same value is sent as orderChannel and createChannel by the other login tasks.
            params.add(new BasicNameValuePair("channel", "208000202171"));
            return params;
        }
        return null;
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8242, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        }
        return SuningUrl.REG_SUNING_COM + "app/checkshow.do";
    }

    @Override
    public SuningNetResult onNetResponse(Object jsonObject) {
        return parseResponse((JSONObject) jsonObject);
    }

    @Override
    public SuningNetResult buildErrorResult(SuningNetError error) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8240, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        // The failure result is built only from the error message, and no statistic is reported
        // for network errors.
        return new BasicNetResult(error.getMessage());
    }

    /**
     * A missing ret object is reported and fails. A ret.code of COMPLETE in any letter case
     * succeeds. Any other non-empty code is reported as a failure, and an empty or absent code
     * fails without a report. Example: {"ret":{"code":"complete"}} succeeds,
     * {"ret":{"code":"FAIL"}} fails with a report, and {"ret":{}} fails silently.
     */
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 8244, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        }
        JSONObject retObject = jsonObject.optJSONObject("ret");
        if (retObject == null) {
            reportFailure("reg-grzc-10001_", "ret null", "json: null");
            return new BasicNetResult(false);
        }
        String code = retObject.optString("code");
        // COMPLETE表示需要验证码
        if (!TextUtils.isEmpty(code) && "COMPLETE".equalsIgnoreCase(code)) {
            reportSuccess();
            return new BasicNetResult(true);
        } else {
            if (!TextUtils.isEmpty(code)) {
                String errMsg = "code value not complete";
                reportFailure("reg-grzc-20001", errMsg, "json:" + jsonObject.toString());
            }
            return new BasicNetResult(false);
        }
    }

    @Override
    public String getTaskName() {
        // Statistics are keyed by this fixed string, not by the class's runtime name.
        return "com.mivaro.mobile.ebuy.member.login.register.task.CheckNeedVerifyCodeTask";
    }

    @Override
    public int getMethod() {
        return 1;
    }
}
