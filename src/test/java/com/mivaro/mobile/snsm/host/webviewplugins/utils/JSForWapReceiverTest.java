/*
 * Calls JSForWapReceiver.onReceive directly with notice broadcasts and reads what the shadow
 * NotificationManager holds: each notification's title and the jump intent saved in its content
 * intent, whose background extra carries the target page. The second test posts two notices and
 * checks that each notification keeps its own page rather than sharing one jump intent.
 */
package com.mivaro.mobile.snsm.host.webviewplugins.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JSForWapReceiverTest {

    @Test
    public void aPageNoticeBroadcastPostsANotificationThatJumpsToThePage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent notice = new Intent(JSForWapReceiver.ADD_NOTICE_ACTION)
                .putExtra("title", "Sale starts")
                .putExtra("content", "Your reminder")
                .putExtra("targetUrl", "https://m.shop.example/sale");

        new JSForWapReceiver().onReceive(app, notice);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 is the single notice this test posted, since each Robolectric test starts with a
        // fresh application.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Sale starts", shadowOf(posted).getContentTitle().toString());
        Intent jump = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(JSForWapReceiver.NOTI_JUMP_ACTION, jump.getAction());
        assertEquals("https://m.shop.example/sale", jump.getStringExtra("background"));
    }

    @Test
    public void eachOfTwoNoticesJumpsToItsOwnPage() {
        Application app = RuntimeEnvironment.getApplication();
        for (String page : new String[]{"sale", "coupons"}) {
            new JSForWapReceiver().onReceive(app, new Intent(JSForWapReceiver.ADD_NOTICE_ACTION)
                    .putExtra("title", page).putExtra("targetUrl", "https://m.shop.example/" + page));
        }

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            Intent jump = shadowOf(posted.contentIntent).getSavedIntent();
            // Pairs by title rather than by position, so the order the manager lists them in does
            // not matter.
            assertEquals("https://m.shop.example/" + shadowOf(posted).getContentTitle(), jump.getStringExtra("background"));
        }
    }
}
