/*
 * Turns broadcasts from web pages or Weex pages into system notifications; tapping one sends a
 * jump broadcast to NotifiJumpReceiver. Both actions read the title, content and targetUrl extras
 * and build the same notification. They differ only in the jump action and in the extra that
 * carries the URL: background for the base API and bundleUrl for Weex. Any other action is
 * ignored.
 */
package com.mivaro.mobile.snsm.host.webviewplugins.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.mivaro.mobile.snsm.R;

public class JSForWapReceiver extends BroadcastReceiver {

	/**
	 * The two add actions are received here; the two jump actions are set on the intents sent when
	 * the user taps the notification.
	 */
	public static final String ADD_NOTICE_ACTION = "baseApi_add_notice";
	public static final String NOTI_JUMP_ACTION = "baseApi_notice_jump";
	public static final String ADD_WEEX_NOTICE_ACTION = "weex_add_notice";
	public static final String NOTI_WEEX_JUMP_ACTION = "weex_notice_jump";


	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ADD_NOTICE_ACTION.equals(action)){
			String title = intent.getStringExtra("title");
			String body = intent.getStringExtra("content");
			String targetUrl = intent.getStringExtra("targetUrl");

			// The same resource as the small icon, decoded as a Bitmap for the large icon.
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_info);
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			// Auto-cancel removes the notification once it is tapped.
			builder.setContentTitle(title)
					.setContentText(body)
					.setSmallIcon(R.drawable.icon_info)
					.setLargeIcon(bitmap)
					.setAutoCancel(true);
			// An explicit intent, so the tap is delivered only to NotifiJumpReceiver.
			Intent intentDelay = new Intent(context, NotifiJumpReceiver.class);

			//外部通知栏跳往前景
			intentDelay.setAction(NOTI_JUMP_ACTION);

			//extra为下个页面跳转的URL
			intentDelay.putExtra("background",targetUrl);
			// The request code here and the notification ID below both come from
			// intent.hashCode(). A repeated code replaces the earlier notification, and
			// FLAG_UPDATE_CURRENT refreshes its extras.
			builder.setContentIntent(PendingIntent.getBroadcast(context, intent.hashCode(),intentDelay, PendingIntent.FLAG_UPDATE_CURRENT));

			Notification notification = builder.build();
			// Posting under an ID already shown replaces that notification.
			notificationManager.notify(intent.hashCode(), notification);

		}else if(ADD_WEEX_NOTICE_ACTION.equals(action)){
			String title = intent.getStringExtra("title");
			String body = intent.getStringExtra("content");
			String targetUrl = intent.getStringExtra("targetUrl");

			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_info);
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

			builder.setContentTitle(title)
					.setContentText(body)
					.setSmallIcon(R.drawable.icon_info)
					.setLargeIcon(bitmap)
					.setAutoCancel(true);

			Intent intentDelay = new Intent(context, NotifiJumpReceiver.class);
            // The Weex jump action, with the URL stored under bundleUrl instead of background.
            intentDelay.setAction(NOTI_WEEX_JUMP_ACTION);
            intentDelay.putExtra("bundleUrl",targetUrl);
            PendingIntent jumpPendingIntent = PendingIntent.getBroadcast(context, intent.hashCode(),
                    intentDelay, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(jumpPendingIntent);

			Notification notification = builder.build();
			notificationManager.notify(intent.hashCode(), notification);

		}
	}
}
