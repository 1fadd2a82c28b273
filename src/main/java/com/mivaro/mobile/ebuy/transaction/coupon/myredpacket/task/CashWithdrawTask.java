/*
 * Submits a red packet cash withdrawal to cashWithdraw.do and wraps the reply in a
 * RedPacketDetailBean. The constructor copies the amount and the verification values from
 * CashOutParams into fields. getRequestBody turns them into name-value pairs along with device and
 * app data, and onNetResponse passes the JSON reply to handleResponse. The returned result is
 * flagged as successful whether or not the server accepted the withdrawal, so callers read the
 * outcome from the bean.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.common.params.CashOutParams;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.RedPacketDetailBean;
import com.mivaro.mobile.ebuy.transaction.service.task.CouponServiceTask;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.mobile.util.ApkUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CashWithdrawTask extends CouponServiceTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String amount;//要传amount

    /**
     * Values are read once here, so changes made to params afterwards do not reach the request;
     * sliderToken, smsCode, vcsCode and uuid are fields inherited from the parent task.
     */
    public CashWithdrawTask(CashOutParams params) {
        super(R.string.ts_coupon_cash_vx_query);
        this.sliderToken = params.getSliderToken();
        this.smsCode = params.getSmsCode();
        this.vcsCode = params.getVcsCode();
        this.uuid = params.getUuid();
        this.amount = params.getAmount();
    }

    public SuningNetResult handleResponse(JSONObject result) {
        // If a patch registered on changeQuickRedirect handles this method, its value is returned
        // and the body below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 11858, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        RedPacketDetailBean redPacketDetailBean = new RedPacketDetailBean(result);
        // An errorCode of "1" counts as success; any other value, including a missing one, goes to
        // onResponsFail with the raw errorCode and errorDesc.
        if ("1".equals(redPacketDetailBean.getErrorCode())) {
            onResponsSuccess();
        } else {
            onResponsFail(result.optString("errorCode"), result.optString("errorDesc"));
        }
        // Both branches return a result marked true, so a caller must check the bean's error code
        // to tell a rejected withdrawal from an accepted one.
        return new BasicNetResult(true, redPacketDetailBean);
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11857, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("channel", "78"));
        params.add(new BasicNameValuePair("amount", amount));
        // detect comes from MMUtils for the VOUCHER scene, dfpToken from DeviceFpManager, and
        // versionNo from the installed app's version name.
        params.add(new BasicNameValuePair("detect", MMUtils.getMMParam(TransactionApplication.getApplication(), Collector.SCENE.VOUCHER)));
        params.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        params.add(new BasicNameValuePair("versionNo", ApkUtils.getCurrentVersionName(TransactionApplication.getApplication())));
        // Each non-empty code is added under the same key validateCode, so when more than one is
        // set the list holds several validateCode pairs, in slider, SMS, vcs order.
        if (!TextUtils.isEmpty(sliderToken)) {
            params.add(new BasicNameValuePair("validateCode", sliderToken));
        }
        if (!TextUtils.isEmpty(smsCode)) {
            params.add(new BasicNameValuePair("validateCode", smsCode));
        }
        if (!TextUtils.isEmpty(vcsCode)) {
            params.add(new BasicNameValuePair("validateCode", vcsCode));
            // uuid is sent only together with a non-empty vcsCode; a uuid without a vcsCode is
            // dropped.
            if (!TextUtils.isEmpty(uuid)) {
                params.add(new BasicNameValuePair("uuid", uuid));
            }
        }
        return params;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11856, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.QUAN_YIZHIMAI_SUNING_COM + "cashWithdraw.do";
    }

    @Override
    public SuningNetResult onNetResponse(Object result) {
        JSONObject response = (JSONObject) result;
        return handleResponse(response);
    }

}
