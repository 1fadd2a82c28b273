/*
 * Claims a financial coupon through lqzx_financialRSF.do. The coupon is identified by an activity
 * code and secret key, which the constructor receives together with a coupon source.
 * getRequestBody adds device, risk, app and terminal fields plus any verification codes held in
 * the inherited fields. onNetResponse maps the reply onto a ReceiveFinancialCouponModel and treats
 * resultCode "0" as success.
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
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.ReceiveFinancialCouponModel;
import com.mivaro.mobile.manager.risk.OdinManager;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.mobile.util.ApkUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetFinancialCouponTask extends CouponServiceTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String activityCode;
    private final String activitySecretKey;
    private String couponGetSource;

    /**
     * The code, key and source are stored as given, with no check for null or empty.
     */
    public GetFinancialCouponTask(String code, String key,String getSource) {
        super(R.string.ts_coupon_sdk_get_financial_coupon);
        activityCode = code;
        activitySecretKey = key;
        couponGetSource = getSource;
    }

    @Override
    public String getUrl() {
        // When an installed patch supports this method, its result is returned instead of the
        // fixed URL.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13979, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.QUAN_YIZHIMAI_SUNING_COM + "lqzx_financialRSF.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13980, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> requestBody = new ArrayList<>();
        requestBody.add(new BasicNameValuePair("channel", "2"));
        requestBody.add(new BasicNameValuePair("activityCode", activityCode));
        requestBody.add(new BasicNameValuePair("activitySecretKey", activitySecretKey));
        // couponGetSource is always sent, even when empty, unlike GetCloudJewelTask, which skips
        // it.
        requestBody.add(new BasicNameValuePair("couponGetSource", couponGetSource));

        String Version_no = ApkUtils.getCurrentVersionName(Module.getApplication());
        requestBody.add(new BasicNameValuePair("versionNo", Version_no));
        // deviceToken and, further down, pcToken both come from OdinManager.getOdin.
        requestBody.add(new BasicNameValuePair("deviceToken", OdinManager.getOdin(Module.getApplication())));
        requestBody.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.VOUCHER)));
        // The slider token is added before the fixed fields, and the SMS and voice codes after
        // them, all under validateCode. Several codes give repeated keys.
        if (!TextUtils.isEmpty(this.sliderToken)) {
            requestBody.add(new BasicNameValuePair("validateCode", this.sliderToken));
        }
        requestBody.add(new BasicNameValuePair("mobileVisitWapFlag", "0"));
        requestBody.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        // appType "02" and terminalType "APP_ANDROID" are fixed values specific to this endpoint.
        requestBody.add(new BasicNameValuePair("appType", "02"));
        requestBody.add(new BasicNameValuePair("pcToken", OdinManager.getOdin(Module.getApplication())));
        requestBody.add(new BasicNameValuePair("terminalType", "APP_ANDROID"));

        if (!TextUtils.isEmpty(this.smsCode)) {
            requestBody.add(new BasicNameValuePair("validateCode", this.smsCode));
        }
        if (!TextUtils.isEmpty(this.vcsCode)) {
            requestBody.add(new BasicNameValuePair("validateCode", this.vcsCode));
            // The uuid is sent only together with a non-empty voice code.
            if (!TextUtils.isEmpty(this.uuid)) {
                requestBody.add(new BasicNameValuePair("uuid", this.uuid));
            }
        }
        return requestBody;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 13981, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        ReceiveFinancialCouponModel couponFreeModel = new ReceiveFinancialCouponModel(json);
        // Success is resultCode "0". Any other value, null included, copies resultCode and
        // resultMsg into the error fields and calls onResponsFail.
        if ("0".equals(couponFreeModel.getResultCode())) {
            couponFreeModel.setIsSuccess(couponFreeModel.getResultCode());
            couponFreeModel.setMsg(couponFreeModel.getResultMsg());
            onResponsSuccess();
        } else {
            couponFreeModel.setErrorCode(couponFreeModel.getResultCode());
            couponFreeModel.setErrorDesc(couponFreeModel.getResultMsg());
            onResponsFail(couponFreeModel.getResultCode(), couponFreeModel.getResultMsg());
        }
        // The flag is true on failure too, so the outcome lives in the model.
        return new BasicNetResult(true, couponFreeModel);
    }

    @Override
    public int getMethod() {
        return 0;
    }

}
