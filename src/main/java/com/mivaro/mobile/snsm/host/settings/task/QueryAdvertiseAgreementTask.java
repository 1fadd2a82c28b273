/*
 * Asks the agreement service whether the current member has signed the two agreement types listed
 * in agreementJson, and turns the answer into a SwitchConfig. The constructor prepares everything
 * the request needs: the URL-encoded agreement list, the member number and a signature over the
 * raw list, the source and the member number. getUrl then only joins these prepared values, and
 * parseResponse reads each agreement's versionNo out of the data object keyed by agreement type.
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
import com.mivaro.mobile.snsm.host.settings.bean.SwitchConfig;
import com.mivaro.mobile.snsm.host.settings.tracking.AgreementSigner;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.UserService;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述：查询自己授权本协议签署情况
 * <p>
 */

public class QueryAdvertiseAgreementTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String custNum = "";
    private String authorizeSource = "284000002001";
    /**
     * The two agreementType values here are the same keys parseResponse looks up in the reply's
     * data.
     */
    private String agreementJson = "[{\"agreementType\":\"285000000006\"},{\"agreementType\":\"285000000007\"}]";//json格式
    private String encodedAgreementInfo = "";//对agreementJson的使用通用UTF-8编码得 到的字符串
    private String sign = "";
    private String signSecret = "SIGN_SECRET_PLACEHOLDER";

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    /**
     * 构造函数
     *
     * @param activity the value activity
     */
    public QueryAdvertiseAgreementTask(PrivacyActivity activity) {
        try {
            // If encoding throws, the exception is swallowed and encodedAgreementInfo stays "", so
            // the URL then carries an empty agreementInfo.
            encodedAgreementInfo = URLEncoder.encode(agreementJson, "utf-8");
        } catch (Exception e) {

        }
        // Without a user service custNum keeps its "" default, and that empty value is both signed
        // and sent.
        UserService instance = (UserService) SuningApplication.getInstance().getService("user");
        if (instance != null) {
            custNum = instance.getCustNum();//会员号
        }
        // The signature is computed after custNum is set because it covers it; it signs the raw
        // JSON, not the encoded form sent in the URL.
        sign = AgreementSigner.getInstance().signAgreementInfo(agreementJson, authorizeSource, custNum,
                signSecret);

    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18581, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(SuningUrl.MY_API_SUNING_COM);
        sb.append("agreement/queryAdvertiseAgreement.do");
        // Only agreementInfo is URL-encoded; authorizeSource, custNum and sign are appended as
        // they are.
        sb.append("?agreementInfo=").append(encodedAgreementInfo)
                .append("&authorizeSource=").append(authorizeSource)
                .append("&custNum=").append(custNum)
                .append("&sign=").append(sign);
        String url = sb.toString();
        SuningLog.e("----QueryAdvertiseAgreementTask-- url---->> " + url);
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18582, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        return new ArrayList<>();
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 18583, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        return new BasicNetResult(false, "");

    }

    public SuningNetResult parseResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 18584, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }

        SuningLog.e("----QueryAdvertiseAgreementTask-- onNetResponse---->> " + jsonObject);
        // A null reply fails before any field is read.
        if (jsonObject == null) {
            return new BasicNetResult(false, "");
        }
        String status = jsonObject.optString("status");
        // Only status "success" counts; any other or missing status fails with no data.
        if (jsonObject != null && "success".equals(status)) {
            // The config starts from null data, and only the switches present in the reply are set
            // on it.
            SwitchConfig switchConfig = new SwitchConfig(null);
            JSONObject dataBean = jsonObject.optJSONObject("data");
            if (dataBean != null && dataBean.optJSONObject("285000000006") != null) {
                // Example: data {"285000000006":{"versionNo":"3"}} sets the advertise switch to
                // "3" and leaves the commend switch unset; an entry with no versionNo gives "1".
                switchConfig.setAdvertiseSwitch(dataBean.optJSONObject("285000000006").optString("versionNo", "1"));
            }
            if (dataBean != null && dataBean.optJSONObject("285000000007") != null) {
                switchConfig.setCommendSwitch(dataBean.optJSONObject("285000000007").optString("versionNo", "1"));
            }
            return new BasicNetResult(true, switchConfig);
        } else {
            return new BasicNetResult(false, "");
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
