/*
 * Sends edited address fields to the add-or-modify address endpoint and maps the encrypted JSON
 * reply to a BasicNetResult. The caller sets the address id through the constructor and the field
 * list through setRequestBody. On success the result carries that stored id, not anything read
 * from the reply. A rejected reply yields either a TJCityInfo, when result.addressInfoDto parses
 * with isOk set, or code 4097 with the server msg or a local modify-failure text. The failure
 * paths call reportJsonFailure with the "msi-dzgl-20003_" prefix.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.request;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.task2.LoginBaseTask;
import com.mivaro.mobile.ebuy.member.login.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.TJCityInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class ModifyAddressRequest extends LoginBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 请求报文
     */
    private List<NameValuePair> requestBody;
    /**
     * This id is only echoed back in the success result; nothing in this class adds it to the
     * request body.
     */
    private String addressId;

    /**
     * Must be called before the task is sent, because getRequestBody returns this list unchanged.
     */
    public void setRequestBody(List<NameValuePair> requestBody) {
        this.requestBody = requestBody;
    }

    public ModifyAddressRequest(String addressId) {
        this.addressId = addressId;
    }

    /**
     * This leaves addressId null, so a successful parse returns a success result whose payload is
     * null.
     */
    public ModifyAddressRequest() {
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return requestBody;
    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public String getUrl() {
        // If the patch layer handles this call, its result is returned and the code below does not
        // run.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8773, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The path gets the msi-web/ prefix only when ENVIRONMENT equals "sit", ignoring case.
        if (!"sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            return SuningUrl.MY_API_SUNING_COM + "api/member/addAndModifyAddress.do";
        }
        return SuningUrl.MY_API_SUNING_COM + "msi-web/api/member/addAndModifyAddress.do";
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResponse((JSONObject) result);
    }

    @Override
    public SuningNetResult buildErrorResult(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8772, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Transport failures use code 4097 with the modify-failure text, the same code used for
        // rejected replies.
        return new BasicNetResult(4097, ResourceUtils.getString(R.string.myebuy_shoppingcart_modify_address_fail));
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    public SuningNetResult parseResponse(JSONObject result) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8774, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        String failMsg = ResourceUtils.getString(R.string.myebuy_shoppingcart_modify_address_fail);
        // A missing status or code becomes an empty string, which fails the equality check below.
        String status = result.has("status") ? result.optString("status") : "";
        String code = result.has("code") ? result.optString("code") : "";
        if ("success".equals(status) && "success".equals(code)) {
            reportSuccess();
            // The reply's addrNum is not read here; the id given to the constructor is returned
            // instead.
            return new BasicNetResult(true, addressId);
        }
        JSONObject resultJson = result.optJSONObject("result");
        if (resultJson != null) {
            JSONObject ajd = resultJson.optJSONObject("addressInfoDto");
            if (ajd != null) {
                // The failure is reported as soon as an addressInfoDto is present, before isOk is
                // checked. When isOk is false, the flow continues to the general failure branch
                // below.
                reportJsonFailure(result, "msi-dzgl-20003_", "code", "msg");
                TJCityInfo cityInfo = new TJCityInfo(ajd);
                if (cityInfo.isOk) {
                    return new BasicNetResult(false, cityInfo);
                }
            }
        }
        String errMsg = result.has("msg") ? result.optString("msg") : "";
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = failMsg;
        }
        // Every rejected reply that does not return a TJCityInfo is reported here, using the
        // "code" and "msg" keys of the reply.
        reportJsonFailure(result, "msi-dzgl-20003_", "code", "msg");
        return new BasicNetResult(4097, errMsg);
    }

    @Override
    public String getTaskName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.AddressAddrEditActivity";
    }

    @Override
    public String getStatisticName() {
        return "我的易购-地址管理-新增编辑地址";
    }
}
