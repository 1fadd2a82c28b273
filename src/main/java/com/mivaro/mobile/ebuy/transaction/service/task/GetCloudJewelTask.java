/*
 * Sends a voucher-claim request for one voucherId to the yzdh sendVoucher endpoint and wraps the
 * reply in a CloudJewelModel. Verification results arrive through the overridden setters, so a
 * caller can put a slider, SMS or voice code on the task before getRequestBody builds the body.
 * getHeaders picks a referer host from SuningUrl.ENVIRONMENT. The body sends the device
 * fingerprint token that was read before the token is refreshed.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.CloudJewelModel;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GetCloudJewelTask extends CouponServiceTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Always sent as voucherId, with no check for null or empty.
     */
    private final String voucherId;
    /**
     * Optional; sent only when non-empty.
     */
    private final String couponGetSource;

    public GetCloudJewelTask(int stringId, String voucherId, String couponGetSource) {
        super(stringId);
        this.voucherId = voucherId;
        this.couponGetSource = couponGetSource;
    }

    /**
     * Each setter overwrites any earlier value, and getRequestBody reads the stored value when it
     * builds the body.
     */
    @Override
    public void setSliderToken(String token) {
        this.sliderToken = token;
    }

    @Override
    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    /**
     * The code and uuid are set together. The uuid is sent only when the code is non-empty.
     */
    @Override
    public void setVcsCode(String code, String uuid) {
        this.vcsCode = code;
        this.uuid = uuid;
    }

    @Override
    public Map<String, String> getHeaders() {
        // When an installed patch supports this method, its result is returned and the header
        // logic below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13972, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map<String, String>) proxyResult.result;
        }
        // A new map is built on each call, holding only the referer header.
        Map<String, String> headers = new HashMap();
        // The environments "pre", "prexg" and "doc" share the pre-release referer, and "sit" gets
        // its own. Any other value, null included since equals is called on the literal, falls
        // through to the production referer.
        if ("pre".equals(SuningUrl.ENVIRONMENT)) {
            headers.put("referer", "appcoupon-pre.shop.example");
        } else if ("prexg".equals(SuningUrl.ENVIRONMENT)) {
            headers.put("referer", "appcoupon-pre.shop.example");
        } else if ("doc".equals(SuningUrl.ENVIRONMENT)) {
            headers.put("referer", "appcoupon-pre.shop.example");
        } else if ("sit".equals(SuningUrl.ENVIRONMENT)) {
            headers.put("referer", "appcoupon-sit.shop.example");
        } else {
            headers.put("referer", "appcoupon.shop.example");
        }
        return headers;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13973, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The endpoint path is appended to the base URL that SuningUrl configures.
        return SuningUrl.YZDH_SUNING_COM + "yzdh-web/voucher/sendVoucher.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13974, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> requestBody = new ArrayList();
        requestBody.add(new BasicNameValuePair("voucherId", voucherId));
        if (!TextUtils.isEmpty(couponGetSource)) {
            requestBody.add(new BasicNameValuePair("couponGetSource",couponGetSource));
        }
        // The risk-detection parameter for the voucher scene is computed on each build.
        requestBody.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.VOUCHER)));
        // Each verification code has its own key (sliderToken, smsCode or vcsCode), unlike the
        // other coupon tasks that put them all under validateCode. Several codes can therefore be
        // sent side by side.
        if (!TextUtils.isEmpty(this.sliderToken)) {
            requestBody.add(new BasicNameValuePair("sliderToken", this.sliderToken));
        }
        if (!TextUtils.isEmpty(this.smsCode)) {
            requestBody.add(new BasicNameValuePair("smsCode", this.smsCode));
        }
        if (!TextUtils.isEmpty(this.vcsCode)) {
            requestBody.add(new BasicNameValuePair("vcsCode", this.vcsCode));
            if (!TextUtils.isEmpty(this.uuid)) {
                requestBody.add(new BasicNameValuePair("uuid", this.uuid));
            }
        }
        // terminalType is the fixed "2".
        requestBody.add(new BasicNameValuePair("terminalType", "2"));
        //获得设备指纹token
        String dfpToken = DeviceFpManager.getToken();
        //立刻更新
        DeviceFpManager.updateToken();
        // dfpToken holds the value read before updateToken ran. This request carries that earlier
        // token, and later reads see whatever updateToken leaves.
        requestBody.add(new BasicNameValuePair("dfpToken", dfpToken));
        return requestBody;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // Declared before the patch check, but only assigned when no patch handles the call.
        CloudJewelModel model;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 13975, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        model = new CloudJewelModel(json);
        // Success is decided by model.isSuccess.
        if (model.isSuccess()) {
            onResponsSuccess();
        } else {
            // onResponsFail runs before the error fields are set on the model, and resultCode
            // serves as the error code.
            onResponsFail(model.getResultCode(), model.getErrorDesc());
            model.setErrorCode( model.getResultCode());
            model.setErrorDesc(model.getErrorDesc());
        }
        // The flag is true on failure too, so the outcome must be read from the model.
        return new BasicNetResult(true, model);
    }

    @Override
    public int getMethod() {
        return 0;
    }

}
