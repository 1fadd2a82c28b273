/*
 * Asks the server which third-party account relations exist for a phone number. getRequestBody
 * builds a small JSON object through buildJsonBody, AES-encrypts the whole string and sends it as
 * the single form field _x_rdsy_block_ to the address from getUrl. The reply reaches onNetResponse
 * and is parsed in parseResponse into a BindOtherRelation, while transport errors go to
 * onNetErrorResponse. Each patchable method first asks PatchProxy whether a hot patch supplies the
 * result, and returns that result when isSupported is true.
 */
package com.mivaro.mobile.ebuy.member.login.net;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.aes.AesUtil;
import com.mivaro.mobile.ebuy.member.login.common.model.BindOtherRelation;
import com.mivaro.mobile.ebuy.member.login.utils.AppInstallChecker;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description:第三方关系查询
 */
public class QueryOtherRelationTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Phone number as given by the caller; in this task it only leaves the device RSA-encrypted
     * inside the custAlias field.
     */
    private String phoneNumber;


    public QueryOtherRelationTask(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    /**
     * appCode is put before the RSA step, so if encryption throws, the exception is swallowed and
     * the returned string still holds appCode but has no custAlias key.
     */
    private String buildJsonBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7986, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("appCode", "YOUR_APP_CODE");
            json.put("custAlias", SNEncryptionUtil.encryptRSA(phoneNumber,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDZnlkciI+qxNATzQOOcU8rxtfJxlbjRKEhoz1WhuAFuCe6ZHEh85UjGiG0FN0oBCKoC4aprTlzNDEr/cU2bzTJELhs9xoU80Um364GY0zbMr1qnnSouyv0Wb/sgrB/cTDmw8HNiX77mCmX+R4Un/6Xj3BBpm52CHn3RXI9HeE/xwIDAQAB"));
        } catch (Exception e) {
        }
        return json.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7988, new Class[0],
                List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        String jsonBody = null;
        try {
            jsonBody = AesUtil.encrypt(buildJsonBody());
        } catch (Exception e) {

        }
        // If AES encryption throws, jsonBody stays null and the list comes back empty, so the
        // request is sent with no body fields at all.
        if (jsonBody != null) {
            list.add(new BasicNameValuePair("_x_rdsy_block_", jsonBody));
        }

        return list;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7987, new Class[0],
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.REG_SUNING_COM + "query/queryRelation.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { error }, this, changeQuickRedirect, false, 7990,
                new Class[] { SuningNetError.class }, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // A transport failure maps to an unsuccessful result with no model, the same shape that
        // parseResponse returns for a non-COMPLETE reply.
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse((JSONObject) response);
    }

    /**
     * Only status COMPLETE counts as success and hands the parsed BindOtherRelation to the caller.
     * Any other status returns an unsuccessful result with no model attached, and the failure is
     * reported unless the code is R994. Example: status FAIL with code E12 is reported under
     * reg-queryrelation-20001-E12 and returns false, while code R994 returns false without a
     * report.
     */
    public SuningNetResult parseResponse(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 7989, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        BindOtherRelation bindOtherRelation = new BindOtherRelation(json);
        if(!"COMPLETE".equals(bindOtherRelation.getStatus())){
            String code = bindOtherRelation.getCode();
            if(!TextUtils.equals("R994", code)){
                AppInstallChecker.reportFailure("注册-短信登录查询第三方绑定关系", "reg-queryrelation-20001-"+code, "请求接口失败",
                                        getPageName(), bindOtherRelation.getDecodeObj().toString());
            }
            return new BasicNetResult(false);
        }
        return new BasicNetResult(true, bindOtherRelation);
    }


}
