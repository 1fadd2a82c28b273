/*
 * Deletes one saved address by its number. setAddressNum must be called before the task runs,
 * because getRequestBody signs and sends that value and a successful result carries it back.
 * parseResponse counts the delete as done only when both status and code are "success". Any other
 * reply, a null reply or a network error produces a failure result with the delete-failure string.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.task2.LoginBaseTask;
import com.mivaro.mobile.ebuy.member.login.utils.ResourceUtils;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeleteAddressRequest extends LoginBaseTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setAddressNum is called; while null it enters the sign input as the text "null".
     */
    private String addressNum;

    @Override
    public SuningNetResult buildErrorResult(SuningNetError error) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8760, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        // Network errors use the same message as a rejected reply but a different result code.
        return new BasicNetResult(4352, ResourceUtils.getString6(R.string.myebuy_shoppingcart_delete_address_fail));
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public void setAddressNum(String addressNum) {
        this.addressNum = addressNum;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8761, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String url = "";
        // The path gets the msi-web/ prefix only when ENVIRONMENT equals "" ignoring case;
        // otherwise api/member/delAddress.do sits directly on the host.
        if ("".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            url = SuningUrl.MY_API_SUNING_COM + "msi-web/api/member/delAddress.do";
        } else {
            url = SuningUrl.MY_API_SUNING_COM + "api/member/delAddress.do";
        }
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8762, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("addrNum", addressNum));
        // Same sign scheme as the paste request, with a single field: for address number "12" the
        // MD5 input is "addrNum12".
        nvps.add(new BasicNameValuePair("sign", SNEncryptionUtil.getMD5Str("addrNum" + addressNum + "")));
        return nvps;
    }

    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 8763, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        String msg = ResourceUtils.getString6(R.string.myebuy_shoppingcart_delete_address_fail);
        // A null reply is passed to reportJsonFailure as it is and ends in the failure result.
        if (json == null) {
            reportJsonFailure(json, "", "code", "msg");
            return new BasicNetResult(4103, msg);
        }
        String status = "";

        // A missing key leaves status or code as "", which fails the check below.
        if (json.has("status")) {
            status = json.optString("status");
        }
        String code = "";
        if (json.has("code")) {
            code = json.optString("code");
        }

        // Both fields must equal "success", case-sensitive. A match reports success and returns
        // addressNum as the result data.
        if ("success".equals(status) && "success".equals(code)) {
            reportSuccess();
            return new BasicNetResult(true, addressNum);
        } else {
            reportJsonFailure(json, "", "code", "msg");
            return new BasicNetResult(4103, msg);
        }
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    @Override
    public String getTaskName() {
        return "com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.AddressAddrEditActivity";
    }

    @Override
    public String getStatisticName() {
        return "我的易购-地址管理-删除地址";
    }
}
