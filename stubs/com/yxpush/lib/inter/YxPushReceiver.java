package com.yxpush.lib.inter;

import android.app.Notification;
import android.content.Context;

import com.yxpush.lib.bean.YxMessage;

/**
 * Stand-in for the yxpush SDK's YxPushReceiver (not served): the app's message callbacks.
 */
public interface YxPushReceiver {

    void onMessageReceive(Context context, YxMessage yxMessage);

    void onNotificationClicked(Context context, YxMessage yxMessage);

    Notification onNotification(Context context, YxMessage yxMessage);
}
