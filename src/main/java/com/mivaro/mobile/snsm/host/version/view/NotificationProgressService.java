/*
 * Shows and updates an ongoing download-progress notification built from a custom RemoteViews
 * layout. Start intents drive it through NOTIFICATION_OPERATION: 0 creates the notification, 1
 * updates it and 2 finishes it. Each start stores the intent's DownloadInfo, starts
 * NetSpeedMonitor with this service's handler, and dispatches the operation. Progress and cancel
 * are posted as messages to that handler, which edits the shared notification and reposts it under
 * id 0; message 11 stores a speed string that the next progress update displays. Progress is
 * dropped while the notification field is null, which is the case before operation 0 and after
 * operation 2.
 */
package com.mivaro.mobile.snsm.host.version.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.download.DownloadDbManager;
import com.mivaro.mobile.download.core.DownloadInfo;
import com.mivaro.mobile.snsm.R;
import com.mivaro.mobile.snsm.host.version.update2.NetSpeedMonitor;

import java.math.BigDecimal;

public class NotificationProgressService extends Service {
    /**
     * Refers to the service itself and is used for resources, notification building and the speed
     * monitor.
     */
    private Context context = this;
    /**
     * Static flag set true by operation 0 and false by operation 2. It belongs to the class, so it
     * outlives any single service instance.
     */
    public static boolean running = false;
    private Notification notification;
    public static final String NOTIFICATION_OPERATION = "notification_operation";
    /**
     * Latest speed text from message 11. While it is empty, the speed view stays hidden.
     */
    private String speedText;
    private NotificationManager notificationManager;
    /**
     * Info from the latest start intent. The operation button's intent is built from it, so it
     * must be set before operation 0 runs.
     */
    private DownloadInfo downloadInfo;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18836, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        // Fetched once here; every notify and cancel call below uses it.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    /**
     * Uses the legacy onStart callback, which the platform still calls on each startService.
     * Intents without extras are ignored entirely.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        if (PatchProxy.proxy(new Object[]{intent, new Integer(startId)}, this, changeQuickRedirect, false, 18837, new Class[]{Intent.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onStart(intent, startId);
        if (intent != null) {
            Bundle p = intent.getExtras();
            if (p != null) {
                // Started on every start that carries extras, before the operation is handled;
                // operation 2 stops it again.
                NetSpeedMonitor.getInstance(context, handler).start();
                int operation = p.getInt(NOTIFICATION_OPERATION);
                // Read before handleOperation so the notifications built for operation 0 can use
                // it.
                downloadInfo = intent.getParcelableExtra(DownloadDbManager.EXTRA_DOWNLOAD_INFO);
                handleOperation(operation, p);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18838, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Stops only the speed monitor. The notification itself is removed only by operation 2.
        NetSpeedMonitor.getInstance(context, handler).stop();
    }

    /**
     * Operation 0 marks the service running and posts the small-icon notification, then the full
     * one, which replaces it under the same id. Operation 1 queues a progress update only if a
     * notification exists. Operation 2 clears running, queues message 2 to cancel the notification
     * and stops the monitor. Any other code does nothing.
     */
    public void handleOperation(int operation, Bundle p) {
        if (PatchProxy.proxy(new Object[]{new Integer(operation), p}, this, changeQuickRedirect, false, 18839, new Class[]{Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (operation) {
            case 0:
                running = true;
                showSmallIconNotification();//初始时显示小图标
                showNotification();
                break;
            case 1:
                if (notification != null) {
                    updateProgress(p);
                }
                break;
            case 2:
                running = false;
                // Queued behind any progress messages already in the handler, so those are
                // processed first and the cancel then removes whatever they posted.
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
                NetSpeedMonitor.getInstance(context, handler).stop();
                break;
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Start-only service: binding returns null.
        return null;
    }

    /**
     * Created while the service is constructed on the main thread, so progress and cancel messages
     * run on the main looper. The same handler is also passed to NetSpeedMonitor.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 18846, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case 1:
                    if (notification != null && notificationManager != null) {
                        Bundle p = msg.getData();
                        int rate = p.getInt("download_progress");
                        // Capped so this view never shows 100%. The finished state is handled by
                        // operation 2, which removes the notification.
                        if (rate >= 100) {
                            rate = 99;
                        }
                        long downloadSize = p.getInt("download_downloadsize");
                        int downloadState = p.getInt("download_status");
                        long fileSize = p.getLong("download_filesize");
                        // An oversized count is re-derived from the rate using integer division.
                        // For example, rate 50 and fileSize 2,000,000 give 50 * 20,000 = 1,000,000
                        // bytes.
                        if (downloadSize > fileSize) {
                            downloadSize = rate * (fileSize / 100);
                        }
                        RemoteViews contentView = notification.contentView;
                        // Text colours are only set on API 21 and above.
                        if (Build.VERSION.SDK_INT >= 21) {
                            contentView.setTextColor(R.id.speed, Color.parseColor("#999999"));
                            contentView.setTextColor(R.id.rate, Color.parseColor("#666666"));
                        }
                        contentView.setProgressBar(R.id.progress, 100, rate, false);
                        // 下载状态为非暂停时，设置下载速度
                        if (!isPausedState(downloadState)) {
                            // Started on each active update, so sampling resumes after the paused
                            // branch has stopped it.
                            NetSpeedMonitor.getInstance(context, handler).start();
                            // 如果第一次开始下载时，speedText为空，则在广播下来时，才更新speedText，显示下载速度
                            if (!TextUtils.isEmpty(speedText)) { // 下载速度值不为空时的显示
                                contentView.setViewVisibility(R.id.speed, View.VISIBLE);
                                contentView.setTextViewText(R.id.speed, speedText);
                            } else {
                                contentView.setViewVisibility(R.id.speed, View.GONE);
                            }
                            // For example, 1,572,864 of 3,145,728 bytes reads "1.50M/3.00M".
                            String currentString = formatMegabytes(downloadSize);
                            String totalString = formatMegabytes(fileSize);
                            // A negative rate shows the current amount as "0".
                            if (rate < 0) {
                                currentString = "0";
                            }
                            // 设置文字显示
                            contentView.setTextColor(R.id.download_state_tv, Color.parseColor("#666666"));
                            contentView.setTextViewText(R.id.download_state_tv, currentString + "M/" + totalString + "M");
                            contentView.setImageViewResource(R.id.operation, R.drawable.update_notificatin_download_pause);
                            contentView.setTextViewText(R.id.rate, String.format(context.getString(R.string.act_update_update_has_download_rate), rate + "%"));
                        }
                        // 下载状态为暂停时
                        else {
                            // In the paused state the monitor stops, the speed is hidden, the
                            // button shows the start icon, and the remaining text uses fileSize -
                            // downloadSize in megabytes.
                            NetSpeedMonitor.getInstance(context, handler).stop();
                            contentView.setViewVisibility(R.id.speed, View.GONE);
                            contentView.setTextViewText(R.id.download_state_tv, context.getString(R.string.act_update_update_download_pause));
                            contentView.setTextColor(R.id.download_state_tv, Color.parseColor("#FAAE17"));
                            contentView.setImageViewResource(R.id.operation, R.drawable.update_notificatin_download_start);
                            String downloadPlus = formatMegabytes(fileSize - downloadSize);
                            contentView.setTextViewText(R.id.rate, String.format(context.getString(R.string.act_update_update_download_remain), rate + "%", downloadPlus + "M"));
                        }
                        // Notifying again under id 0 replaces the shown notification with the
                        // edited RemoteViews.
                        notificationManager.notify(0, notification);
                    }
                    break;
                case 2:
                    cancelNotification();
                    break;
                case 11:
                    // The speed text arrives in obj. It is only stored here and is displayed on
                    // the next message 1.
                    speedText = (String) msg.obj;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts a first ongoing notification with the small info icon under id 0; showNotification
     * then replaces it under the same id. On API 26 and above it creates a low-importance channel
     * keyed by the package name, with no vibration or sound. Creating a channel again with the
     * same ID does not reset settings the user has changed.
     */
    @SuppressWarnings("deprecation")
    private void showSmallIconNotification() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18840, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int icon = R.drawable.icon_info_small;
        CharSequence tickerText = context.getString(R.string.app_name);
        long when = System.currentTimeMillis();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = this.context.getPackageName();
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "mallApp", NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(false);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.download_notification_layout);
        // The operation button starts the service intent built from downloadInfo. Request code 0
        // with FLAG_UPDATE_CURRENT makes each later build update the extras of the same
        // PendingIntent.
        contentView.setOnClickPendingIntent(R.id.operation, PendingIntent.getService(context, 0, DownloadDbManager.buildDownloadIntent(context, downloadInfo), PendingIntent.FLAG_UPDATE_CURRENT));
        if (Build.VERSION.SDK_INT >= 21) {
            contentView.setTextColor(R.id.speed, Color.parseColor("#999999"));
            contentView.setTextColor(R.id.rate, Color.parseColor("#666666"));
        }
        // API 16 and above use the builder; older versions create a Notification with the
        // deprecated constructor and set contentView on it.
        if (Build.VERSION.SDK_INT >= 16) {
            notification = builder
                    .setTicker(tickerText)
                    .setSmallIcon(icon)
                    .setWhen(when)
                    .setContent(contentView)
                    .build();
        } else {
            notification = new Notification(icon, tickerText, when);
            notification.contentView = contentView;
        }

        // Assigning the flag replaces any flags the builder set, and it keeps the user from
        // swiping the notification away.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(0, notification);
    }

    /**
     * Follows the same steps as showSmallIconNotification but uses the app icon. This is the
     * notification kept in the field and edited by later progress messages.
     */
    @SuppressWarnings("deprecation")
    private void showNotification() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int icon = R.drawable.icon;
        CharSequence tickerText = context.getString(R.string.app_name);
        long when = System.currentTimeMillis();
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = this.context.getPackageName();
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "mallApp", NotificationManager.IMPORTANCE_LOW);
            channel.enableVibration(false);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.download_notification_layout);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, DownloadDbManager.buildDownloadIntent(context, downloadInfo), PendingIntent.FLAG_UPDATE_CURRENT);
        contentView.setOnClickPendingIntent(R.id.operation, pendingIntent);
        contentView.setOnClickPendingIntent(R.id.operation, pendingIntent);
        if (Build.VERSION.SDK_INT >= 21) {
            contentView.setTextColor(R.id.speed, Color.parseColor("#999999"));
            contentView.setTextColor(R.id.rate, Color.parseColor("#666666"));
        }
        if (Build.VERSION.SDK_INT >= 16) {
            notification = builder
                    .setTicker(tickerText)
                    .setSmallIcon(icon)
                    .setWhen(when)
                    .setContent(contentView)
                    .build();
        } else {
            notification = new Notification(icon, tickerText, when);
            notification.contentView = contentView;
        }
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notificationManager.notify(0, notification);
    }

    private void cancelNotification() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        notificationManager.cancel(0);
        // Once the field is null, progress messages and operation 1 do nothing until operation 0
        // creates a new notification.
        notification = null;
    }

    /**
     * Posts the bundle as message 1, so RemoteViews edits run on the handler's thread in arrival
     * order.
     */
    public void updateProgress(Bundle p) {
        if (PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 18843, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.setData(p);
        handler.sendMessage(msg);
    }

    private String formatMegabytes(long fileSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(fileSize)}, this, changeQuickRedirect, false, 18844, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Converts bytes to megabytes with two decimals, using rounding mode 4 (half up). For
        // example, 1,572,864 gives 1.5, returned as "1.50", and 0 gives "0.00".
        double size = (double) fileSize / (1024 * 1024);
        BigDecimal bg = new BigDecimal(size);
        return String.valueOf(bg.setScale(2, 4));
    }

    /**
     * 判断下载状态是否为暂停状态
     */
    private boolean isPausedState(int downloadState) {
        // States 0, 1, 2, 3, 7, 8 and 11 count as active; any other value, including unknown ones,
        // is treated as paused.
        switch (downloadState) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 7:
            case 8:
            case 11:
                return false;
            default:
                return true;
        }
    }
}
