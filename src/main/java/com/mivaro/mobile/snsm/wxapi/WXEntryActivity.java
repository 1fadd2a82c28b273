/*
 * Receives results that the WeChat SDK delivers to the app: onCreate and onNewIntent pass the
 * intent to the shared IWXAPI, which calls back onResp or onReq. onResp hands the result to the
 * first registered receiver among the red-packet auth handler, the login auth handler and the
 * share listener. It then resets the static holders it used and closes the activity. onReq acts
 * only on show-message requests, routing to an in-app page named by parameters in the message's
 * extra string.
 */
package com.mivaro.mobile.snsm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.login.LoginApplication;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.AuthHelper;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.host.ModuleEbuy;
import com.mivaro.mobile.util.UrlUtil2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static String TAG = "WXEntryActivity";
    public static ChangeQuickRedirect changeQuickRedirect;
    private IWXAPI api;

    /**
     * Message codes sent to the login auth handler; on success the message object carries the
     * authorization code.
     */
    int REQUEST_WX_AUTHEN_SUCCESS = 4;
    int REQUEST_WX_AUTHEN_FAIL = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19606, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        this.api = ShareUtil.getWXapi(getApplicationContext());
        try {
            this.api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 19607, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        // Receivers are read from static holders set by the code that began the auth or share. At
        // most one of them is notified per response, in the order red-packet handler, login
        // handler, share listener.
        ShareUtil.WXShareLisener wxLisener = ShareUtil.getWXLisener();
        // A null response returns without resetting any holder or finishing the activity.
        if (resp == null) {
            return;
        }
        Handler authHandler = LoginApplication.getInstance().getAuthHandler();
        AuthHelper.AuthHandler abMyRedPacketHandler = AuthHelper.getmHandler();
        Message message;
        switch (resp.errCode) {
            // Every non-zero errCode, through the -4, -2 and default branches, is handled the same
            // way as a failure: what=2 with errStr to the red-packet handler, otherwise
            // REQUEST_WX_AUTHEN_FAIL to the login handler, otherwise onWXShareFailed.
            case -4:
                if (abMyRedPacketHandler != null) {
                    message = abMyRedPacketHandler.obtainMessage();
                    message.what = 2;
                    message.obj = ((SendAuth.Resp) resp).errStr;
                    abMyRedPacketHandler.sendMessage(message);
                } else if (authHandler != null) {
                    authHandler.sendEmptyMessage(this.REQUEST_WX_AUTHEN_FAIL);
                } else if (wxLisener != null) {
                    wxLisener.onWXShareFailed();
                }
                break;
            case -2:
                if (abMyRedPacketHandler != null) {
                    message = abMyRedPacketHandler.obtainMessage();
                    message.what = 2;
                    message.obj = ((SendAuth.Resp) resp).errStr;
                    abMyRedPacketHandler.sendMessage(message);
                } else if (authHandler != null) {
                    authHandler.sendEmptyMessage(this.REQUEST_WX_AUTHEN_FAIL);
                } else if (wxLisener != null) {
                    wxLisener.onWXShareFailed();
                }
                break;
            // Zero is success. Both auth handlers get the code field of SendAuth.Resp in msg.obj,
            // with what=1 for the red-packet handler and REQUEST_WX_AUTHEN_SUCCESS (4) for the
            // login handler.
            case 0:
                if (abMyRedPacketHandler != null) {
                    String code = ((SendAuth.Resp) resp).code;
                    message = abMyRedPacketHandler.obtainMessage();
                    message.what = 1;
                    message.obj = code;
                    abMyRedPacketHandler.sendMessage(message);
                } else if (authHandler != null) {
                    String code = ((SendAuth.Resp) resp).code;
                    message = authHandler.obtainMessage();
                    message.what = this.REQUEST_WX_AUTHEN_SUCCESS;
                    message.obj = code;
                    authHandler.sendMessage(message);
                } else if (wxLisener != null) {
                    wxLisener.onWXshareSuccess();
                }
                break;
            default:
                if (abMyRedPacketHandler != null) {
                    message = abMyRedPacketHandler.obtainMessage();
                    message.what = 2;
                    message.obj = ((SendAuth.Resp) resp).errStr;
                    abMyRedPacketHandler.sendMessage(message);
                    break;
                } else if (authHandler != null) {
                    authHandler.sendEmptyMessage(this.REQUEST_WX_AUTHEN_FAIL);
                    break;
                } else if (wxLisener != null) {
                    wxLisener.onWXShareFailed();
                    break;
                }
                break;
        }
        // Resetting the holders makes each registration one-shot, so the next response does not
        // reach it. The share listener is kept whenever a login handler was present.
        if (authHandler == null && wxLisener != null) {
            ShareUtil.setWXLisener(null);
        }
        if (authHandler != null) {
            LoginApplication.getInstance().setAuthHandler(null);
        }
        if (abMyRedPacketHandler != null) {
            AuthHelper.setmHandler(null);
        }
        // Closes after every non-null response, whatever its code.
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        WXMediaMessage wXMediaMessage;
        if (PatchProxy.proxy(new Object[]{baseReq}, this, changeQuickRedirect, false, 19608, new Class[]{BaseReq.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only type 4 is handled, matching the ShowMessageFromWX.Req cast below; other types
        // return and leave the activity open.
        switch (baseReq.getType()) {
            case 3:
            default:
                return;
            case 4:
                wXMediaMessage = ((ShowMessageFromWX.Req) baseReq).message;
                if (wXMediaMessage != null && !TextUtils.isEmpty(wXMediaMessage.messageExt)) {
                    // messageExt is parsed as URL parameters. A non-empty adTypeCode is required
                    // to route, and the whole bundle goes along to the page router.
                    Bundle parseUrlBundle = UrlUtil2.parseUrlBundle(wXMediaMessage.messageExt);
                    if (parseUrlBundle != null) {
                        String adTypeCode = parseUrlBundle.getString("adTypeCode");
                        String adId = parseUrlBundle.getString("adId");
                        if (!TextUtils.isEmpty(adTypeCode)) {
                            if (!TextUtils.isEmpty(adId)) {
                                parseUrlBundle.putString("adId", adId);
                            }
                            ModuleEbuy.pageRouter(this, 7, adTypeCode, parseUrlBundle);
                            // finish() runs only after a route; every earlier return leaves the
                            // activity showing.
                            finish();
                            return;
                        }
                        return;
                    }
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 19609, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // setIntent keeps getIntent() returning the newest intent. api comes from onCreate, and
        // exceptions here are ignored rather than logged.
        setIntent(intent);
        try {
            this.api.handleIntent(intent, this);
        } catch (Exception e) {
        }
    }
}
