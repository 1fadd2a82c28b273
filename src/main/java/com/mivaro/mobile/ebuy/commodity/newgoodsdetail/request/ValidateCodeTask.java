/*
 * Sends a voucher validation code together with device and risk tokens, and turns the JSON reply
 * into a result backed by AuthResult. setParams must run first, because getUrl builds the whole
 * request from those fields. A reply counts as a success only when AuthResult.isValid accepts its
 * resultCode. Failures are reported to NetFailTracker and, like network errors, still carry an
 * AuthResult.
 */
package com.mivaro.mobile.ebuy.commodity.newgoodsdetail.request;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.commodity.CommodityModule;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.AuthResult;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.FeatureSwitchBase;
import com.mivaro.mobile.ebuy.commodity.util.NetFailTracker;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.manager.risk.OdinManager;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class ValidateCodeTask extends EncryptedJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String cityId;
    private String url;
    private String uuid;
    private String validateCode;
    private String versionNo;
    private boolean useCityId;

    /**
     * A url that doesn't start with "http" gets the SuningUrl base prefixed. Every later parameter
     * is joined with &, so url is expected to carry its own query start.
     */
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5332, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(this.url) && !this.url.startsWith("http")) {
            sb.append(SuningUrl.QUAN_YIZHIMAI_SUNING_COM);
        }
        sb.append(this.url);
        sb.append("&validateCode=");
        try {
            // The code is URL-encoded as UTF-8; if encoding throws, the raw code is appended and
            // the error is logged.
            sb.append(URLEncoder.encode(this.validateCode, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            sb.append(this.validateCode);
            SuningLog.e(this, e);
        }
        // cityId is added only when requested, when it is non-empty and when url lacks the
        // lowercase text "cityid". The check is case-sensitive, so "cityId" in url doesn't block
        // it.
        if (this.useCityId && !this.url.contains("cityid") && !TextUtils.isEmpty(this.cityId)) {
            sb.append("&cityId=");
            sb.append(this.cityId);
        }
        // detect stays empty if collecting or encoding the MMDS data for the VOUCHER scene throws,
        // which leaves that parameter blank.
        String detect = "";
        sb.append("&mobileVisitWapFlag=0").append("&deviceToken=").append(OdinManager.getOdin(Module.getApplication())).append("&detect=");
        try {
            detect = URLEncoder.encode(Collector.getInstance().getMMDS(Collector.SCENE.VOUCHER), "utf-8");
        } catch (Exception e) {
            SuningLog.e("MMUtils getMMParam", e);
        }
        // Unlike validateCode and detect, uuid, dfpToken and versionNo are appended without URL
        // encoding.
        sb.append(detect).append("&uuid=").append(this.uuid).append("&dfpToken=").append(DeviceFpManager.getToken()).append("&callerCode=").append("1001").append("&versionNo=").append(this.versionNo);
        return sb.toString();
    }

    public int getMethod() {
        return 0;
    }

    /**
     * Together with getMethod returning 0, a null body leaves all request data in the URL built by
     * getUrl.
     */
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    /**
     * Only stores the values; nothing is checked until getUrl uses them.
     */
    public void setParams(String url, String validateCode, String uuid, boolean useCityId, String cityId, String versionNo) {
        this.url = url;
        this.validateCode = validateCode;
        this.uuid = uuid;
        this.useCityId = useCityId;
        this.cityId = cityId;
        this.versionNo = versionNo;
    }

    /**
     * The raw response is cast to JSONObject before parsing.
     */
    public SuningNetResult onNetResponse(Object obj) {
        return parseResult((JSONObject) obj);
    }

    public SuningNetResult parseResult(JSONObject json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 5333, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        // One AuthResult is built from the reply and carried in both the success and the failure
        // result.
        FeatureSwitchBase authResult = new AuthResult(json);
        if (authResult.isValid(json.optString("resultCode"))) {
            return new BasicNetResult(true, (Object) authResult);
        }
        // When the result is checked or visible, addOdin2Cookie runs before the failure is
        // reported.
        if (authResult.isChecked() || authResult.isVisible()) {
            OdinManager.addOdin2Cookie(Module.getApplication());
        }
        String moduleName = CommodityModule.getApplication().getString(R.string.cmody_commodity_error_modle_name_lqzx);
        // getUrl is called again for the report, which rebuilds the URL and collects the tokens
        // again. The label is turned into text by concatenation.
        NetFailTracker.reportFail(moduleName, "com.mivaro.mobile.ebuy.commodity.CommodityMainActivity", getUrl(), authResult.getLabel() + "", authResult.getKey(), this);
        return new BasicNetResult(false, (Object) authResult);
    }

    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 5334, new Class[]{SuningNetError.class}, SuningNetResult.class);
        // A network error yields a failure that carries a default-built AuthResult, so consumers
        // always receive an AuthResult.
        return proxy.isSupported ? (SuningNetResult) proxy.result : new BasicNetResult(false, (Object) new AuthResult());
    }
}
