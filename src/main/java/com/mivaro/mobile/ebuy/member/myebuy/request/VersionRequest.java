/*
 * Requests a fixed version document and extracts its "version" string. onNetResponse casts the
 * response to JSONObject and passes it to parseVersion. parseVersion accepts the document only
 * when "code" reads as "1", then returns a successful BasicNetResult carrying the version string.
 * Any other code, or a network error handled by buildErrorResult, gives a failed result with no
 * payload.
 */
package com.mivaro.mobile.ebuy.member.myebuy.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.login.task2.LoginBaseTask;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class VersionRequest extends LoginBaseTask {
    /**
     * Patch hook read by each PatchProxy.proxy call; when one reports isSupported, the patched
     * result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        // Any response that is not a JSONObject makes this cast throw ClassCastException.
        return parseVersion((JSONObject) json);
    }


    public SuningNetResult parseVersion(JSONObject sobj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sobj}, this, changeQuickRedirect, false, 8827,
                        new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // optString turns a numeric code 1 into "1", so both 1 and "1" pass. A missing code
        // becomes an empty string and fails.
        String code = sobj.optString("code");
        if (!"1".equals(code)) {
            reportFailureMessage("msi-floor-20001", "code字段不等于1");
            return new BasicNetResult(false);
        }
        // A missing "version" becomes an empty string, and the result is still reported as
        // success.
        String version = sobj.optString("version");
        reportSuccess();
        return new BasicNetResult(true, version);
    }

    @Override
    public String getTaskName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment";
    }

    @Override
    public SuningNetResult buildErrorResult(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8825,
                        new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        return new BasicNetResult(false);
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8826,
                        new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
		// The URL is fixed and takes no parameters, unlike the home request, which appends a
		// version tag.
		return SuningUrl.CMS_API_SUNING_COM + "api/app/cheapversion1.0.json";
    }

    @Override
    public String getStatisticName() {
        return "我的易购-获取版本号";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

}
