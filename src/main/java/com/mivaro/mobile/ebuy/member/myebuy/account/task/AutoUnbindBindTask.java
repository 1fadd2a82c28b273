/*
 * Network task that asks the member API to automatically unbind and rebind an account by sending
 * one parameter key, then turns the JSON reply into a success or failure result. Callers set the
 * key with setParamKey before the body is built; the Context supplies the failure message and the
 * failure-report source. Each method holding a PatchProxy.proxy call returns the patched value
 * when isSupported is true and otherwise runs its own body. The accountType field is kept for the
 * caller and is read by neither the request nor the parsing.
 */
package com.mivaro.mobile.ebuy.member.myebuy.account.task;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.account.model.AccountType;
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

public class AutoUnbindBindTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String paramKey;
    private Context context;

    public AutoUnbindBindTask(Context context) {
        this.context = context;
    }

    public void setParamKey(String paramKey) {
        this.paramKey = paramKey;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8901,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List<NameValuePair>) result.result;
        }
        List<NameValuePair> params = new ArrayList<>();

        // The server field is named "getParamKey" and carries whatever setParamKey stored, or null
        // if it was never called.
        params.add(new BasicNameValuePair("getParamKey", paramKey));
        return params;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8900,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The "sit" environment, matched without regard to case, gets an extra "msi-web/" path
        // segment; any other environment uses the plain path.
        if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            return SuningUrl.MY_API_SUNING_COM + "msi-web/api/member/autoUnBindAndBind.do";
        } else {
            return SuningUrl.MY_API_SUNING_COM + "api/member/autoUnBindAndBind.do";
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8903,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A transport error yields a bare failure with no message, unlike the parse failures
        // below, which carry a localized description.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(Object object) {
        // Assumes the base class delivers a JSONObject; a null reply passes the cast and reaches
        // parseResult's null branch.
        return parseResult((JSONObject) object);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    private AccountType accountType;

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public AccountType getAccountType() {
        return accountType;
    }

    public SuningNetResult parseResult(JSONObject result) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8902,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchProxyResult.isSupported) {
            return (SuningNetResult) patchProxyResult.result;
        }
        if (result == null) {
            String resultCodeDesp = context.getString(R.string.myebuy_ass_acc_query_result_code_decription_other);
            return new BasicNetResult(false, resultCodeDesp);
        }
        // Only a status of exactly "success" counts; a missing status reads as "" and falls into
        // the failure branch.
        boolean requestSuccess = TextUtils.equals(result.optString("status"), "success");
        if (requestSuccess) {
            return new BasicNetResult(true);
        } else {
            String errorInfo = context.getString(R.string.myebuy_ass_acc_query_result_code_decription_other);
            // 上报接口失败信息
            if (TextUtils.equals("E4700000", result.optString("code"))) {
                TaskLauncher.reportFailure("第三方系统自动解绑及绑定接口失败", "msi-guanlianzhanghao-20002", result.toString(), this, context.getClass().getName());
            }
            return new BasicNetResult(false, errorInfo);
        }
    }
}
