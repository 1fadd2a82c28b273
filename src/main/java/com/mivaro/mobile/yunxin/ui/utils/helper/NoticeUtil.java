/*
 * Builds and posts Android status-bar notifications for grouped chat messages and single push
 * messages, decides how each one sounds or vibrates, and stores the user's notification
 * preferences. notifyMessages and showPushMsg build an Intent, a PendingIntent and a
 * Notification.Builder, then hand sound and vibration to setNotificationVoiceOrVibrate below API
 * 26 or to setChannelVoiceOrVibrate on API 26 and up. Both of those read isVoiceEnabled,
 * isVibrateEnabled and the ringer mode. Push messages with an image go through BigPictureTask,
 * which downloads the picture in the background with downloadNotificationImage before posting.
 * Notification ids are the hashCode of a channel id or a message id, so cancelling must hash the
 * same string. Most methods first ask PatchProxy whether a patch replaces them and, if so, return
 * that result instead.
 */
package com.mivaro.mobile.yunxin.ui.utils.helper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.bean.NoticeMsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.PushMsgEntity;
import com.mivaro.mobile.yunxin.ui.service.YXBaseChatService;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.BitmapUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DataUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 通知栏上的提示
 */
public class NoticeUtil {
    /**
     * Nothing in this class assigns it. When it is true and getTrSmallIconRes returns a positive
     * id, notifyMessages and showPushMsg use the transparent small icon instead of
     * getSmallIconRes. shouldShowTrSmallIcon computes a matching decision but does not store it
     * here.
     */
    public static boolean useTrSmallIcon;

    /**
     * Only isNotifyEnabled reads this flag and nothing in this class writes it, so it stays true.
     */
    private static boolean notifyEnabledFlag = true;

    /**
     * Passed to the PatchProxy.proxy call at the top of each static method. When that call reports
     * isSupported, the method returns the patched result and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 震动通知
     *
     * @param context
     */
    public static void vibrate(Context context) {
        // Patch check. If a patch handles the call, the body below is skipped.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24515, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        // A missing vibrator service is skipped quietly. vibrate(long) gives a single pulse
        // lasting the given number of milliseconds, here half a second.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(500);
        }
    }

    /**
     * Plays the default notification ringtone once through a new MediaPlayer on the notification
     * stream, unless that stream's volume is zero.
     */
    public static void playVoice(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24516, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // A new player is created on each call. It is released by the completion listener
            // after playback, or at once in the zero-volume branch.
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(context, soundUri);
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // At zero notification volume the sound would not be heard, so the player is released
            // without being prepared.
            if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                player.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                // prepare() is synchronous and blocks the calling thread until the data source is
                // ready. A failure here or in setDataSource goes to the catch below and is only
                // logged.
                player.prepare();
                player.start();
            } else {
                player.release();
            }
        } catch (Exception e) {
            SuningLog.e("NoticeUtil", "_fun#voiceNotice: " + e);
        }
    }

    /**
     * Returns the DeviceInfoService held by the YXBaseChatService singleton, or null when that
     * singleton is not available. Callers that pass checkOption stop configuring sound when this
     * is null.
     */
    private static DeviceInfoService getDeviceInfoService() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 24517, new Class[0], DeviceInfoService.class);
        if (proxyResult.isSupported) {
            return (DeviceInfoService) proxyResult.result;
        }
        YXBaseChatService chatService = YXBaseChatService.getInstance();
        if (chatService == null) {
            SuningLog.w("NoticeUtil", "_fun#getDeviceInfoService:not found YXBaseChatService");
            return null;
        }
        return chatService.getDeviceInfoService();
    }

    /**
     * 提示音-震动
     *
     * @param context
     */
    public static void playVoiceOrVibrate(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 24518, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both flags default to true when never stored. Sound plays whenever voice is enabled,
        // whatever the ringer mode, and playVoice itself stays quiet at zero volume. Vibration
        // happens only in vibrate or normal ringer mode and only with vibration enabled, so silent
        // mode gets no vibration from either branch.
        boolean voiceNotice = isVoiceEnabled();
        boolean vibrateNotice = isVibrateEnabled();
        SuningLog.i("NoticeUtil", "_fun#voiceOrVibrateNotice:" + "voiceNotice = " + voiceNotice
                + ",vibrateNotice=" + vibrateNotice);
        // context must not be null here because getSystemService is called on it directly.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (voiceNotice) {
            playVoice(context);
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE
                    && vibrateNotice) {
                vibrate(context);
            }
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL
                    && vibrateNotice) {
                vibrate(context);
            }
        } else {
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE
                    && vibrateNotice) {
                vibrate(context);
            }
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL
                    && vibrateNotice) {
                vibrate(context);
            }
        }
    }

    /**
     * 提示音-震动
     *
     * @param context
     * @param notify
     * @param setSound 是否接收第三方push自定义铃声
     * @param checkOption 是否检查用户设置
     * @param msgSound 消息铃声
     */
    public static void setNotificationVoiceOrVibrate(Context context, Notification notify,
                                                     boolean setSound,
                                                     boolean checkOption,
                                                     String msgSound) {
        if (PatchProxy.proxy(new Object[]{context, notify, setSound ? (byte) 1 : (byte) 0,
                checkOption ? (byte) 1 : (byte) 0, msgSound}, null, changeQuickRedirect, true,
                24519, new Class[]{Context.class, Notification.class, Boolean.TYPE, Boolean.TYPE,
                        String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both the context and the notification are required, because the method only writes
        // fields of notify.
        if (context == null || notify == null) {
            SuningLog.w("NoticeUtil", "_fun#setNotifycationVoiceOrVibrate:params is empty!");
            return;
        }

        // Without checkOption both sound and vibration count as enabled, so only the ringer mode
        // and setSound decide the outcome.
        boolean voiceNotice = true;
        boolean vibrateNotice = true;
        if (checkOption) {
            // With checkOption the DeviceInfoService must exist, though only its presence is
            // tested. When it is missing, the notification keeps whatever defaults it already had.
            DeviceInfoService infoService = getDeviceInfoService();
            if (infoService == null) {
                SuningLog.w("NoticeUtil", "_fun#setNotifycationVoiceOrVibrate:not found infoService");
                return;
            }
            voiceNotice = isVoiceEnabled();
            vibrateNotice = isVibrateEnabled();
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            SuningLog.w("NoticeUtil", "_fun#setNotifycationVoiceOrVibrate:audio is null");
            return;
        }
        if (voiceNotice) {
            //有声音
            try {
                // In vibrate mode only DEFAULT_VIBRATE is set. In silent mode neither this check
                // nor the next one matches, so notify.defaults is left untouched.
                if (audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE && vibrateNotice) { //震动
                    notify.defaults = Notification.DEFAULT_VIBRATE;
                }

                if (audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) { //铃声
                    if (vibrateNotice) {
                        //有震动
                        if (setSound) {
                            // Maps msgSound to a raw resource name. Null, empty or "snyxpush.wav"
                            // give "snyxpush", "snyxpush1.wav" gives "snyxpush1", and any other
                            // value is used as it stands. For example, msgSound "snyxpush1.wav"
                            // looks up raw/snyxpush1.
                            String soundFileName = "snyxpush";
                            if (!TextUtils.isEmpty(msgSound) && !"snyxpush.wav".equals(msgSound)) {
                                if ("snyxpush1.wav".equals(msgSound)) {
                                    soundFileName = "snyxpush1";
                                } else {
                                    soundFileName = msgSound;
                                }
                            }
                            int resId = getRawResourceId(context, soundFileName);
                            SuningLog.i("NoticeUtil", "raw resource id = " + resId);
                            // A resource that is found supplies the custom sound, so the defaults
                            // add only vibration. A lookup result of 0 falls back to the system
                            // sound and vibration.
                            if (resId > 0) {
                                notify.sound = Uri
                                        .parse("android.resource://com.mivaro.mobile.snsm/" + resId);
                                notify.defaults = Notification.DEFAULT_VIBRATE;
                            } else {
                                notify.defaults = Notification.DEFAULT_ALL;
                            }
                        } else {
                            //使用系统默认的声音和震动
                            notify.defaults = Notification.DEFAULT_ALL;
                        }
                    } else {
                        //无震动
                        if (setSound) {
                            String soundFileName = "snyxpush";
                            if (!TextUtils.isEmpty(msgSound) && !"snyxpush.wav".equals(msgSound)) {
                                if ("snyxpush1.wav".equals(msgSound)) {
                                    soundFileName = "snyxpush1";
                                } else {
                                    soundFileName = msgSound;
                                }
                            }
                            int resId = getRawResourceId(context, soundFileName);
                            SuningLog.i("NoticeUtil", "raw resource id = " + resId);
                            // Without vibration, a resource that is found sets only notify.sound
                            // and leaves the defaults untouched. Otherwise the system default
                            // sound is used.
                            if (resId > 0) {
                                notify.sound = Uri
                                        .parse("android.resource://com.mivaro.mobile.snsm/" + resId);
                            } else {
                                notify.defaults = Notification.DEFAULT_SOUND;
                            }
                        } else {
                            //使用系统默认的声音
                            notify.defaults = Notification.DEFAULT_SOUND;
                        }
                    }
                }
            } catch (Exception e) {
                // A failure is only logged. The notification keeps whatever fields were set before
                // the exception.
                SuningLog.w("NoticeUtil", "_fun#setNotifycationVoiceOrVibrate:occurred exception");
            }
        } else {
            //没有声音
            if (audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE
                    || audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                if (vibrateNotice) {
                    notify.defaults = Notification.DEFAULT_VIBRATE;
                }
            }
        }
    }


    /**
     * 提示音-震动
     *
     * @param context
     * @param channel
     * @param setSound 是否接收第三方push自定义铃声
     * @param checkOption 是否检查用户设置
     * @param msgSound 消息铃声
     */
    public static void setChannelVoiceOrVibrate(Context context, NotificationChannel channel,
                                                boolean setSound,
                                                boolean checkOption,
                                                String msgSound) {
        if (PatchProxy.proxy(new Object[]{context, channel, setSound ? (byte) 1 : (byte) 0,
                checkOption ? (byte) 1 : (byte) 0, msgSound}, null, changeQuickRedirect, true,
                24520, new Class[]{Context.class, NotificationChannel.class, Boolean.TYPE, Boolean.TYPE,
                        String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same decision tree as setNotificationVoiceOrVibrate, but writes to a
        // NotificationChannel. On API 26 and up, the channel's sound and vibration apply to the
        // notifications posted on it.
        if (context == null || channel == null) {
            SuningLog.w("NoticeUtil", "_fun#setNotifycationVoiceOrVibrate:params is empty!");
            return;
        }

        // Without checkOption, sound and vibration both count as enabled.
        boolean voiceNotice = true;
        boolean vibrateNotice = true;
        if (checkOption) {
            DeviceInfoService infoService = getDeviceInfoService();
            if (infoService == null) {
                SuningLog.w("NoticeUtil", "_fun#setNotifycationVoiceOrVibrate:not found infoService");
                return;
            }
            voiceNotice = isVoiceEnabled();
            vibrateNotice = isVibrateEnabled();
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            SuningLog.w("NoticeUtil", "_fun#setNotifycationVoiceOrVibrate:audio is null");
            return;
        }
        if (voiceNotice) {
            //有声音
            try {
                if (audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE && vibrateNotice) { //震动
                    channel.enableVibration(true);
                    // The pattern is in milliseconds and starts with a pause: wait 100, vibrate
                    // 100, then pause 200.
                    channel.setVibrationPattern(new long[]{100, 100, 200});
                }

                if (audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) { //铃声
                    if (vibrateNotice) {
                        //有震动
                        if (setSound) {
                            // The initial "snyxpush1" is replaced by one of the three branches
                            // below. The resulting mapping is the same as in
                            // setNotificationVoiceOrVibrate, so an empty msgSound gives
                            // "snyxpush".
                            String soundFileName = "snyxpush1";
                            if (TextUtils.isEmpty(msgSound) || "snyxpush.wav".equals(msgSound)) {
                                soundFileName = "snyxpush";
                            } else if ("snyxpush1.wav".equals(msgSound)) {
                                soundFileName = "snyxpush1";
                            } else {
                                soundFileName = msgSound;
                            }
                            int resId = getRawResourceId(context, soundFileName);
                            SuningLog.i("NoticeUtil", "raw resource id = " + resId);
                            if (resId > 0) {
                                // The raw resource becomes the channel sound through an
                                // android.resource URI built from the numeric resource id.
                                channel.setSound(Uri.parse(
                                        "android.resource://com.mivaro.mobile.snsm/" + resId),
                                        null);
                                channel.enableVibration(true);
                                channel.setVibrationPattern(new long[]{100, 100, 200});
                            } else {
                                // When no resource is found, the channel keeps the default sound
                                // it was created with and only gets vibration.
                                channel.enableVibration(true);
                                channel.getAudioAttributes();
                                channel.setVibrationPattern(new long[]{100, 100, 200});
                            }
                        } else {
                            //使用系统默认的声音和震动
                            channel.enableVibration(true);
                            channel.setVibrationPattern(new long[]{100, 100, 200});
                            channel.getAudioAttributes();
                        }
                    } else {
                        //无震动
                        if (setSound) {
                            String soundFileName = "snyxpush1";
                            if (TextUtils.isEmpty(msgSound) || "snyxpush.wav".equals(msgSound)) {
                                soundFileName = "snyxpush";
                            } else if ("snyxpush1.wav".equals(msgSound)) {
                                soundFileName = "snyxpush1";
                            } else {
                                soundFileName = msgSound;
                            }
                            int resId = getRawResourceId(context, soundFileName);
                            SuningLog.i("NoticeUtil", "raw resource id = " + resId);
                            // A custom sound without vibration turns vibration off on the channel
                            // explicitly.
                            if (resId > 0) {
                                channel.setSound(Uri.parse(
                                        "android.resource://com.mivaro.mobile.snsm/" + resId),
                                        null);
                                channel.enableVibration(false);
                            } else {
                                // When no resource is found, the channel's default sound is left
                                // in place.
                                channel.getAudioAttributes();
                            }
                        } else {
                            //使用系统默认的声音
                            channel.getAudioAttributes();
                        }
                    }
                }
            } catch (Exception e) {
                SuningLog.w("NoticeUtil", "_fun#setNotifycationVoiceOrVibrate:occurred exception");
            }
        } else {
            //没有声音
            channel.setSound(null, null);
            if (audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE
                    || audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                if (vibrateNotice) {
                    channel.enableVibration(true);
                    channel.setVibrationPattern(new long[]{100, 100, 200});
                }
            }
        }
    }

    /**
     * 从/res/raw目录下读取资源
     *
     * @param context
     * @param resName
     * @return
     */
    private static int getRawResourceId(Context context, String resName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, resName}, null,
                changeQuickRedirect, true, 24521, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Returns 0 for a null context or an empty name, and callers read 0 as not found through
        // their resId > 0 check.
        if (context == null || TextUtils.isEmpty(resName)) {
            return 0;
        }
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            return 0;
        }
        if (appContext.getResources() == null) {
            return 0;
        }
        int resId = 0;
        try {
            // getIdentifier returns 0 when no raw resource of that name exists in the given
            // package. Raw resource names have no extension, so a name that still ends in ".wav"
            // finds nothing.
            resId = appContext.getResources()
                    .getIdentifier(resName, "raw", "com.mivaro.mobile.snsm");
        } catch (Exception e) {
            SuningLog.e("NoticeUtil", "_fun#getRawResourcesId: occurred exception");
        }
        return resId;
    }

    /**
     * Posts one notification per message group, keyed by channel id, after deciding whether to
     * notify at all. Sound and vibration are applied only on the pass for the last group, so a
     * batch of several groups alerts once.
     */
    public static void notifyMessages(Context context, List<NoticeMsgEntity> listsToNoticfy,
                                      String pushCode) {
        if (PatchProxy.proxy(new Object[]{context, listsToNoticfy, pushCode}, null,
                changeQuickRedirect, true, 24522, new Class[]{Context.class, List.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (context == null || listsToNoticfy == null || listsToNoticfy.isEmpty()) {
            return;
        }
        try {
            /**
             * 非push编码时只播放提示音或震动
             */
            if (isNotifyEnabled(context) && !PushUtils.isPushCode(pushCode)) {
                playVoiceOrVibrate(context);
                return;
            }
            // Both settings default to true, so notifications are posted unless one of them was
            // switched off.
            boolean isNotify = isServiceMessageEnabled() && isPushMsgSelected(context);
            SuningLog.i("NoticeUtil", "_fun#notifyicationMessage:" + "outter app isNotify = " + isNotify);
            if (!isNotify) {
                return;
            }

            // The large icon is decoded once and reused for every group. A null bitmap is passed
            // through as it is.
            Bitmap largeIcon = getNoticeLargeIcon(context, getLargeIconRes());
            NotificationManager notifyManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (notifyManager == null) {
                LogStatisticsUtils.getInstance(context).logFailToBps(context, "云信通知栏", "",
                        LogStatisticsUtils.buildTag("appyxnotification", "2100019"),
                        "通知栏消息管理器生成异常");

                return;
            }
            int length = listsToNoticfy.size();
            if(length == 0){
                LogStatisticsUtils.getInstance(context).logFailToBps(context, "云信通知栏", "",
                        LogStatisticsUtils.buildTag("appyxnotification", "2100019"),
                        "通知栏消息数为零");
                return;
            }

            for (int i=0; i<length; i++) {
                NoticeMsgEntity messageGroup = listsToNoticfy.get(i);
                // A group without a channel id is logged and skipped, because that id keys both
                // the PendingIntent request code and the notification id.
                if (messageGroup == null || TextUtils.isEmpty(messageGroup.getChannelId())) {
                    LogStatisticsUtils.getInstance(context).logFailToBps(context, "云信通知栏", "",
                            LogStatisticsUtils.buildTag("appyxnotification", "2100019"),
                            "通知栏消息没有通道Id");
                    continue;
                }
                // The extras mark the launch as a chat group notice with messageType "0". They
                // also carry the channel and the last message id for the activity that is opened.
                Intent intent = new Intent();
                intent.putExtra("isMsgFromYunxin", true);
                intent.putExtra("isGeneralPushMessage", false);
                intent.putExtra("messageType", String.valueOf(0));
                intent.putExtra("type", "1");
                intent.setClassName("com.mivaro.mobile.snsm", "com.mivaro.mobile.snsm.host.InitialActivity");
                intent.putExtra("pushChannelId", messageGroup.getChannelId());
                intent.putExtra("pushLastMsgId", messageGroup.getLastMsgId());

                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target activity and
                // clears the activities above it, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                /**
                 * 以通道id的hash值来防冲突，否则会导致推送的通知栏消息被新通道的消息覆盖
                 */
                PendingIntent pendingIntent = PendingIntent.getActivity(context,
                        messageGroup.getChannelId().hashCode(), intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                // The content text shows the count, the channel name and the last message. For
                // example, 3 messages in channel "A" whose last text is "hi" give "[3条]A: hi".
                Notification.Builder builder = new Notification.Builder(context)
                        .setContentTitle("示例商城")
                        .setContentText("[" + messageGroup.getMsgCount() + "条]"
                                + messageGroup.getChannelName() + ": " + messageGroup
                                .getLastMsgContent())
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setTicker(
                                messageGroup.getChannelName() + ": " + messageGroup.getLastMsgContent())
                        .setLargeIcon(largeIcon)
                        .setWhen(System.currentTimeMillis());
                // The transparent small icon is used only when the flag is set and its resource id
                // is positive.
                if (useTrSmallIcon && getTrSmallIconRes() > 0) {
                    builder.setSmallIcon(getTrSmallIconRes());
                } else {
                    builder.setSmallIcon(getSmallIconRes());
                }
                Notification n = builder.build();
                // Below API 26, the alert defaults are written onto the built Notification, and
                // only for the last group. customSound false means system sounds and checkOption
                // true honours the user switches.
                if(Build.VERSION.SDK_INT<26) {
                    if (i == (length - 1)) {
                        SuningLog.i("NoticeUtil", "_fun#notifyicationMessage:" + "outter app, not slient time and is last notice");
                        boolean customSound = false;
                        setNotificationVoiceOrVibrate(context, n, customSound, true, null);
                    }
                }
                // Removes any earlier notification for this channel before the new one is posted
                // under the same id.
                notifyManager.cancel(messageGroup.getChannelId().hashCode());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On API 26 and up, all groups share one channel id. Only the last group's
                    // pass configures sound and vibration before createNotificationChannel.
                    NotificationChannel channel = new NotificationChannel("com.mivaro.mobile.yunxin", "消息通知", NotificationManager.IMPORTANCE_DEFAULT);
                    if(i == (length - 1)){
                        boolean customSound = false;
                        setChannelVoiceOrVibrate(context,channel, customSound, true, null);
                    }
                    notifyManager.createNotificationChannel(channel);
                    builder = builder.setChannelId("com.mivaro.mobile.yunxin");
                }

                // The id is channelId.hashCode(), the same one cancelNotification uses, so a newer
                // notice for the same channel takes the place of the earlier one.
                notifyManager.notify(messageGroup.getChannelId().hashCode(), n);
            }
        } catch (Exception e) {
            // An exception stops the remaining groups and is reported together with its message.
            SuningLog.e("NoticeUtil", "_fun#notifyicationMessage:" + e);
            LogStatisticsUtils.getInstance(context).logFailToBps(context, "云信通知栏", "",
                    LogStatisticsUtils.buildTag("appyxnotification", "2100019"),
                    "通知栏消息生成异常" + e.getMessage());
        }
    }

    /**
     * Fixed drawable ids: the large icon here, the normal small icon and the transparent small
     * icon below.
     */
    public static int getLargeIconRes() {
        return R.drawable.icon_info;
    }

    public static int getSmallIconRes() {
        return R.drawable.icon_notification;
    }

    public static int getTrSmallIconRes() {
        return R.drawable.icon_notification_tr;
    }

    /**
     * Turns a drawable resource into a Bitmap for setLargeIcon. An id of 0 or below gives null,
     * and any load or conversion failure, including a null context, is logged and also gives null.
     */
    public static Bitmap getNoticeLargeIcon(Context context, int largeIcon) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, largeIcon}, null,
                changeQuickRedirect, true, 24523, new Class[]{Context.class, Integer.TYPE}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (largeIcon <= 0) {
            return null;
        }
        Bitmap largeIconBitmap = null;
        try {
            Drawable drawable = context.getResources().getDrawable(largeIcon);
            largeIconBitmap = BitmapUtils.drawableToBitmap(drawable);
        } catch (Exception e) {
            SuningLog.e("NoticeUtil", "_fun#getNoticeLargeIcon:" + e);
        }
        return largeIconBitmap;
    }

    /**
     * Removes the notification that notifyMessages posted for this channel, using the same
     * channelId.hashCode() id. Every Throwable, including a null manager, is swallowed.
     */
    public static void cancelNotification(Context context, String channelId) {
        if (PatchProxy.proxy(new Object[]{context, channelId}, null, changeQuickRedirect, true,
                24524, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null || TextUtils.isEmpty(channelId)) {
            return;
        }
        try {
            NotificationManager notifyManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notifyManager.cancel(channelId.hashCode());
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * The context argument is ignored, and the result is the private flag alone.
     */
    public static boolean isNotifyEnabled(Context context) {
        return notifyEnabledFlag;
    }

    /**
     * Reads the whole-push switch from the private "pushedMsgs" preferences. A missing key, a null
     * context or null preferences all give true.
     */
    public static boolean isPushMsgSelected(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null,
                changeQuickRedirect, true, 24525, new Class[]{Context.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isSelected = true;
        if (context != null) {
            SharedPreferences sharedPreferences = context
                    .getSharedPreferences("pushedMsgs", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                isSelected = sharedPreferences.getBoolean("push_msg_select_whole", true);
            }
        }
        return isSelected;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * isPushMsgSelected in the same process sees the new value straight away. A null context
     * writes nothing.
     */
    public static void setPushMsgSelected(Context context, boolean selected) {
        if (PatchProxy.proxy(new Object[]{context, selected ? (byte) 1 : (byte) 0}, null,
                changeQuickRedirect, true, 24526, new Class[]{Context.class, boolean.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (context != null) {
            SharedPreferences sharedPreferences = context
                    .getSharedPreferences("pushedMsgs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("push_msg_select_whole", selected);
            editor.apply();
        }
    }

    /**
     * Defaults to true when never stored. notifyMessages requires it, while showPushMsg does not
     * read it.
     */
    public static boolean isServiceMessageEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, 24527, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return SuningSP.getInstance().getPreferencesVal("is_service_message_enabled", true);
    }

    public static void setServiceMessageEnabled(boolean isEnabled) {
        if (PatchProxy.proxy(new Object[]{isEnabled ? (byte) 1 : (byte) 0}, null,
                changeQuickRedirect, true, 24528, new Class[]{Boolean.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal("is_service_message_enabled", isEnabled);
    }

    /**
     * Defaults to true when the key has never been stored.
     */
    public static boolean isPopEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, 24529, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return SuningSP.getInstance().getPreferencesVal("is_pop_enabled", true);
    }

    public static void setPopEnabled(boolean isEnabled) {
        if (PatchProxy.proxy(new Object[]{isEnabled ? (byte) 1 : (byte) 0}, null,
                changeQuickRedirect, true, 24530, new Class[]{Boolean.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal("is_pop_enabled", isEnabled);
    }

    /**
     * Defaults to true. It is read by playVoiceOrVibrate and by the two sound setup methods when
     * checkOption is set.
     */
    public static boolean isVoiceEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, 24531, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return SuningSP.getInstance().getPreferencesVal("is_voice_enabled", true);
    }

    public static void setVoiceEnabled(boolean isEnabled) {
        if (PatchProxy.proxy(new Object[]{isEnabled ? (byte) 1 : (byte) 0}, null,
                changeQuickRedirect, true, 24532, new Class[]{Boolean.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal("is_voice_enabled", isEnabled);
    }

    /**
     * Defaults to true. Like isVoiceEnabled, it feeds playVoiceOrVibrate and the checkOption path
     * of the sound setup methods.
     */
    public static boolean isVibrateEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, 24533, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return SuningSP.getInstance().getPreferencesVal("is_vibrate_enabled", true);
    }

    public static void setVibrateEnabled(boolean isEnabled) {
        if (PatchProxy.proxy(new Object[]{isEnabled ? (byte) 1 : (byte) 0}, null,
                changeQuickRedirect, true, 24534, new Class[]{Boolean.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal("is_vibrate_enabled", isEnabled);
    }

    /**
     * 是否开启全局消息免打扰
     *
     * @return
     */
    public static boolean isNightDisturbMainSwitchOn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, 24535, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Defaults to false, so isNightDisturbActive stays false until both switches have been
        // stored as true.
        return SuningSP.getInstance().getPreferencesVal("yx_night_disturb_main_switch", false);
    }

    /**
     * 开启全局消息勿打扰
     *
     * @param isOn
     */
    public static void setNightDisturbMainSwitch(boolean isOn) {
        if (PatchProxy.proxy(new Object[]{isOn ? (byte) 1 : (byte) 0}, null, changeQuickRedirect,
                true, 24536, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal("yx_night_disturb_main_switch", isOn);
    }

    /**
     * 是否开启消息免打扰
     *
     * @return
     */
    public static boolean isNightDisturbSwitchOn() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, 24537, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Defaults to false. It is the second of the two switches isNightDisturbActive requires.
        return SuningSP.getInstance().getPreferencesVal("yx_night_disturb_switch", false);
    }

    /**
     * 开启消息免打扰
     *
     * @param isOn
     */
    public static void setNightDisturbSwitch(boolean isOn) {
        if (PatchProxy.proxy(new Object[]{isOn ? (byte) 1 : (byte) 0}, null, changeQuickRedirect,
                true, 24538, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SuningSP.getInstance().putPreferencesVal("yx_night_disturb_switch", isOn);
    }

    /**
     * 配置勿扰时间段 开始时间
     *
     * @return
     */
    public static String getNightDisturbStartTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, 24539, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Stored as "HH:mm". The default start of 23:00 becomes 1380 in parseTimeToMinutes.
        return SuningSP.getInstance().getPreferencesVal("yx_night_disturb_start_time", "23:00");
    }

    /**
     * 勿扰时间段，设置开始时间
     *
     * @param startTime
     */
    public static void setNightDisturbStartTime(String startTime) {
        if (PatchProxy.proxy(new Object[]{startTime}, null, changeQuickRedirect, true, 24540,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The value is not checked when written. A string with no ':' parses to -1, which makes
        // isInNightDisturbPeriod return false.
        SuningSP.getInstance().putPreferencesVal("yx_night_disturb_start_time", startTime);
    }

    /**
     * 配置勿扰时间段 结束时间
     *
     * @return
     */
    public static String getNightDisturbEndTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, 24541, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The default end of 07:00 becomes 420 minutes. With a start of 1380, the window wraps
        // past midnight.
        return SuningSP.getInstance().getPreferencesVal("yx_night_disturb_end_time", "07:00");
    }

    /**
     * 勿扰时间段，设置结束时间
     *
     * @param endTime
     */
    public static void setNightDisturbEndTime(String endTime) {
        if (PatchProxy.proxy(new Object[]{endTime}, null, changeQuickRedirect, true, 24542,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Like the start time, this value is stored without any format check.
        SuningSP.getInstance().putPreferencesVal("yx_night_disturb_end_time", endTime);
    }

    /**
     * 当前是否消息免打扰 <br><br> 需要结合 {@link NoticeUtil#setNightDisturbMainSwitch(boolean)}、{@link
     * NoticeUtil#setNightDisturbSwitch(boolean)}、{@link NoticeUtil#setNightDisturbStartTime(String)}、{@link
     * NoticeUtil#setNightDisturbEndTime(String)} 设置免打扰时段等信息，此方法进行获取总结果。
     *
     * @return
     */
    public static boolean isNightDisturbActive() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, 24543, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // All three conditions must hold. Because && short-circuits, the period check runs only
        // when both switches are on.
        return (isNightDisturbMainSwitchOn()
                && isNightDisturbSwitchOn()
                && isInNightDisturbPeriod());
    }

    /**
     * 当前是否在 消息免打扰时间段内
     *
     * @return
     */
    private static boolean isInNightDisturbPeriod() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect,
                true, 24544, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        String startTime = getNightDisturbStartTime();
        String endTime = getNightDisturbEndTime();
        if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)
                && startTime.equals(endTime)) {
            return false;
        }
        int startMinute = parseTimeToMinutes(startTime);
        int endMinute = parseTimeToMinutes(endTime);
        // A negative value marks a time string without ':', and that case returns false.
        if (startMinute >= 0 && endMinute >= 0) {
            Calendar nowCalendar = Calendar.getInstance();
            // The current time comes from DataUtils.getServerTimeMillis, not the device clock.
            // Calendar.getInstance reads it in the device's default time zone.
            Date now = new Date(DataUtils.getServerTimeMillis());
            nowCalendar.setTime(now);
            // Despite its name, hour holds minutes since midnight. For example, 23:30 gives
            // 23*60+30 = 1410.
            int hour = nowCalendar.get(Calendar.HOUR_OF_DAY) * 60 + nowCalendar
                    .get(Calendar.MINUTE) * 1;
            // With a start of 1380 and an end of 420, 1410 matches through hour >= start and 05:00
            // (300) matches through hour <= end. Both ends are inclusive.
            if (startMinute > endMinute) {
                //结束时间跨天
                return (hour >= startMinute || hour <= endMinute);
            } else {
                // A same-day window such as 12:00 to 14:00 covers 720 through 840 inclusive. Equal
                // start and end values cover only that one minute.
                return (hour >= startMinute && hour <= endMinute);
            }
        }
        return false;
    }

    /**
     * Splits on ':' and returns hour*60+minute from the first two parts. For example, "07:00"
     * gives 420 and "23:00:59" gives 1380. Null, empty or colon-free input gives -1, and values
     * are not range-checked, so "25:00" gives 1500.
     */
    private static int parseTimeToMinutes(String timeStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{timeStr}, null,
                changeQuickRedirect, true, 24545, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = -1;
        if (!TextUtils.isEmpty(timeStr)) {
            String items[] = timeStr.split(":");
            if (items.length > 1) {
                int hour = StringUtils2.safeParseInt(items[0]);
                int minute = StringUtils2.safeParseInt(items[1]);
                result = (hour * 60 + minute);
            }
        }
        return result;
    }

    /**
     * Posts a single push message keyed by msgId.hashCode(), so different messages stack instead
     * of replacing each other. Messages with an image go to BigPictureTask, and the rest are built
     * and posted here on the calling thread.
     */
    public static void showPushMsg(Context context, PushMsgEntity pushMsg, int messageType,
                                   int categoryId) {
        if (PatchProxy.proxy(
                new Object[]{context, pushMsg, Integer.valueOf(messageType), Integer.valueOf(categoryId)},
                null, changeQuickRedirect, true, 24546, new Class[]{Context.class, PushMsgEntity.class,
                        Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null || pushMsg == null || TextUtils.isEmpty(pushMsg.getChannelId())
                || TextUtils.isEmpty(pushMsg.getMsgId()) || 3 == pushMsg
                .getIsSilent()) {
            /**
             * 参数无效或静默消息时不在通知栏显示
             */
            SuningLog.w("NoticeUtil", "_fun#noticePushMsg:invalid push msg");
            return;
        }
        try {
            // Only the whole-push switch is checked here. The service-message and night-disturb
            // settings are not read on this path.
            boolean isNotify = isPushMsgSelected(context);
            SuningLog.i("NoticeUtil", "_fun#noticePushMsg:" + "outter app isNotify = " + isNotify);
            if (!isNotify) {
                return;
            }
            Bitmap largeIcon = getNoticeLargeIcon(context, getLargeIconRes());
            NotificationManager notifyManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Intent intent = new Intent();
            intent.putExtra("isMsgFromYunxin", true);
            intent.putExtra("isGeneralPushMessage", false);
            intent.putExtra("type", "1");
            intent.setClassName("com.mivaro.mobile.snsm", "com.mivaro.mobile.snsm.host.InitialActivity");
            intent.putExtra("messageType", String.valueOf(messageType));
            intent.putExtra("categoryType", String.valueOf(categoryId));
            SuningLog.i("NoticeUtil", "messageType = " + messageType + ",categoryType=" + categoryId);
            intent.putExtra("pushChannelId", pushMsg.getChannelId());
            intent.putExtra("pushLastMsgId", pushMsg.getMsgId());
            // href comes from PushUtils.getMsgTarget. The whole message is attached as JSON in
            // userData only for path actions or for contact type 1.
            intent.putExtra("href", PushUtils.getMsgTarget(pushMsg));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("mapExtKey", pushMsg.getMapExtKey());
            intent.putExtra("mapExtValue", pushMsg.getMapExtValue());
            if (PushUtils.isPathAction(pushMsg.getIsDisplay()) || 1==pushMsg.getPushContactType()) {
                // 附带push信息
                intent.putExtra ("userData", PushUtils.toJson(pushMsg));
            }
            // When push content is present, it takes the place of the message title in both the
            // content text and the ticker.
            String contentTitle = pushMsg.getMsgTitle();
            if (!TextUtils.isEmpty(pushMsg.getPushContent())) {
                contentTitle = pushMsg.getPushContent();
            }
            //以消息id的hash值来防冲突，否则会导致推送的通知栏消息被新消息覆盖
            PendingIntent pendingIntent = PendingIntent
                    .getActivity(context, pushMsg.getMsgId().hashCode(), intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            Notification.Builder builder = new Notification.Builder(context)
                    .setContentTitle(
                            TextUtils.isEmpty(pushMsg.getPushTitle()) ? "示例商城" : pushMsg.getPushTitle())
                    .setContentText(contentTitle)
                    .setTicker(contentTitle)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setLargeIcon(largeIcon)
                    .setWhen(System.currentTimeMillis());
            // Picks the small icon by the same rule as notifyMessages.
            if (useTrSmallIcon && getTrSmallIconRes() > 0) {
                builder.setSmallIcon(getTrSmallIconRes());
            } else {
                builder.setSmallIcon(getSmallIconRes());
            }
            if (TextUtils.isEmpty(pushMsg.getPushImage())) {
                Notification n = builder.build();
                boolean setSound = false;
                // A custom sound is requested only for the two known sound names. Any other
                // msgSound leaves setSound false, so the system default sound applies.
                if (!TextUtils.isEmpty(pushMsg.getMsgSound()) && (pushMsg.getMsgSound()
                        .equals("snyxpush.wav")
                        || pushMsg.getMsgSound().equals("snyxpush1.wav"))) {
                    setSound = true;
                }
                // API 26 and up configures the channel with checkOption true, so the user's
                // switches apply. Older versions pass false, so on those the voice and vibrate
                // switches are not consulted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel("com.mivaro.mobile.yunxin", "消息通知", NotificationManager.IMPORTANCE_DEFAULT);
                    setChannelVoiceOrVibrate(context, channel, setSound, true, pushMsg.getMsgSound());
                    notifyManager.createNotificationChannel(channel);
                    builder = builder.setChannelId("com.mivaro.mobile.yunxin");
                } else {
                    setNotificationVoiceOrVibrate(context, n, setSound, false, pushMsg.getMsgSound());
                }
                // This path uses the msgId hash as its id, not the channel hash, so
                // cancelNotification(context, channelId) does not remove it.
                notifyManager.notify(pushMsg.getMsgId().hashCode(), n);
            } else {
                // Building and posting move to the task, whose doInBackground runs off the main
                // thread. The argument 1 is only forwarded to the patch check.
                new BigPictureTask(context, builder, pushMsg).execute(1);
            }

        } catch (Exception e) {
            SuningLog.e("NoticeUtil", "_fun#noticePushMsg:" + e);
        }
    }

    /**
     * 是否显示透明的小logo
     *
     * @param context
     * @return
     */
    public static boolean shouldShowTrSmallIcon(Context context) {
        // Decides from two stored config values whether the transparent small icon suits this
        // device. It returns false below API 21, when the switch is not "1", or when the list is
        // empty. "*" matches every device. Otherwise the lowercase Build.BRAND must start with one
        // of the comma-separated entries; for example, list "Abc,Xyz" with brand "xyz2" gives
        // true.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null,
                changeQuickRedirect, true, 24547, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (context == null) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SuningSP preferencesUtils = SuningSP.getInstance();
                String showSwitch = preferencesUtils
                        .getPreferencesVal("yx_notify_icon_switch", "0");
                SuningLog.i("NoticeUtil", "isShowTrSmallIcon showSwitch = " + showSwitch);
                if (!"1".equals(showSwitch)) {
                    return false;
                } else {
                    String showList = preferencesUtils.getPreferencesVal("yx_notify_icon_value", "");
                    SuningLog.i("NoticeUtil", "isShowTrSmallIcon showList = " + showList);
                    if (!TextUtils.isEmpty(showList)) {
                        if ("*".equals(showList.trim())) {
                            return true;
                        } else {
                            // The list is lowercased here, and the brand is lowercased below, so
                            // matching ignores case.
                            String keyWorld = showList.toLowerCase();
                            String nowBrand = Build.BRAND;
                            if (nowBrand != null) {
                                nowBrand = nowBrand.toLowerCase();
                                if (keyWorld.contains(",")) {
                                    String[] keyAry = keyWorld.split(",");
                                    if (keyAry != null && keyAry.length > 0) {
                                        for (String item : keyAry) {
                                            if (nowBrand.startsWith(item)) {
                                                return true;
                                            }
                                        }
                                    }
                                } else {
                                    if (nowBrand.startsWith(keyWorld)) {
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception during the lookup is logged, and the method falls through to return
            // false.
            SuningLog.e("NoticeUtil", "isShowTrSmallIcon occurred exception ");
        }
        return false;
    }

    /**
     * 下载通知栏大图
     *
     * @param imageUrl
     * @return
     */
    public static Bitmap downloadNotificationImage(String imageUrl) {
        // Fetches the URL with a blocking GET and decodes the whole body into a Bitmap, so it must
        // run off the main thread. It returns null for an empty URL, a non-200 status, undecodable
        // data or any exception.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageUrl}, null,
                changeQuickRedirect, true, 24548, new Class[]{String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            SuningLog.w("NoticeUtil", "getNotificationImage: empty image url");
            return null;
        }
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(false);
            connection.setRequestMethod("GET");
            // Only connecting is limited to 3 seconds. No read timeout is set here.
            connection.setConnectTimeout(3000); //超时设置
            connection.setUseCaches(true);
            connection.connect();
            if (connection.getResponseCode() == 200) {
                is = connection.getInputStream();
                bos = new ByteArrayOutputStream();
                // Copies the body into memory in 1 KB chunks, so the whole image is buffered
                // before it is decoded.
                byte[] bytes = new byte[1024];
                int len;
                while ((len = is.read(bytes)) != -1) {
                    bos.write(bytes, 0, len);
                }
                bos.flush();
                byte[] source = bos.toByteArray();
                // decodeByteArray returns null when the bytes are not a supported image, and the
                // caller treats that like a failed download.
                return BitmapFactory.decodeByteArray(source, 0, source.length);
            } else {
                return null;
            }
        } catch (Exception e) {
            SuningLog.e("NoticeUtil", "getNotificationImage: Exception = " + e);
        } finally {
            // Each stream is closed on every path, and close failures are only printed.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * AsyncTask that downloads the push image and then builds and posts the notification, all from
     * its background thread. It uses the same sound and id rules as the image-free path in
     * showPushMsg. It keeps the caller's Context and Builder until it runs.
     */
    public static class BigPictureTask extends AsyncTask {
        /**
         * A separate patch redirect for this instance method, passed to PatchProxy together with
         * this.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private Context context;
        private PushMsgEntity pushMsg;
        private Notification.Builder builder;

        public BigPictureTask(Context context, Notification.Builder builder, PushMsgEntity pushMsg) {
            this.context = context;
            this.pushMsg = pushMsg;
            this.builder = builder;
        }

        @Override
        public Object doInBackground(Object[] params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this,
                    changeQuickRedirect, false, 24549, new Class[]{Object[].class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            // If any input is missing, the task ends without posting anything.
            if (context == null || pushMsg == null || builder == null) {
                return null;
            }
            if (builder != null) {
                SuningLog.i("NoticeUtil", "image = " + pushMsg.getPushImage());
                Bitmap image = downloadNotificationImage(pushMsg.getPushImage());
                SuningLog.i("NoticeUtil", "image1 = " + image);
                // If the download fails, the notification is still posted, only without the big
                // picture style.
                if (image != null) {
                    Notification.BigPictureStyle bigStyle = new Notification.BigPictureStyle();
                    bigStyle.setBigContentTitle(
                            TextUtils.isEmpty(pushMsg.getPushTitle()) ? "示例商城" : pushMsg.getPushTitle());
                    // The summary follows the same rule as the collapsed text: push content is
                    // used when present, otherwise the message title.
                    bigStyle.setSummaryText(
                            !TextUtils.isEmpty(pushMsg.getPushContent()) ? pushMsg.getPushContent() : pushMsg
                                    .getMsgTitle());
                    bigStyle.bigPicture(image);//设置图片
                    builder.setStyle(bigStyle);
                }
            }
            NotificationManager notifyManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Notification n = builder.build();
            // The same two sound names as in showPushMsg decide whether a custom sound is
            // requested.
            boolean setSound = false;
            if (!TextUtils.isEmpty(pushMsg.getMsgSound()) && (
                    pushMsg.getMsgSound().equals("snyxpush.wav") || pushMsg.getMsgSound()
                            .equals("snyxpush1.wav"))) {
                setSound = true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("com.mivaro.mobile.yunxin", "消息通知",
                        NotificationManager.IMPORTANCE_DEFAULT);
                // As in showPushMsg, the channel path checks the user's switches and the pre-API
                // 26 path does not.
                setChannelVoiceOrVibrate(context, channel, setSound, true, pushMsg.getMsgSound());
                notifyManager.createNotificationChannel(channel);
                builder = builder.setChannelId("com.mivaro.mobile.yunxin");
            } else {
                setNotificationVoiceOrVibrate(context, n, setSound, false, pushMsg.getMsgSound());
            }
            // Posting under msgId.hashCode() uses the same id the image-free path would, so each
            // message still gets its own notification.
            notifyManager.notify(pushMsg.getMsgId().hashCode(), n);
            return null;
        }
    }

}
