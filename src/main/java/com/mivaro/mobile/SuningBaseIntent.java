package com.mivaro.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.module.BaseModule;

/**
 * Opens the common pages from anywhere: the home and category tabs (through the page router),
 * the web page and the share panel.
 */
public class SuningBaseIntent {

    private static final String WEBVIEW_ACTIVITY = "com.mivaro.mobile.ucwv.ui.WebViewActivity";
    private static final String SHARE_ACTIVITY = "com.mivaro.mobile.share.ui.ShareActivity";
    private static final int PAGE_HOME = 100001;
    private static final int PAGE_CATEGORY = 100007;
    /** The "my e-buy" tab. */
    private static final int PAGE_MY_EBUY = 1025;
    private static final int PAGE_LOGIN = 1052;
    private static final int PAGE_MSG_CENTER = 1008;
    private static final int PAGE_SEARCH = 340002;
    /** The first page of the cart pages (271000 to 271999). */
    private static final int PAGE_SHOPCART = 271001;

    private final Context mContext;
    private final boolean mNewTask;

    public SuningBaseIntent(Context context) {
        this(context, !(context instanceof Activity));
    }

    /**
     * @param newTask start the pages in a new task (needed when the context is no activity)
     */
    public SuningBaseIntent(Context context, boolean newTask) {
        mContext = context;
        mNewTask = newTask || !(context instanceof Activity);
    }

    private void start(Intent intent) {
        if (mNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    public void toHome() {
        BaseModule.pageRouter(mContext, 0, PAGE_HOME, new Bundle());
    }

    public void toCategory() {
        BaseModule.pageRouter(mContext, 0, PAGE_CATEGORY, new Bundle());
    }

    public void toLogin() {
        BaseModule.pageRouter(mContext, 0, PAGE_LOGIN, new Bundle());
    }

    public void toMyEbuy() {
        BaseModule.pageRouter(mContext, 0, PAGE_MY_EBUY, new Bundle());
    }

    public void toMsgCenter() {
        BaseModule.pageRouter(mContext, 0, PAGE_MSG_CENTER, new Bundle());
    }

    public void toSearch() {
        BaseModule.pageRouter(mContext, 0, PAGE_SEARCH, new Bundle());
    }

    public void toShopcart() {
        BaseModule.pageRouter(mContext, 0, PAGE_SHOPCART, new Bundle());
    }

    /**
     * Opens the URL in the app's web page.
     */
    public void toWebView(String url) {
        Intent intent = new Intent();
        intent.setClassName(mContext, WEBVIEW_ACTIVITY);
        intent.putExtra("background", url);
        start(intent);
    }

    public void toShare(Bundle bundle) {
        toShare(bundle, -1);
    }

    /**
     * Opens the share panel with the bundle's extras; a request code of 0 or more starts it for
     * a result (from an activity only).
     */
    public void toShare(Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(mContext, SHARE_ACTIVITY);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (requestCode >= 0 && mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(intent, requestCode);
        } else {
            start(intent);
        }
    }

    /**
     * Shares a page: its title, text, URL and picture, the share ways and where the share comes
     * from, the tip and barcode texts, and the mini program (user name and path) to open.
     */
    public void toShare(String title, String content, String shareUrl, String imgUrl, String shareWays, int shareFrom,
                        String tipTitle, String tipContent, String barcodeTitle, String barcodeUrl,
                        String userName, String path, boolean userMini) {
        toShare(buildShareBundle(title, content, shareUrl, imgUrl, shareWays, shareFrom, tipTitle, tipContent,
                barcodeTitle, barcodeUrl, userName, path, userMini));
    }

    public void toShare(String title, String content, String shareUrl, String imgUrl, String shareWays, int shareFrom,
                        String tipTitle, String tipContent, String barcodeTitle, String barcodeUrl,
                        String userName, String path, boolean userMini, String channelType) {
        Bundle bundle = buildShareBundle(title, content, shareUrl, imgUrl, shareWays, shareFrom, tipTitle, tipContent,
                barcodeTitle, barcodeUrl, userName, path, userMini);
        bundle.putString("channelType", channelType);
        toShare(bundle);
    }

    /**
     * As above, with the mini program type and the secret code of the share.
     */
    public void toShare(String title, String content, String shareUrl, String imgUrl, String shareWays, int shareFrom,
                        String tipTitle, String tipContent, int miniType, String secretCode,
                        String barcodeTitle, String barcodeUrl, String userName, String path, boolean userMini,
                        String channelType) {
        Bundle bundle = buildShareBundle(title, content, shareUrl, imgUrl, shareWays, shareFrom, tipTitle, tipContent,
                barcodeTitle, barcodeUrl, userName, path, userMini);
        bundle.putInt("miniType", miniType);
        bundle.putString("secretCode", secretCode);
        bundle.putString("channelType", channelType);
        toShare(bundle);
    }

    /**
     * As the 14-argument form, with the share type (0 in production) of a mini program.
     */
    public void toShare(String title, String content, String shareUrl, String imgUrl, String shareWays, int shareFrom,
                        String tipTitle, String tipContent, String barcodeTitle, String barcodeUrl,
                        String userName, String path, boolean userMini, String channelType, int miniType) {
        Bundle bundle = buildShareBundle(title, content, shareUrl, imgUrl, shareWays, shareFrom, tipTitle, tipContent,
                barcodeTitle, barcodeUrl, userName, path, userMini);
        bundle.putString("channelType", channelType);
        bundle.putInt("miniType", miniType);
        toShare(bundle);
    }

    /**
     * Shares a web page: its title, text, the shown link, the page URL and its picture.
     */
    public void toShare(String title, String content, String shareUrl, String webpageUrl, String imgUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("share_url", shareUrl);
        bundle.putString("webpageUrl", webpageUrl);
        bundle.putString("imgUrl", imgUrl);
        toShare(bundle);
    }

    private Bundle buildShareBundle(String title, String content, String shareUrl, String imgUrl, String shareWays,
                                    int shareFrom, String tipTitle, String tipContent, String barcodeTitle,
                                    String barcodeUrl, String userName, String path, boolean userMini) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("webpageUrl", shareUrl);
        bundle.putString("imgUrl", imgUrl);
        bundle.putString("shareWays", shareWays);
        bundle.putInt("shareFrom", shareFrom);
        bundle.putString("tipTitle", tipTitle);
        bundle.putString("tipContent", tipContent);
        bundle.putString("barcodeTitle", barcodeTitle);
        bundle.putString("barcodeUrl", barcodeUrl);
        bundle.putString("userName", userName);
        bundle.putString("path", path);
        bundle.putBoolean("userMini", userMini);
        return bundle;
    }
}
