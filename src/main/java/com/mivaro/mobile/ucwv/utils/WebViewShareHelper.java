/*
 * Carries a page's share between the share panel and the page. toShare packs the share fields into
 * a Bundle under the panel's keys and starts the panel for a result. The activity's
 * onActivityResult passes the answer to onShareResult, which runs a JavaScript call on the page.
 * onShareResult acts only on request code 20190, so toShare must be called with that code if the
 * page is to hear back.
 */
package com.mivaro.mobile.ucwv.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ucwv.ui.BusyWebView;

/**
 * Opens the share panel for a web page and hands the share's result back to the page.
 */
public class WebViewShareHelper {

    /**
     * Opens the share panel for a result (requestCode); the extras are those the share panel
     * reads.
     */
    public static void toShare(Activity activity, String title, String content, String smsContent,
                               String wxCircleTitle, String shareUrl, String imgUrl, String shareWays,
                               int localImgRes, String barcodeTitle, String barcodeUrl, int shareFrom,
                               String specialTitle, String posterImgUrl, String posterQrCodeUrl,
                               String giftContent, String longPostImgUrl, String miniUserName,
                               String miniPath, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("smsContent", smsContent);
        bundle.putString("wxCircleTitleForWap", wxCircleTitle);
        bundle.putString("webpageUrl", shareUrl);
        bundle.putString("imgUrl", imgUrl);
        bundle.putString("shareWays", shareWays);
        // A negative resource id is sent as 0.
        bundle.putInt("localUrl", localImgRes < 0 ? 0 : localImgRes);
        bundle.putString("barcodeTitle", barcodeTitle);
        bundle.putString("barcodeUrl", barcodeUrl);
        bundle.putInt("shareFrom", shareFrom);
        bundle.putString("specialTitle", specialTitle);
        bundle.putString("poster_image_url", posterImgUrl);
        bundle.putString("poster_barcode_url", posterQrCodeUrl);
        bundle.putString("gift_content", giftContent);
        bundle.putString("long_post_image_url", longPostImgUrl);
        bundle.putString("userName", miniUserName);
        bundle.putString("path", miniPath);
        // A mini-program share is asked for whenever a user name is given; "" or null gives false.
        bundle.putBoolean("userMini", !TextUtils.isEmpty(miniUserName));
        new SuningBaseIntent(activity).toShare(bundle, requestCode);
    }

    /**
     * The share panel's answer to toShare: its result ("1" shared) goes to the page's
     * callNativeShareResult.
     */
    public static void onShareResult(int requestCode, int resultCode, Intent data, BusyWebView webView) {
        // Only answers to request 20190 are handled, and a destroyed view must not run scripts.
        if (requestCode != 20190 || data == null || webView == null || webView.hasDestroyed()) {
            return;
        }
        // WeChat's result is taken first, then QQ's, then Weibo's; the first non-empty one wins.
        String result = data.getStringExtra("wx_share_result");
        if (TextUtils.isEmpty(result)) {
            result = data.getStringExtra("qq_share_result");
        }
        if (TextUtils.isEmpty(result)) {
            result = data.getStringExtra("weibo_share_result");
        }
        // The result goes into the call as raw script text, not as a quoted string, so "1" becomes
        // callNativeShareResult(1), and with no result the call has no argument. The typeof check
        // and the try keep a page without the function from throwing.
        String script = "javascript:try{if(callNativeShareResult && typeof(callNativeShareResult) == 'function'){"
                + "callNativeShareResult(" + (result == null ? "" : result) + ")};}catch(e){console.log('exception callNativeShareResult');};";
        webView.loadUrl(script);
    }
}
