package com.mivaro.mobile.snjsbhome.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * All three fields are strings that fall back to empty when absent. Nothing here judges success;
 * callers read status and code themselves.
 */
public class SaveAgreementVersionBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String code;
    public String msg;
    public String status;

    public static SaveAgreementVersionBean createFromJSONObj(JSONObject jSONObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jSONObject}, null, changeQuickRedirect, true, 17397, new Class[]{JSONObject.class}, SaveAgreementVersionBean.class);
        if (proxyResult.isSupported) {
            return (SaveAgreementVersionBean) proxyResult.result;
        }

        if (jSONObject != null) {
            SaveAgreementVersionBean saveAgreementVersionBean = new SaveAgreementVersionBean();
            saveAgreementVersionBean.status = jSONObject.optString("status");
            saveAgreementVersionBean.code = jSONObject.optString("code");
            saveAgreementVersionBean.msg = jSONObject.optString("msg");
            return saveAgreementVersionBean;
        }
        return null;
    }
}
