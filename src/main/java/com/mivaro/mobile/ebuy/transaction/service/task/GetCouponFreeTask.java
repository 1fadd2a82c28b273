/*
 * Claims a single coupon, identified by actId and actKey, through lqzx_rsf.do. The constructors
 * copy activity, city, verification and caller fields out of GetEbuyCouponParams. getRequestBody
 * turns them into form pairs with device and risk tokens, and onNetResponse maps the reply onto a
 * CouponFreeModel. The two constructors differ only in the string resource id passed to the base
 * class. A resultCode of "0" means success, and any other value is reported through onResponsFail.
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
import com.mivaro.mobile.ebuy.transaction.service.model.CouponFreeModel;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;
import com.mivaro.mobile.manager.risk.OdinManager;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.mobile.util.ApkUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetCouponFreeTask extends CouponServiceTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final String actId;
    private final String actKey;
    private final String bonusTrigerId;
    private final String sourceId;
    private final String cityId;
    private final String callerId;//语音验证码 日志回溯ID
    private final String callerCode;//语音验证码 日志验证流水
    private GetEbuyCouponParams params;

    /**
     * Uses the default take-coupon string resource.
     */
    public GetCouponFreeTask(GetEbuyCouponParams taskParams) {
        super(R.string.coupon_emodule_take_coupons);
        actId = taskParams.getActId();
        actKey = taskParams.getActKey();
        bonusTrigerId = taskParams.getBonusTrigerId();
        sourceId = taskParams.getSourceId();
        this.sliderToken = taskParams.getSliderToken();
        this.smsCode = taskParams.getSmsCode();
        this.vcsCode = taskParams.getVcsCode();
        this.uuid = taskParams.getUuid();
        cityId = taskParams.getCityId();
        this.callerId = taskParams.getCallerId();
        this.callerCode = taskParams.getCallerCode();
        this.params = taskParams;
    }

    /**
     * Copies the same fields as the first constructor, but passes tipId to the base class in place
     * of the default resource.
     */
    public GetCouponFreeTask(GetEbuyCouponParams taskParams,int tipId) {
        super(tipId);
        actId = taskParams.getActId();
        actKey = taskParams.getActKey();
        bonusTrigerId = taskParams.getBonusTrigerId();
        sourceId = taskParams.getSourceId();
        this.sliderToken = taskParams.getSliderToken();
        this.smsCode = taskParams.getSmsCode();
        this.vcsCode = taskParams.getVcsCode();
        this.uuid = taskParams.getUuid();
        cityId = taskParams.getCityId();
        this.callerId = taskParams.getCallerId();
        this.callerCode = taskParams.getCallerCode();
        this.params = taskParams;
    }

    @Override
    public String getUrl() {
        // When an installed patch supports this method, its result is returned instead of the
        // fixed URL.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13976, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.QUAN_YIZHIMAI_SUNING_COM + "lqzx_rsf.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13977, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> requestBody = new ArrayList<>();
        requestBody.add(new BasicNameValuePair("channel", "2"));
        // actId and actKey are always sent, even when null.
        requestBody.add(new BasicNameValuePair("actId", actId));
        requestBody.add(new BasicNameValuePair("actKey", actKey));

        // The city comes from the params, with "025" as the fallback when empty.
        // GetBatchCouponFreeTask instead asks the location service.
        if (TextUtils.isEmpty(cityId)) {
            requestBody.add(new BasicNameValuePair("cityId", "025"));
        } else {
            requestBody.add(new BasicNameValuePair("cityId", cityId));
        }
        String Version_no = ApkUtils.getCurrentVersionName(Module.getApplication());
        requestBody.add(new BasicNameValuePair("versionNo", Version_no));
        // Device identity, risk-detection and fingerprint values are read fresh each time the body
        // is built.
        requestBody.add(new BasicNameValuePair("deviceToken", OdinManager.getOdin(Module.getApplication())));
        requestBody.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.VOUCHER)));
        requestBody.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));

        // bonusTrigerId and sourceId are sent only when non-empty.
        if (!TextUtils.isEmpty(this.bonusTrigerId)) {
            requestBody.add(new BasicNameValuePair("bonusTrigerId", this.bonusTrigerId));
        }
        if (!TextUtils.isEmpty(this.sourceId)) {
            requestBody.add(new BasicNameValuePair("sourceId", this.sourceId));
        }
        // Slider, SMS and voice codes each add a separate validateCode pair when non-empty, in
        // that order. The uuid goes only with a voice code.
        if (!TextUtils.isEmpty(this.sliderToken)) {
            requestBody.add(new BasicNameValuePair("validateCode", this.sliderToken));
        }
        requestBody.add(new BasicNameValuePair("mobileVisitWapFlag", "0"));
        if (!TextUtils.isEmpty(this.smsCode)) {
            requestBody.add(new BasicNameValuePair("validateCode", this.smsCode));
        }
        if (!TextUtils.isEmpty(this.vcsCode)) {
            requestBody.add(new BasicNameValuePair("validateCode", this.vcsCode));
            if (!TextUtils.isEmpty(this.uuid)) {
                requestBody.add(new BasicNameValuePair("uuid", this.uuid));
            }
        }
        // Caller fields are final here, so only the values from the params are ever sent.
        if(!TextUtils.isEmpty(this.callerId)) {
            requestBody.add(new BasicNameValuePair("callerId", this.callerId));
        }
        if(!TextUtils.isEmpty(this.callerCode)) {
            requestBody.add(new BasicNameValuePair("callerCode", this.callerCode));
        }
        return requestBody;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 13978, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        CouponFreeModel couponFreeModel = new CouponFreeModel(json);
        // Success is resultCode "0". On success isSuccess is set to that "0" and msg to resultMsg.
        // For example, a resultCode of "1" goes to the else branch with resultMsg as the
        // description.
        if ("0".equals(couponFreeModel.getResultCode())) {
            couponFreeModel.setIsSuccess(couponFreeModel.getResultCode());
            couponFreeModel.setMsg(couponFreeModel.getResultMsg());
            couponFreeModel.setMobileNum(couponFreeModel.getMobileNum());
            onResponsSuccess();
        } else {
            // On failure resultCode and resultMsg are copied into the error fields before the
            // failure callback.
            couponFreeModel.setErrorCode(couponFreeModel.getResultCode());
            couponFreeModel.setErrorDesc(couponFreeModel.getResultMsg());
            onResponsFail(couponFreeModel.getResultCode(), couponFreeModel.getResultMsg());
        }
        // The flag is true in both branches, so callers must read the outcome from the model.
        return new BasicNetResult(true, couponFreeModel);
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
