/*
 * Sends a one-key deletion request for a member's personal information, identified by the member
 * number and deletion type given to the constructor, and reports whether the server answered
 * "success". The request body is signed: both parameters go to SignatureUtil.buildSignature and
 * its output is appended as "sign". A failed status is reported through TaskLauncher.reportFailure
 * before the failure result is returned, while network errors only return failure.
 */
package com.mivaro.mobile.ebuy.member.myebuy.account.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.util.SignatureUtil;
import com.mivaro.mobile.ebuy.member.myebuy.util.TaskLauncher;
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

public class DeleteMemberInfoTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String custNum;
    private String modifyType;

    /**
     * @param custNum    会员编号
     * @param modifyType 删除类型
     */
    public DeleteMemberInfoTask(String custNum, String modifyType) {
        this.custNum = custNum;
        this.modifyType = modifyType;
    }

    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8906,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Any status other than "success", including a missing one that optString reads as "",
        // counts as failure.
        boolean requestSuccess = "success".equals(response.optString("status"));
        if (requestSuccess) {
            return new BasicNetResult(true);
        } else {
            // The report carries a fixed description and getTaskName() as its source, not the raw
            // response, so the server's error details are not included.
            TaskLauncher.reportFailure("会员线-我的易购-删除个人信息", "msi-scgerenxinxi", "删除个人信息接口失败", this, getTaskName());
            return new BasicNetResult(false);
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8905,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("custNum", custNum));
        params.add(new BasicNameValuePair("modifyType", modifyType));
        // The signature covers only custNum and modifyType, so it must be computed before "sign"
        // is appended; any parameter added after this call stays outside the signature.
        String signature = SignatureUtil.buildSignature(params, "YOUR_SIGN_SECRET");
        params.add(new BasicNameValuePair("sign", signature));
        return params;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8904,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unlike the other tasks here, this endpoint has no separate path for the "sit"
        // environment.
        return SuningUrl.MY_API_SUNING_COM + "api/oneKeyDelete.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8907,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A network error returns a bare failure and, unlike a failed status, triggers no failure
        // report.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        // Assumes the base class delivers the reply as a JSONObject.
        return parseResponse((JSONObject) object);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    private String getTaskName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.setting.task.AliPaySignTask.DeleteMemberInfoTask";
    }
}
