/*
 * Records the member's consent for one agreement type and version, then reports whether the
 * agreement service accepted it. The constructor captures the type and version, looks up the
 * member number and signs these together with the source; getUrl only appends the prepared values
 * to the query string. Success depends only on the reply's status being "success".
 */
package com.mivaro.mobile.snsm.host.settings.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.settings.PrivacyActivity;
import com.mivaro.mobile.snsm.host.settings.tracking.AgreementSigner;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：授权签署
 */

public class SaveAdvertiseAgreementTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String custNum = "";
    private String authorizeSource = "284000002001";
    /**
     * agreementType and versionNo are sent exactly as passed to the constructor, with no encoding.
     */
    private String agreementType = "";
    private String extra = "";
    private String versionNo = "";
    private String sign = "";
    private String signSecret = "SIGN_SECRET_PLACEHOLDER";

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    /**
     * 构造函数
     *
     * @param activity      the value activity
     * @param agreementType the value agreementType
     * @param versionNo     the value versionNo
     */
    public SaveAdvertiseAgreementTask(PrivacyActivity activity, String agreementType, String versionNo) {
        this.agreementType = agreementType;
        this.versionNo = versionNo;
        // With no user service custNum stays "", and that value is both signed and sent.
        UserService instance = (UserService) SuningApplication.getInstance().getService("user");
        if (instance != null) {
            custNum = instance.getCustNum();//会员号
        }
        // Signing comes after custNum is set because the signature covers it, together with type,
        // source and version; signSecret itself is not put in the URL.
        sign = AgreementSigner.getInstance().signAgreementType(agreementType, authorizeSource, custNum, versionNo,
                signSecret);

    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18593, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(SuningUrl.MY_API_SUNING_COM);
        sb.append("agreement/saveAdvertiseAgreement.do");
        // These are the same values signed in the constructor, sent unchanged; custNum and sign
        // are not encoded.
        sb.append("?agreementType=").append(agreementType)
                .append("&authorizeSource=").append(authorizeSource)
                .append("&custNum=").append(custNum)
                .append("&versionNo=").append(versionNo)
                .append("&sign=").append(sign);
        String url = sb.toString();
        SuningLog.e("----SaveAdvertiseAgreementTask-- url---->> " + url);
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18594, new Class[0], List.class);
        if (proxyResult.isSupported) {
           return (List) proxyResult.result;
        }
        // The body is empty because all parameters travel in the URL.
        return new ArrayList<>();
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 18595, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Network errors give the same failed result as a rejected save.
        return new BasicNetResult(false, "");

    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 18596, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }

        // The null check comes first, so a null reply goes to the failure branch, where it is
        // logged as "null".
        if (jsonObject != null && "success".equals(jsonObject.optString("status"))) {
            SuningLog.e("----SaveAdvertiseAgreementTask-- onNetResponse---->>  true " + jsonObject.toString());

            // Success carries no data; callers learn only that the consent was saved.
            return new BasicNetResult(true, "");
        } else {
            SuningLog.e("----SaveAdvertiseAgreementTask-- onNetResponse---->>  false " + jsonObject);
            return new BasicNetResult(false, "");
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
