/*
 * Builds and handles the batch coupon-claim request. The constructor copies activity, verification
 * and caller fields out of GetEbuyCouponParams. getRequestBody turns them, plus device and risk
 * tokens, into form pairs, and onNetResponse wraps the reply in a CouponBatchFreeModel. The
 * activity list goes out as one JSON string that getInfo builds from getActivityList, so
 * activityInfos must be set through the constructor or setActivityInfos before the body is built.
 * The url, body, response and JSON-building methods first offer the call to the Robust PatchProxy
 * and return the patched result when one is supported.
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
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean.ActivityInfo;
import com.mivaro.mobile.ebuy.transaction.service.model.CouponBatchFreeModel;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;
import com.mivaro.mobile.manager.risk.OdinManager;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.mobile.util.ApkUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBatchCouponFreeTask extends CouponServiceTask {

    /**
     * Passed to each PatchProxy.proxy call in this class; it is the hook through which a loaded
     * Robust patch can replace a method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String actId;
    private final String actKey;
    private final String bonusTrigerId;
    /**
     * Sent as sourceId only when non-empty.
     */
    private final String sourceId;
    private String callerId;  //语音验证码 日志回溯ID
    private String callerCode; //语音验证码 日志验证流水
    /**
     * Source of the activityList JSON. If it is null, getActivityList throws a
     * NullPointerException that neither getActivityList nor getInfo catches; getRequestBody logs
     * it and sends the body without activityList.
     */
    private ArrayList<ActivityInfo> activityInfos;

    /**
     * The string fields are read from taskParams once, here, so later changes to those values in
     * taskParams do not reach this task.
     */
    public GetBatchCouponFreeTask(GetEbuyCouponParams taskParams) {
        super(R.string.ts_sdk_batch_receive_task);
        actId = taskParams.getActId();
        actKey = taskParams.getActKey();
        bonusTrigerId = taskParams.getBonusTrigerId();
        sourceId = taskParams.getSourceId();
        // sliderToken, smsCode, vcsCode and uuid are inherited fields, and getRequestBody reads
        // them.
        this.sliderToken = taskParams.getSliderToken();
        this.smsCode = taskParams.getSmsCode();
        this.vcsCode = taskParams.getVcsCode();
        this.uuid = taskParams.getUuid();
        callerId = taskParams.getCallerId();
        callerCode = taskParams.getCallerCode();
        this.activityInfos = taskParams.getActivityInfos();
    }

    @Override
    public String getUrl() {
        // When an installed patch supports this method, its result is returned and the rest of the
        // body is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13967, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.QUAN_YIZHIMAI_SUNING_COM + "batchReceiveCoupon.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13968, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<NameValuePair> requestBody = new ArrayList<>();
        requestBody.add(new BasicNameValuePair("channel", "2"));
        // A null or empty city code from the location service falls back to the fixed "025" below.
        String cityCode = this.getLocationService().getCityPDCode();
        if (TextUtils.isEmpty(cityCode)) {
            cityCode = "025";
        }
        requestBody.add(new BasicNameValuePair("cityId",cityCode));

        String Version_no = ApkUtils.getCurrentVersionName(Module.getApplication());
        requestBody.add(new BasicNameValuePair("versionNo", Version_no));
        // Device identity, risk-detection and fingerprint values are read fresh each time the body
        // is built.
        requestBody.add(new BasicNameValuePair("deviceToken", OdinManager.getOdin(Module.getApplication())));
        requestBody.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.VOUCHER)));
        requestBody.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        // isMobileWap and openId are always sent, each with an empty value.
        requestBody.add(new BasicNameValuePair("isMobileWap", ""));
        requestBody.add(new BasicNameValuePair("openId", ""));
        // Any exception from getInfo, runtime ones included, is logged here, and the request goes
        // on without the activityList pair instead of failing.
        try {
            requestBody.add(new BasicNameValuePair("activityList", getInfo()));
        } catch (Exception exe) {
            SuningLog.e(exe.toString());
        }
        if (!TextUtils.isEmpty(this.sourceId)) {
            requestBody.add(new BasicNameValuePair("sourceId", this.sourceId));
        }
        // Slider, SMS and voice codes each add their own validateCode pair when non-empty, in that
        // order. A body holding several codes therefore carries the key more than once.
        if (!TextUtils.isEmpty(this.sliderToken)) {
            requestBody.add(new BasicNameValuePair("validateCode", this.sliderToken));
        }
        requestBody.add(new BasicNameValuePair("mobileVisitWapFlag", "0"));
        if (!TextUtils.isEmpty(this.smsCode)) {
            requestBody.add(new BasicNameValuePair("validateCode", this.smsCode));
        }
        if (!TextUtils.isEmpty(this.vcsCode)) {
            requestBody.add(new BasicNameValuePair("validateCode", this.vcsCode));
            // uuid is sent only together with a non-empty voice code.
            if (!TextUtils.isEmpty(this.uuid)) {
                requestBody.add(new BasicNameValuePair("uuid", this.uuid));
            }
        }
        // callerId and callerCode are sent only when non-empty. callerId can be replaced through
        // setCallerId before the body is built.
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 13969, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        CouponBatchFreeModel couponFreeModel = new CouponBatchFreeModel(json);
            // Success is the literal "1" in isSuccess. Any other value, null included, takes the
            // failure branch.
            if ("1".equals(couponFreeModel.getIsSuccess())) {
                couponFreeModel.setIsSuccess(couponFreeModel.getIsSuccess());
                // errorDesc is copied into msg, so on success the message is read from msg.
                couponFreeModel.setMsg(couponFreeModel.getErrorDesc());
                onResponsSuccess();
            } else {
                couponFreeModel.setErrorCode(couponFreeModel.getErrorCode());
                couponFreeModel.setErrorDesc(couponFreeModel.getErrorDesc());
                // The model's error code and description are handed to onResponsFail.
                onResponsFail(couponFreeModel.getErrorCode(), couponFreeModel.getErrorDesc());
            }
        // The result flag is true in both branches, so the claim outcome must be read from the
        // model, not from the flag.
        return new BasicNetResult(true, couponFreeModel);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    public ArrayList<ActivityInfo> getActivityInfos() {
        return activityInfos;
    }

    /**
     * Replacing the list changes what the next getRequestBody sends under activityList.
     */
    public void setActivityInfos(ArrayList<ActivityInfo> activityInfos) {
        this.activityInfos = activityInfos;
    }

    /**
     * Wraps the array under an activityList key and serialises it. For example, two activities
     * give {"activityList":[{...},{...}]}, and that whole string becomes the value of the
     * activityList form field.
     */
    private String getInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13970, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("activityList", getActivityList());
        } catch (JSONException e) {
            SuningLog.e(e.getMessage());
        }
        return json.toString();
    }

    /**
     * Builds one JSON object per ActivityInfo holding its actId and actKey. bonusTrigerId is the
     * fixed string "3" in every entry.
     */
    private JSONArray getActivityList() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13971, new Class[0], JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }
        JSONArray array = new JSONArray();
        try {
            // activityInfos is dereferenced here without a null check.
            int count = activityInfos.size();
            for (int i = 0; i < count; i++) {
                ActivityInfo activityInfo = activityInfos.get(i);
                JSONObject obj = new JSONObject();
                obj.put("actId", activityInfo.getActId());
                obj.put("actKey", activityInfo.getActKey());
                obj.put("bonusTrigerId", "3");
                array.put(obj);
            }
        } catch (JSONException e) {
            SuningLog.e(e.getMessage());
        }
        return array;

    }
    public String getCallerId() {
        return callerId;
    }

    /**
     * Affects the callerId pair in the next body built.
     */
    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

}
