package com.mivaro.mobile.share.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shares pages, pictures and mini programs to WeChat (channel "1" is a chat with a friend, as the
 * share panel's friend button sends it; any other, the moments timeline), and keeps the listener
 * that the WeChat answer is handed to.
 */
public class ShareUtil {

    /**
     * Told whether WeChat shared.
     */
    public interface WXShareLisener {
        void onWXshareSuccess();

        void onWXShareFailed();
    }

    /**
     * Told each click in the share sheet (its statistics code).
     */
    public interface ClickEventLisener {
        void setClickEvent(String clickEvent);
    }

    /**
     * Told the share channel that was chosen.
     */
    public interface ClickChannelEventLisener {
        void onClickChannel(int channel);
    }

    /** The app id registered with WeChat. */
    public static String weiXinAppKey = "YOUR_WECHAT_APP_ID";
    /** "1" hides the QQ channel. */
    public static String BLOCKQQ = "0";
    /** "1" hides the WeChat channels. */
    public static String BLOCKWX = "0";

    private static final int THUMB_SIZE = 150;
    private static final Pattern URL = Pattern.compile("https?://\\S+");

    private static WXShareLisener sWXLisener;
    private static ClickEventLisener sClickEventLisener;
    private static ClickChannelEventLisener sClickChannelEventLisener;

    private ShareUtil() {
    }

    public static IWXAPI getWXapi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), weiXinAppKey, false);
        api.registerApp(weiXinAppKey);
        return api;
    }

    public static void setWXLisener(WXShareLisener listener) {
        sWXLisener = listener;
    }

    public static WXShareLisener getWXLisener() {
        return sWXLisener;
    }

    public static void setClickEventLisener(ClickEventLisener listener) {
        sClickEventLisener = listener;
    }

    public static ClickEventLisener getClickEventLisener() {
        return sClickEventLisener;
    }

    public static void setClickChannelEventLisener(ClickChannelEventLisener listener) {
        sClickChannelEventLisener = listener;
    }

    public static ClickChannelEventLisener getClickChannelEventLisener() {
        return sClickChannelEventLisener;
    }

    /**
     * 1 when the app is installed, 0 when it is not.
     */
    public static int isAppInstalled2(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The app's name, the title of a share that has none.
     */
    public static String getShareTitle() {
        Context context = com.mivaro.mobile.module.Module.getApplication();
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    /**
     * The text with the share channel added to its first link, so that visits can be told apart
     * by channel.
     */
    public static String shareWebUrl(String text, int channel) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Matcher matcher = URL.matcher(text);
        if (!matcher.find()) {
            return text;
        }
        String url = matcher.group();
        String tagged = url + (url.contains("?") ? "&" : "?") + "channel=" + channel;
        return text.substring(0, matcher.start()) + tagged + text.substring(matcher.end());
    }

    private static int scene(String channel) {
        return "1".equals(channel) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
    }

    private static byte[] thumb(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }

    private static boolean send(IWXAPI api, WXMediaMessage message, String transaction, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        return api.sendReq(req);
    }

    public static boolean shareToWeiXin(Context context, String title, String content, Bitmap bitmap, String url,
                                        String channel, IWXAPI api) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = content;
        message.thumbData = thumb(bitmap);
        return send(api, message, "webpage", scene(channel));
    }

    public static boolean shareToWeiXin(Activity activity, String title, String content, Bitmap bitmap, String url,
                                        String channel) {
        return shareToWeiXin(activity, title, content, bitmap, url, channel, getWXapi(activity));
    }

    /**
     * Shares a page to the moments timeline without a picture (only its URL is known).
     */
    public static boolean shareToCircle(Activity activity, String title, String content, String url, String imgUrl,
                                        String channel) {
        return shareToWeiXin(activity, title, content, null, url, channel);
    }

    public static boolean sharePicToWX(Context context, Bitmap bitmap, String channel, IWXAPI api) {
        if (bitmap == null) {
            return false;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        message.thumbData = thumb(bitmap);
        return send(api, message, "img", scene(channel));
    }

    public static boolean sharePicToWX(Activity activity, Bitmap bitmap, String channel) {
        return sharePicToWX(activity, bitmap, channel, getWXapi(activity));
    }

    /**
     * Shares a mini program page (user name and path), with the web page as the fallback for old
     * WeChat versions; miniType is the program's version type.
     */
    public static boolean shareMiniProgram(Context context, String userName, String path, String webpageUrl,
                                           String title, String content, Bitmap bitmap, IWXAPI api, int miniType) {
        WXMiniProgramObject program = new WXMiniProgramObject();
        program.webpageUrl = webpageUrl;
        program.userName = userName;
        program.path = path;
        program.miniprogramType = miniType;
        WXMediaMessage message = new WXMediaMessage(program);
        message.title = title;
        message.description = content;
        message.thumbData = thumb(bitmap);
        return send(api, message, "miniProgram", SendMessageToWX.Req.WXSceneSession);
    }
}
