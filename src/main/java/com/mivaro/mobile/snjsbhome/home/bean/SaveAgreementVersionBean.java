/*
 * Parses the response to saving an agreement version into three strings: status, code and msg. The
 * static factory first returns a Robust PatchProxy result when the patch reports support.
 * Otherwise it copies each key with optString, giving an empty string for any absent key, and it
 * returns null only when the JSON object itself is null.
 */
package com.mivaro.mobile.snjsbhome.home.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class SaveAgreementVersionBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String code;
    public String msg;
    public String status;

    public static SaveAgreementVersionBean createFromJSONObj(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 17397, new Class[]{JSONObject.class}, SaveAgreementVersionBean.class);
        if (proxyResult.isSupported) {
            return (SaveAgreementVersionBean) proxyResult.result;
        }

        if (json != null) {
            SaveAgreementVersionBean saveAgreementVersionBean = new SaveAgreementVersionBean();
            saveAgreementVersionBean.status = json.optString("status");
            saveAgreementVersionBean.code = json.optString("code");
            saveAgreementVersionBean.msg = json.optString("msg");
            return saveAgreementVersionBean;
        }
        return null;
    }
}
