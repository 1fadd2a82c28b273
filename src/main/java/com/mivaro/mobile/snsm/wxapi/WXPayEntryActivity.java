/*
 * Receives WeChat payment results: the shared IWXAPI dispatches the launching or new intent to
 * onResp. onResp forwards the result code and message to the listener held by TSWXPayManager and
 * closes the activity. Requests from WeChat are ignored.
 */
package com.mivaro.mobile.snsm.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.mobile.snsm.R;
import com.mivaro.service.ebuy.service.transaction.config.TSWXPayManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends SuningBaseActivity implements IWXAPIEventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19610, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        this.api = ShareUtil.getWXapi(getApplicationContext());
        try {
            this.api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            SuningLog.e("WXPayEntryActivity", e);
        }
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19611, new Class[0], String.class);
        return result.isSupported ? (String) result.result : getString(R.string.ebuy_ts_wx_pay_page);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 19612, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current before the SDK reads the new intent; api must
        // already have been set by onCreate.
        setIntent(intent);
        try {
            this.api.handleIntent(intent, this);
        } catch (Exception e) {
            SuningLog.e("WXPayEntryActivity", e);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 19613, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        SuningLog.d("WXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode);
        // Only type 5 responses reach the listener, and only if one is registered; the listener
        // stays registered afterwards.
        if (resp.getType() == 5 && TSWXPayManager.getInstance().getOnWxPayResultListener() != null) {
            TSWXPayManager.getInstance().getOnWxPayResultListener().onPayResult(resp.errCode, resp.errStr);
        }
        // Closes for every response, whether forwarded or not.
        finish();
    }
}
