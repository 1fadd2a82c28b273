/*
 * Sets up push messaging through YxPushManager and decides how incoming pushes are shown and
 * opened. initWithCallback picks a push config from the server environment, registers, and
 * installs a receiver whose callbacks post UmengPushEvent events, start InitialActivity on a tap
 * and build notifications. Notification building goes through buildNotification, and when the
 * message carries an image, buildNotificationWithImage downloads it on the calling thread and
 * wraps it in a big-picture style. isSmallIconEnabled runs once per initialization and stores its
 * answer in the static useTrSmallIcon flag, which stays false until initialization runs. Every
 * method with a body first asks the patch proxy whether a replacement is installed and, if so,
 * returns that result without running its own code.
 */
package com.mivaro.mobile.snsm.host.push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.SuningApplication;
import com.mivaro.mobile.snsm.host.InitialActivity;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.base.event.UmengPushEvent;
import com.yxpush.lib.YxPushManager;
import com.yxpush.lib.bean.YxMessage;
import com.yxpush.lib.bean.YxPushConfig;
import com.yxpush.lib.inter.YxPushReceiver;
import com.yxpush.lib.inter.YxPushRegisterResultReceiver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 推送消息自定义样式
 */
public class PushInitializer {
    /**
     * App key shared by all three environment configurations built in initWithCallback.
     */
    private static String appKey = "SNYGJS";
    /**
     * Written by initWithCallback from isSmallIconEnabled and read by buildNotification; it keeps
     * its default of false if initialization has not run.
     */
    private static boolean useTrSmallIcon;
    /**
     * Redirect slot consulted by every PatchProxy.proxy call in this class; each anonymous
     * receiver below declares its own slot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * onSuccess is reached only from the main process, while onFailure is reached from whichever
     * process gets the registration failure.
     */
    public interface PushRegisterCallback {
        void onSuccess(String deviceToken);

        void onFailure();
    }

    /**
     * Same as initWithCallback with no callback, so registration results are only logged and
     * posted as events.
     */
    public static void init(final SuningApplication application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 18312, new Class[]{SuningApplication.class}, Void.TYPE).isSupported) {
            return;
        }
        initWithCallback(application, null);
    }

    /**
     * Configures and registers push for the given application and installs the message receiver;
     * callbacks arrive later through the receivers, not during this call.
     */
    public static void initWithCallback(final SuningApplication application, final PushRegisterCallback pushRegisterCallback) {
        if (PatchProxy.proxy(new Object[]{application, pushRegisterCallback}, null, changeQuickRedirect, true, 18313, new Class[]{SuningApplication.class, PushRegisterCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Computed before registration so that any notification built afterwards sees the final
        // flag value.
        useTrSmallIcon = isSmallIconEnabled(application);
        YxPushConfig build;
        // String switch on the environment: "prexg" maps to env "xgpre", "prd" to "prd", and any
        // other value to "pre"; a null environment would throw NullPointerException because a
        // string switch calls hashCode on it.
        switch (SuningUrl.ENVIRONMENT) {
            case "prexg":
                build = new YxPushConfig.Builder(appKey)
                        .setEnv("xgpre")
                        .showUmengToast(false)
                        .supportOppoPush(true)
                        .build();
                break;
            case "prd":
                build = new YxPushConfig.Builder(appKey)
                        .setEnv("prd")
                        .showUmengToast(false)
                        .supportOppoPush(true)
                        .build();
                break;
            default:
                build = new YxPushConfig.Builder(appKey)
                        .setEnv("pre")
                        .showUmengToast(false)
                        .supportOppoPush(true)
                        .build();
                break;
        }
        // Registration receiver; the callback and the event are delivered only from these methods.
        YxPushManager.initPush(application, build, new YxPushRegisterResultReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPushRegisterFailure(String errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 18320, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The failure reaches the caller before logging, with no main-process check,
                // unlike the success path.
                if (pushRegisterCallback != null) {
                    pushRegisterCallback.onFailure();
                }
                SuningLog.d("PushMgr", "onPushRegisterFailure errorCode = " + errorCode + " errorMsg = " + errorMsg);
            }

            @Override
            public void onPushRegisterSuccess(String deviceToken) {
                if (PatchProxy.proxy(new Object[]{deviceToken}, this, changeQuickRedirect, false, 18319, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Non-main processes stop here, so the event and onSuccess are delivered only in
                // the main process.
                if (!YxPushManager.isMainProcess(application)) {
                    SuningLog.w("PushMgr", "onPushRegisterSuccess is not main process");
                    return;
                }
                // The event carries the device push category as a string together with the token.
                application.postEvent(new UmengPushEvent(String.valueOf(YxPushManager.getDevicePushCategory(application)), deviceToken));
                if (pushRegisterCallback != null) {
                    pushRegisterCallback.onSuccess(deviceToken);
                }
                SuningLog.i("PushMgr", "onPushRegisterSuccess deviceToken = " + deviceToken);
            }
        });
        // Receiver for message arrival, notification taps and custom notification construction.
        YxPushManager.setPushReceiver(new YxPushReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMessageReceive(Context context, YxMessage yxMessage) {
                if (PatchProxy.proxy(new Object[]{context, yxMessage}, this, changeQuickRedirect, false, 18321, new Class[]{Context.class, YxMessage.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A silent message only posts the generic "UMPush" event; no notification or
                // activity is started here.
                if (yxMessage == null) {
                    SuningLog.i("PushMgr", "onMessageReceive yxMessage is null");
                    return;
                }
                SuningLog.i("PushMgr", "onNotificationClicked" + yxMessage.toString());
                SuningApplication.getInstance().postEvent(new UmengPushEvent("UMPush"));
            }

            @Override
            public void onNotificationClicked(Context context, YxMessage yxMessage) {
                if (PatchProxy.proxy(new Object[]{context, yxMessage}, this, changeQuickRedirect, false, 18322, new Class[]{Context.class, YxMessage.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Everything runs inside the try, so a failure anywhere, including startActivity,
                // returns quietly instead of propagating to the push library.
                try {
                    if (yxMessage == null) {
                        SuningLog.i("PushMgr", "onNotificationClicked yxMessage is null");
                        return;
                    }
                    // Falls back to the application context so the intent can still be built.
                    if (context == null) {
                        context = SuningApplication.getInstance();
                    }
                    SuningLog.i("PushMgr", "onNotificationClicked" + yxMessage.toString());
                    SuningApplication.getInstance().postEvent(new UmengPushEvent("UMPush"));
                    // NEW_TASK is needed when starting an activity from a non-activity context;
                    // CLEAR_TOP brings an existing InitialActivity forward and removes activities
                    // above it.
                    Intent intent = new Intent(context, InitialActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Extras mark the launch as coming from a push and carry the payload as JSON
                    // from HomeRemindHelper.toAdJson, a type of "0" and the message's extension
                    // map.
                    intent.putExtra("isMsgFromYunxin", true);
                    intent.putExtra("userData", HomeRemindHelper.toAdJson(yxMessage));
                    intent.putExtra("type", "0");
                    intent.putExtra("mapExt", yxMessage.getMapExt());
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }

            @Override
            public Notification onNotification(Context context, YxMessage yxMessage) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{context, yxMessage}, this, changeQuickRedirect, false, 18323, new Class[]{Context.class, YxMessage.class}, Notification.class);
                if (result.isSupported) {
                    return (Notification) result.result;
                }
                // Title and alert are both required; a missing message or either empty field
                // yields null instead of a notification.
                if (yxMessage == null || TextUtils.isEmpty(yxMessage.getTitle()) || TextUtils.isEmpty(yxMessage.getAlert())) {
                    SuningLog.i("PushMgr", "onNotification yxMessage is null");
                    return null;
                }
                SuningLog.i("PushMgr", "onNotification" + yxMessage.toString());
                // Messages without an image URL get the plain builder; the others go through the
                // download path, which itself falls back to the plain builder if the image cannot
                // be fetched.
                NotificationCompat.Builder buildNotificationWithImage = TextUtils.isEmpty(yxMessage.getImage()) ? buildNotification(context, yxMessage.getTitle(), yxMessage.getAlert(), yxMessage.getTicker()) : buildNotificationWithImage(context, yxMessage.getTitle(), yxMessage.getAlert(), yxMessage.getTicker(), yxMessage.getImage());
                if (buildNotificationWithImage != null) {
                    return buildNotificationWithImage.build();
                }
                return null;
            }
        });
    }

    /**
     * Returns true only when the context is non-null, the process is the main one, the API level
     * is at least 21, the preference "yx_notify_icon_switch" is "1" and "yx_notify_icon_value"
     * matches the device brand; every other path, including any exception, returns false.
     */
    private static boolean isSmallIconEnabled(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 18314, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (context != null) {
            try {
                if (YxPushManager.isMainProcess(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    SuningSP instance = SuningSP.getInstance();
                    // A missing switch defaults to "0", which disables the feature.
                    if (!"1".equals(instance.getPreferencesVal("yx_notify_icon_switch", "0"))) {
                        return false;
                    }
                    String preferencesVal = instance.getPreferencesVal("yx_notify_icon_value", "");
                    if (!TextUtils.isEmpty(preferencesVal)) {
                        // A value of "*" (surrounding spaces ignored) matches every brand.
                        if ("*".equals(preferencesVal.trim())) {
                            return true;
                        }
                        // Matching is case-insensitive prefix matching. For example, the value
                        // "abc,de" and the brand "ABCD" give "abcd".startsWith("abc"), which
                        // returns true.
                        String lowerCase = preferencesVal.toLowerCase();
                        String brand = Build.BRAND;
                        if (brand != null) {
                            String lowerBrand = brand.toLowerCase();
                            if (lowerCase.contains(",")) {
                                // Entries are not trimmed, so "abc, de" yields the entry " de",
                                // which matches only a brand that starts with a space. An empty
                                // entry, as in ",abc", matches every brand because startsWith("")
                                // is true. Trailing empty entries are dropped by split, so "abc,"
                                // behaves like "abc".
                                String[] split = lowerCase.split(",");
                                // A value of only commas, such as ",", splits to an empty array
                                // and gives false.
                                if (split.length > 0) {
                                    for (String prefix : split) {
                                        if (lowerBrand.startsWith(prefix)) {
                                            return true;
                                        }
                                    }
                                    return false;
                                }
                                return false;
                            }
                            // Without a comma, the whole value is treated as a single prefix.
                            return lowerBrand.startsWith(lowerCase);
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            } catch (Exception e) {
                SuningLog.e("PushMgr", "isShowTrSmallIcon occurred exception ");
                return false;
            }
        }
        return false;
    }

    /**
     * Builds a notification that is dismissed when tapped and timestamped with the current time,
     * with the app notification drawable as its large icon.
     */
    private static NotificationCompat.Builder buildNotification(Context context, String title, String alert, String ticker) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, alert, ticker}, null, changeQuickRedirect, true, 18315, new Class[]{Context.class, String.class, String.class, String.class}, NotificationCompat.Builder.class);
        if (result.isSupported) {
            return (NotificationCompat.Builder) result.result;
        }
        Bitmap drawableToBitmap = drawableToBitmap(context, R.drawable.icon_notification);
        NotificationCompat.Builder autoCancel = new NotificationCompat.Builder(context).setContentTitle(title).setContentText(alert).setTicker(ticker).setAutoCancel(true);
        autoCancel.setWhen(System.currentTimeMillis());
        if (useTrSmallIcon) {
            autoCancel.setSmallIcon(R.drawable.icon_notification_tr);
        } else {
            autoCancel.setSmallIcon(R.drawable.icon_notification_tr);
        }
        // If the drawable cannot be rendered, no large icon is set and the notification is still
        // returned.
        if (drawableToBitmap != null) {
            autoCancel.setLargeIcon(drawableToBitmap);
        }
        return autoCancel;
    }

    /**
     * Adds an expanded big-picture view on top of the plain builder. The image is fetched
     * synchronously, so this blocks the calling thread for the duration of the download.
     */
    private static NotificationCompat.Builder buildNotificationWithImage(Context context, String title, String alert, String ticker, String imageUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, alert, ticker, imageUrl}, null, changeQuickRedirect, true, 18316, new Class[]{Context.class, String.class, String.class, String.class, String.class}, NotificationCompat.Builder.class);
        if (result.isSupported) {
            return (NotificationCompat.Builder) result.result;
        }
        NotificationCompat.Builder buildNotification = buildNotification(context, title, alert, ticker);
        if (buildNotification != null) {
            Bitmap downloadBitmap = downloadBitmap(imageUrl);
            // A failed download falls back to the plain notification rather than null.
            if (downloadBitmap == null) {
                return buildNotification;
            }
            // In the expanded view, the title is repeated and the alert text becomes the summary
            // under the picture.
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setBigContentTitle(title);
            bigPictureStyle.setSummaryText(alert);
            bigPictureStyle.bigPicture(downloadBitmap);
            buildNotification.setStyle(bigPictureStyle);
            return buildNotification;
        }
        return null;
    }

    /**
     * Renders a drawable resource into a bitmap at its intrinsic size, returning null for a
     * non-positive id or any failure.
     */
    private static Bitmap drawableToBitmap(Context context, int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(resId)}, null, changeQuickRedirect, true, 18317, new Class[]{Context.class, Integer.TYPE}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // Resource ids are positive, so zero or a negative id is rejected before the lookup.
        if (resId <= 0) {
            SuningLog.w("PushMgr", "getLargeNoticeIcon drawable id invalid");
            return null;
        }
        try {
            Drawable drawable = context.getResources().getDrawable(resId);
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            // Opaque drawables use RGB_565 at 2 bytes per pixel instead of 4. For example, a 96x96
            // icon takes 18,432 bytes instead of 36,864. A drawable without an intrinsic size
            // reports -1, so createBitmap throws and the catch returns null.
            Bitmap createBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(createBitmap);
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            drawable.draw(canvas);
            return createBitmap;
        } catch (Exception e) {
            SuningLog.w("PushMgr", "getLargeNoticeIcon occurred exception");
            return null;
        }
    }

    /**
     * Fetches an image over an HTTP GET with a 3-second connect timeout and decodes it. Returns
     * null for an empty URL, a non-200 response, undecodable bytes or any exception.
     */
    private static Bitmap downloadBitmap(String imageUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageUrl}, null, changeQuickRedirect, true, 18318, new Class[]{String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            SuningLog.w("PushMgr", "getNotificationImage: empty image url");
            return null;
        }
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            try {
                HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(imageUrl).openConnection();
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(false);
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setConnectTimeout(3000);
                httpURLConnection.setUseCaches(true);
                httpURLConnection.connect();
                // Only status 200 is read; any other response code returns null without reading
                // the body.
                if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = httpURLConnection.getInputStream();
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] bArr = new byte[1024];
                    // Copies the body into memory, at most 1024 bytes per read, until read returns
                    // -1. For example, a 2,500-byte image needs at least three reads.
                    while (true) {
                        int read = inputStream.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        byteArrayOutputStream.write(bArr, 0, read);
                    }
                    byteArrayOutputStream.flush();
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    // decodeByteArray returns null for bytes it cannot decode, and that null is
                    // passed on so the caller keeps the plain notification.
                    Bitmap decodeByteArray = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            SuningLog.e(e + "");
                        }
                    }
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception e) {
                        SuningLog.e(e + "");
                    }
                    return decodeByteArray;
                }
                return null;
            } catch (Exception e) {
                SuningLog.e("PushMgr", "getNotificationImage: Exception = " + e);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception closeError) {
                        SuningLog.e(closeError + "");
                    }
                }
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception closeError) {
                        SuningLog.e(closeError + "");
                    }
                }
                return null;
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    SuningLog.e(e + "");
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e) {
                    SuningLog.e(e + "");
                }
            }
            throw th;
        }
    }
}
