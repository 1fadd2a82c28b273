/*
 * Turns share requests from a web page into native share actions: opening the share screen,
 * sharing straight to the WX channel or the clipboard, sharing downloaded pictures, launching
 * another app and storing share info for the page. execute routes each action name to a helper and
 * keeps the caller's callbackContext in a field, so results that arrive later through listeners,
 * onActivityResult or the permission callback go to the most recent caller. pluginInitialize must
 * run first, because every path reads the activity field. Image downloads run on worker threads,
 * and UI work is posted back to the UI thread.
 */
package com.mivaro.mobile.snsm.host.webviewplugins;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.share.ui.ShareActivity;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.mobile.share.util.ShareUtils;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.host.webviewplugins.utils.PluginWebUtil;
import com.mivaro.mobile.snsm.host.webviewplugins.utils.WebViewUIUtil;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.mobile.ucwv.plugin.Plugin;
import com.mivaro.mobile.ucwv.plugin.PluginResult;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.mobile.util.ImageFetchUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Share extends Plugin {
    /**
     * Request code used when asking for storage permission; onRequestPermissionsResult resumes the
     * media share only for this code.
     */
    private static final int REQUEST_SDCARD = 0x101;
    //微信包名
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";
    //微信启动类名
    private static final String WEIXIN_CLASS = "com.tencent.mm.ui.LauncherUI";
    //QQ包名
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    //QQ启动类名
    private static final String QQ_CLASS = "com.tencent.mobileqq.activity.SplashActivity";

    protected static final String TAG = "SnappApp";
    /**
     * Host activity captured in pluginInitialize; it is null until then, and helpers such as
     * share2Copy and jumpTo3rdApp use it without a check.
     */
    Activity activity;
    /**
     * Replaced by each callNativeShare, callDirectShare, callMediaShare and goToShareSecret call,
     * so an earlier share whose result arrives late reports to the latest caller.
     */
    CallbackContext callbackContext;

    @Override
    public void pluginInitialize() {
        // Cached once here because the share paths, the toasts and the result script all need the
        // host activity.
        activity = mWebviewInterface.getActivity();
    }

    @Override
    public boolean execute(String action, JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {
        if ("callNativeShare".equals(action)) {//分享
            this.callbackContext = callbackContext;
            // Arguments 0 to 4 are required, and later ones are read only when the array is long
            // enough. For example, an array of length 7 fills path from index 5 and userName from
            // index 6, but one of length 6 leaves both empty.
            if (jsonArray.length() >= 5) {
                String title = jsonArray.optString(0);//分享标题
                String desc = jsonArray.optString(1);//分享描述
                String url = jsonArray.optString(2);//分享链接
                String headImgUrl = jsonArray.optString(3);//分享图标
                String channel = jsonArray.optString(4);// 分享方式
                String userName = "";//小程序原始id
                String path = "";//分享到小程序页面路径
                if (jsonArray.length() >= 7) {
                    path = jsonArray.optString(5);
                    userName = jsonArray.optString(6);
                }
                String channelType = "";//是否渠道分享
                if (jsonArray.length() >= 8) {
                    channelType = jsonArray.optString(7);
                }
                String timelineImageUrl = "";//朋友圈海报分享图片
                if (jsonArray.length() >= 9) {
                    timelineImageUrl = jsonArray.optString(8);
                }
                String posterImageUrl = "";//海报图链接
                if (jsonArray.length() >= 10) {
                    posterImageUrl = jsonArray.optString(9);
                }
                String posterBarcodeUrl = "";//二维码图片链接
                if (jsonArray.length() >= 11) {
                    posterBarcodeUrl = jsonArray.optString(10);
                }
                String giftContent = "";//赚钱祝福语
                if (jsonArray.length() >= 12) {
                    giftContent = jsonArray.optString(11);
                }
                String timelineWebUrl = "";//优先使用的海报图链接
                if (jsonArray.length() >= 13) {
                    timelineWebUrl = jsonArray.optString(12);
                }
                callNativeShare(title, desc, url, headImgUrl, channel, path, userName, channelType, timelineImageUrl, posterImageUrl, posterBarcodeUrl, giftContent, timelineWebUrl);
            } else {
                return true;
            }
        } else if ("callDirectShare".equals(action)) {
            this.callbackContext = callbackContext;
            // Needs exactly five arguments; with four or six nothing is shared. Index 4 is read as
            // an int, so a non-numeric value becomes 0 and matches no share way.
            if (jsonArray.length() == 5) {
                String title = jsonArray.optString(0);
                String desc = jsonArray.optString(1);
                String url = jsonArray.optString(2);
                String headImgUrl = jsonArray.optString(3);
                // 方式 1微信，2朋友圈，8复制
                int channel = jsonArray.optInt(4);
                callDirectShare(title, desc, url, headImgUrl, channel);
            } else {
                return true;
            }
        } else if ("saveShareInfo".equals(action)) {// 保存分享信息
            if (jsonArray.length() == 1) {
                String shareInfoStr = jsonArray.optString(0);//获取分享参数
                saveShareInfo(shareInfoStr);
            } else {
                return true;
            }
        } else if ("callMediaShare".equals(action)) {// 分享多张图片
            this.callbackContext = callbackContext;
            // Stored in fields rather than locals so that onRequestPermissionsResult can start the
            // same download after the user answers the permission prompt.
            picUrl = jsonArray.optString(0);
            type = jsonArray.optString(1);
            //需要存储权限
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mWebviewInterface.requestPermissions(this, activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SDCARD);
            } else {
                new Thread(new MediaBitmapRunnable(type, picUrl)).start();
            }
        } else if ("goPinGouShareVC".equals(action)) {
            goPinGoShare(jsonArray);
        } else if ("goToShareSecret".equals(action)) {//跳转第三方应用
            this.callbackContext = callbackContext;
            String thirdType = jsonArray.optString(0);
            // Values "1" and "2" both open the WX app, "3" opens QQ, and any other value,
            // including the empty string optString gives for a missing entry, does nothing.
            switch (thirdType) {
                case "1"://跳转微信
                case "2":
                    jumpTo3rdApp(activity, WEIXIN_PACKAGE, WEIXIN_CLASS);
                    break;
                case "3"://跳转QQ
                    jumpTo3rdApp(activity, QQ_PACKAGE, QQ_CLASS);
                    break;
            }
        } else if ("callMediaShareCircle".equals(action)) { //分享朋友圈H5
            // Passed straight to ShareUtil.shareToCircle without storing callbackContext, so this
            // path sends no plugin result.
            if (jsonArray != null && jsonArray.length() >= 5) {
                String title = jsonArray.optString(0);
                String desc = jsonArray.optString(1);
                String url = jsonArray.optString(2);
                String imgUrl = jsonArray.optString(3);
                String channel = jsonArray.optString(4);
                ShareUtil.shareToCircle(activity, title, desc, url, imgUrl, channel);
            }
        } else if ("saveShareInfoJson".equals(action)) {//分享数据
            // optString gives an empty string for a missing entry, and saveShareInfoJson ignores
            // empty values.
            if (jsonArray != null) {
                String shareInfo = jsonArray.optString(0);
                saveShareInfoJson(shareInfo);
            }
        }
        return true;
    }

    /**
     * 把分享信息JSON交给当前页面
     *
     * @param shareInfo 分享信息JSON
     */
    private void saveShareInfoJson(final String shareInfo) {
        // The hand-off is posted to the UI thread, and it is skipped if the activity is gone,
        // finishing or not a WebViewActivity.
        if (!TextUtils.isEmpty(shareInfo)) {
            WebViewUIUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity != null && !activity.isFinishing() && activity instanceof WebViewActivity) {
                        ((WebViewActivity) activity).setShareInfoJson(shareInfo);
                    }
                }
            });
        }
    }

    private SuningBaseActivity getActivity() {
        // Returns null when the host is not the app's base activity type, so the loading-view
        // helpers below do nothing in that case.
        return activity instanceof SuningBaseActivity ? (SuningBaseActivity) activity : null;
    }

    private void showLoadingView() {
        SuningBaseActivity sbActivity = getActivity();
        if (sbActivity != null) {
            sbActivity.showLoadingView();
        }
    }

    private void hideLoadingView() {
        SuningBaseActivity sbActivity = getActivity();
        if (sbActivity != null) {
            sbActivity.hideLoadingView();
        }
    }

    /**
     * 请求权限的结果回调，分享多图需要打开sd卡权限
     *
     * @param requestCode  请求码
     * @param permissions  申请的权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Resumes only on a single granted result for REQUEST_SDCARD; a denial sends no plugin
        // result, so the page gets no reply.
        if (requestCode == REQUEST_SDCARD && grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new Thread(new Share.MediaBitmapRunnable(type, picUrl)).start();
        }
    }


    String picUrl;
    String type;

    /**
     * 调用本地分享到第三方平台 分享
     */
    public void callNativeShare(String title, String desc, String url, String headImgUrl, final String channel
            , String path, String userName, String channelType, String timelineImageUrl, String posterImageUrl, String posterBarcodeUrl, String giftContent, String timelineWebUrl
    ) {
        // 跳转到nativeshare分享页面
        Intent intent = new Intent(activity, ShareActivity.class);
        // The same title and url are also passed below as barcodeTitle and barcodeUrl for the
        // code-image share, but only when they are non-empty.
        intent.putExtra("title", title);
        intent.putExtra("content", desc);
        if (!TextUtils.isEmpty(headImgUrl)) {
            intent.putExtra("imgUrl", headImgUrl);
        }
        intent.putExtra("webpageUrl", url);
        // Fixed source marker read by ShareActivity.
        intent.putExtra("shareFrom", 1000);
        if (!TextUtils.isEmpty(channel)) {
            intent.putExtra("shareWays", channel);
        }
        //二维码分享
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("barcodeTitle", title);
        }
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("barcodeUrl", url);
        }

        //小程序分享
        if (TextUtils.isEmpty(userName) || "null".equals(userName) || TextUtils.isEmpty(path) || "null".equals(path)) {

        } else {
            intent.putExtra("userName", userName);
            intent.putExtra("path", path);
            intent.putExtra("userMini", true);

        }
        if (!PluginWebUtil.isEmpty(channelType)) {
            intent.putExtra("channelType", channelType);
        }
        if (!PluginWebUtil.isEmpty(timelineImageUrl)) {
            intent.putExtra("timeline_image_url", timelineImageUrl);
        }

        // timelineWebUrl takes priority for poster_image_url; posterImageUrl is used only when
        // timelineWebUrl is empty.
        if (!PluginWebUtil.isEmpty(timelineWebUrl)) {
            intent.putExtra("poster_image_url", timelineWebUrl);
        } else if (!PluginWebUtil.isEmpty(posterImageUrl)) {
            intent.putExtra("poster_image_url", posterImageUrl);
        }

        if (!PluginWebUtil.isEmpty(posterBarcodeUrl)) {
            intent.putExtra("poster_barcode_url", posterBarcodeUrl);
        }

        if (!PluginWebUtil.isEmpty(giftContent)) {
            intent.putExtra("gift_content", giftContent);
        }

        // Request code 203 is what onActivityResult checks to pick up this screen's result.
        mWebviewInterface.startActivityForResult(this, intent, 203);
    }


    /**
     * 直接分享图片到微信好友或朋友圈
     *
     * @param bmp     要分享的图片
     * @param channel "1"为好友，""为朋友圈
     */
    private void sharePicToWX(Bitmap bmp, String channel) {
        // The listener is set before the share call so it is in place when the result comes back.
        // Results reach the page as booleans here, unlike the "1"/"0" strings used by
        // share2WxFriend and share2WxCircle.
        if (ShareUtils.isInstallWeChart(activity)) {
            ShareUtil.setWXLisener(new ShareUtil.WXShareLisener() {
                @Override
                public void onWXshareSuccess() {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, true));
                }

                @Override
                public void onWXShareFailed() {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, false));
                }
            });
            ShareUtil.sharePicToWX(activity, bmp, channel);
        } else if (!ShareUtils.isInstallWeChart(activity)) {
            showToast(R.string.app_share_no_weixin);
        }
    }

    private void showToast(final int resId) {
        // Posted to the UI thread because this is also reached from MediaBitmapRunnable on a
        // worker thread.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SuningToaster.showMessage(activity, resId);
                }
            });
        }

    }

    /**
     * Worker task for callMediaShare: it downloads the picture off the UI thread, then shares it
     * by the way code in shareWays ("1" friend, "2" circle, "3" QQ).
     */
    public class MediaBitmapRunnable implements Runnable {
        private Bitmap bitmap;
        private String iconUrl;
        private String shareWays;

        public MediaBitmapRunnable(String ways, String iconUrl) {
            this.shareWays = ways;
            this.iconUrl = iconUrl;
        }

        @Override
        public void run() {
            bitmap = ImageFetchUtil.downloadBitmap(iconUrl, false);
            // The local cached path is looked up after the download, because the QQ path shares a
            // file path instead of the bitmap.
            final String imagePath = ImageFetchUtil.getLocalImagePath(iconUrl);

            switch (shareWays) {
                case "1"://微信
                    ShareUtil.getWXapi(activity);
                    sharePicToWX(bitmap, "1");
                    break;
                case "2"://朋友圈
                    ShareUtil.getWXapi(activity);
                    sharePicToWX(bitmap, "");
                    break;
                case "3"://qq
                    if (activity != null) {
                        // The QQ multi-picture share is posted to the UI thread, since this run
                        // method is on a worker thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ArrayList<String> list = new ArrayList<String>();
                                list.add(imagePath);
                                ShareUtils.shareMutiPicsToQQ(activity, list);
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Worker task for callDirectShare when an icon URL exists: it downloads the icon and then
     * shares to the WX friend (1) or circle (2). Any other way, such as 8, still downloads but
     * then does nothing here.
     */
    public class RequestBitmapRunnable implements Runnable {
        private Bitmap bitmap;
        private String iconUrl;
        private String title;
        private String shareContentWithOutUrl;
        private String shareContentWxCircle;
        private String targetUrl;
        private int shareWays;


        public RequestBitmapRunnable(int ways, String iconUrl, String title, String shareContentWithOutUrl
                , String shareContentWxCircle, String targetUrl) {
            this.shareWays = ways;
            this.iconUrl = iconUrl;
            this.title = title;
            this.shareContentWithOutUrl = shareContentWithOutUrl;
            this.shareContentWxCircle = shareContentWxCircle;
            this.targetUrl = targetUrl;
        }

        @Override
        public void run() {
            bitmap = ImageFetchUtil.downloadBitmap(iconUrl, false);
            switch (shareWays) {
                case 1://微信
                    ShareUtil.getWXapi(activity);
                    share2WxFriend(title, shareContentWithOutUrl, bitmap, targetUrl);
                    break;
                case 2://朋友圈
                    ShareUtil.getWXapi(activity);
                    share2WxCircle(title, shareContentWxCircle, bitmap, targetUrl);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 调用本地平台分享
     *
     * @param title      分享标题
     * @param desc       分享描述
     * @param url        分享链接
     * @param headImgUrl 分享图标
     * @param shareWays  1微信，2朋友圈，8复制
     */
    public void callDirectShare(String title, String desc, String url, String headImgUrl, int shareWays) {

        // An empty title falls back to ShareUtil.getShareTitle().
        final String shareTitle = TextUtils.isEmpty(title) ? ShareUtil.getShareTitle() : title;
        final String shareContentWithOutUrl;
        final String shareContentWxCircle;
        String content = "";
        // The text is split at the first "http". For example, desc "Buy now http..." gives
        // shareContentWithOutUrl "Buy now " (indexOf is 8) while the circle text keeps the whole
        // desc. Without "http", the circle text gets the default link appended after a space.
        if (TextUtils.isEmpty(desc) || !desc.contains("http")) {
            shareContentWithOutUrl = desc;
            content = desc + " " + "https://m.mall.example";
            shareContentWxCircle = content;
        } else {
            shareContentWithOutUrl = desc.substring(0, desc.indexOf("http"));
            shareContentWxCircle = desc;
        }
        //获取图片动态链接
        String iconUrl = headImgUrl;

        //获取链接动态链接
        String dyhUrl;
        String targetUrl;
        // An empty url falls back to the fixed default link, so targetUrl is never empty.
        if (TextUtils.isEmpty(url)) {
            dyhUrl = "https://m.mall.example";
            targetUrl = dyhUrl;
        } else {
            dyhUrl = url;
            targetUrl = dyhUrl;
        }
        SuningHurlStack.UrlFilter urlFilter = SuningCaller.getInstance().getTaskUrlFilter();

        // Both URLs go through the task URL filter when one exists. A bad URL throws, is logged,
        // and stops the try block: if the icon URL fails, targetUrl keeps its unfiltered value; if
        // only targetUrl fails, the icon URL stays filtered.
        if (urlFilter != null) {
            try {
                String imgUrl = iconUrl;
                String imgUrlDynamic;
                if (!TextUtils.isEmpty(imgUrl)) {
                    imgUrlDynamic = urlFilter.performFiltering(new URL(imgUrl)).toString();
                    imgUrl = imgUrlDynamic;
                    iconUrl = imgUrl;
                }

                String loadUrl = targetUrl;
                String loadUrlDynamic;
                if (!TextUtils.isEmpty(loadUrl)) {
                    loadUrlDynamic = urlFilter.performFiltering(new URL(loadUrl)).toString();
                    loadUrl = loadUrlDynamic;
                    targetUrl = loadUrl;
                }
            } catch (Exception e) {
                SuningLog.e("SnappApp", e);
            }
        }

        // Built after filtering so the copied text holds the filtered link; the title and link are
        // joined with no separator.
        final String copyContent = shareTitle + targetUrl;

        final Bitmap bitmap[] = new Bitmap[1];

        // With an icon URL, the download and WX share happen on a worker thread. Without one, the
        // bundled icon is decoded and the share is done here on the calling thread.
        if (!TextUtils.isEmpty(iconUrl)) {
            new Thread(new Share.RequestBitmapRunnable(shareWays, iconUrl, shareTitle, shareContentWithOutUrl, shareTitle + "," + shareContentWxCircle, targetUrl)).start();
        } else {
            if (bitmap[0] == null) {
                bitmap[0] = BitmapFactory.decodeResource(activity.getResources(), R.drawable.square_lion_icon);
            }
            switch (shareWays) {
                case 1://微信
                    ShareUtil.getWXapi(activity);
                    share2WxFriend(shareTitle, shareContentWithOutUrl, bitmap[0], targetUrl);
                    break;
                case 2://朋友圈
                    ShareUtil.getWXapi(activity);
                    share2WxCircle(shareTitle, shareTitle + "," + shareContentWxCircle, bitmap[0], targetUrl);
                    break;
                default:
                    break;
            }
        }

        // Copying (way 8) is handled apart from the icon branches, so it happens whether or not an
        // icon URL was given.
        switch (shareWays) {
            case 8://复制
                share2Copy(copyContent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 分享到微信好友
     *
     * @param title  标题
     * @param desc   描述
     * @param bitmap 分享图片
     * @param url    链接
     */
    private void share2WxFriend(String title, String desc, Bitmap bitmap, String url) {
        // The click event is logged before the install check, so it is counted even when the app
        // is missing and only a toast is shown.
        StatisticsTools.setClickEvent("121405");
        if (ShareUtils.isInstallWeChart(activity)) {
            ShareUtil.setWXLisener(new ShareUtil.WXShareLisener() {
                @Override
                public void onWXshareSuccess() {
                    // Friend and circle shares report "1" for success and "0" for failure as
                    // strings to the stored callbackContext.
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "1"));
                }

                @Override
                public void onWXShareFailed() {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "0"));
                }
            });
            ShareUtil.shareToWeiXin(activity, title, desc, bitmap, url, "1");
            SuningLog.e("---sharewx---", "wx friend,title:" + title + ",content:" + desc);
        } else if (!ShareUtils.isInstallWeChart(activity)) {
            showToast(R.string.app_share_no_weixin);
        }
    }

    /**
     * 分享到微信朋友圈
     *
     * @param title  标题
     * @param desc   描述
     * @param bitmap 分享图片
     * @param url    链接
     */
    private void share2WxCircle(String title, String desc, Bitmap bitmap, String url) {
        // Same flow as share2WxFriend but with a different event code and the empty channel, which
        // selects the circle target.
        StatisticsTools.setClickEvent("121406");
        if (ShareUtils.isInstallWeChart(activity)) {
            ShareUtil.setWXLisener(new ShareUtil.WXShareLisener() {
                @Override
                public void onWXshareSuccess() {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "1"));
                }

                @Override
                public void onWXShareFailed() {
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, "0"));
                }
            });
            ShareUtil.shareToWeiXin(activity, title, desc, bitmap, url, "");
            SuningLog.e("---share2wx---", "wx friend,title:" + title + ",content:" + desc);
        } else if (!ShareUtils.isInstallWeChart(activity)) {
            showToast(R.string.app_share_no_weixin);
        }
    }

    /**
     * 复制文字到剪贴板
     *
     * @param text 要复制的文字
     */
    private void share2Copy(String text) {
        // Puts the text on the clipboard, then toasts and logs the event. This runs on the calling
        // thread and does not use callbackContext.
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("sn", text);
        cm.setPrimaryClip(clip);
        SuningToaster.showMessage(activity, R.string.act_shake_cloudbox_copy_toast);
        StatisticsTools.setClickEvent("121410");
        SuningLog.e("clipboard_content", text);
    }

    /**
     * 保存分享信息
     *
     * @param shareInfoStr 分享信息
     */
    public void saveShareInfo(String shareInfoStr) {
        SuningLog.d("==webview saveShareInfo==", shareInfoStr);
        // Without a plugin interface, the share info is dropped without notice.
        if (mPluginInterface != null) {
            mPluginInterface.setShareInfoStr(shareInfoStr);
        }
    }


    /**
     * 拼购分享，当前为空实现
     *
     * @param jsonArray 页面传入的参数
     */
    private void goPinGoShare(JSONArray jsonArray) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Matches the 203 request made by callNativeShare. The result is looked up by key in
        // order: the WX result, then QQ, then weibo. If none is set, the last lookup's value is
        // passed on, which is null when that key is absent.
        if (requestCode == 203 && intent != null) {
            String shareResult = intent.getStringExtra("wx_share_result");
            if (TextUtils.isEmpty(shareResult)) {
                shareResult = intent.getStringExtra("qq_share_result");
            }
            if (TextUtils.isEmpty(shareResult)) {
                shareResult = intent.getStringExtra("weibo_share_result");
            }
            if (callbackContext != null) {
                // The result goes both to the bridge callback here and to the page's
                // callNativeShareResult function below.
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, shareResult));
            }
            callBackShareResult(shareResult);
        }
    }

    /**
     * 分享结果 回调函数
     *
     * @param result 分享结果
     */
    private void callBackShareResult(final String result) {
        // Skipped when the activity is finishing; the script runs on the UI thread and only while
        // the web view is alive.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null && !webView.hasDestroyed()) {
                        // The result is inserted as raw script text, not as a quoted string, so it
                        // is evaluated as an expression: a result of 1 calls
                        // callNativeShareResult(1), and a null result becomes the literal null.
                        String script = "javascript:try{" + "if(callNativeShareResult && typeof(callNativeShareResult) == 'function'){" + "callNativeShareResult(" + result + ")" + "};" + "}catch(e){" + "console.log('exception callNativeShareResult');" + "};";
                        webView.loadUrl(script);
                    }
                }
            });
        }
    }

    /**
     * 跳转第三方应用
     *
     * @param packageName 包名
     * @param className   启动类名
     */
    private static void jumpTo3rdApp(Context context, String packageName, String className) {
        try {
            Intent intent = new Intent();
            // An explicit component plus the MAIN action and LAUNCHER category opens the app's
            // launcher screen. NEW_TASK is needed so that startActivity also works when the
            // Context is not an activity.
            ComponentName cn = new ComponentName(packageName, className);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as the target app not being installed, shows a failure toast
            // instead of throwing.
            SuningToaster.showMessage(context, R.string.jump_2_3rd_app_fail);
        }
    }
}
