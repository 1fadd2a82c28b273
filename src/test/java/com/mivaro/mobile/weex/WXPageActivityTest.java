/*
 * Tests WXPageActivity, the page that loads and renders a Weex bundle. Each test starts the page
 * with a bundle address, often served by a BackendServer. The tests cover the page's error view
 * and modules registered by WeexInitializer. They also cover a local notification scheduled
 * through the alarm service, and a page that renders before its configured load time runs out.
 * Every test relies on the activity entry declared in declareThePage.
 */
package com.mivaro.mobile.weex;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.idleFor;
import static com.mivaro.mobile.TestSupport.openStarted;
import static com.mivaro.mobile.TestSupport.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.snsm.host.webviewplugins.utils.JSForWapReceiver;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class WXPageActivityTest {

    /**
     * The entry is needed by all tests, including the first, where a broadcast receiver starts the
     * page rather than the test.
     */
    @Before
    public void declareThePage() {
        // as the manifest declares the weex page, with an AppCompat theme
        ActivityInfo info = new ActivityInfo();
        info.name = WXPageActivity.class.getName();
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        info.theme = android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateActivity(info);
    }

    /** Opens the page for the bundle and runs the main looper until the load has answered. */
    private WXPageActivity open(String bundleUrl) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class);
        intent.putExtra("bundleUrl", bundleUrl);
        WXPageActivity page = Robolectric.buildActivity(WXPageActivity.class, intent).setup().get();
        // idleFor keeps the main looper running for 2000, giving the bundle request time to answer
        // before the page is inspected.
        idleFor(2000);
        return page;
    }

    @Test
    public void aPageANotificationOpensShowsItsErrorViewWhenItDoesNotRender() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            // a weex notice's tap: the receiver opens the page with the bundle's address only
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("weex_notice_jump")
                    .putExtra("bundleUrl", server.baseUrl() + "/pages.example/weex/home.js"));
            Activity page = openStarted(null);
            // the bundle loads, the engine renders nothing: the page's own error view offers Try again
            assertSoon(() -> showsText(page.getWindow().getDecorView(), "Try again"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void pageCallsAModuleThatTheAppRegisteredAtStart() throws Exception {
        // init registers the app's Weex modules and must run before the page loads, or module
        // "app" would not be found by the engine.
        WeexInitializer.init(RuntimeEnvironment.getApplication());
        BackendServer server = BackendServer.start();
        try {
            WXPageActivity page = open(server.baseUrl() + "/pages.example/weex/promo.js");
            // The one-element array lets the anonymous callback hand its data back to the test;
            // both invoke variants store it the same way.
            final Object[] answer = new Object[1];
            JSCallback callback = new JSCallback() {
                @Override
                public void invoke(Object data) {
                    answer[0] = data;
                }

                @Override
                public void invokeAndKeepAlive(Object data) {
                    answer[0] = data;
                }
            };
            // callModuleMethod must find module "app" and its checkInstall method. For a package
            // name that is not installed, the answer is a map whose "result" is the string
            // "false".
            assertTrue(WXSDKEngine.callModuleMethod(new WXSDKInstance(page), "app", "checkInstall", "no.such.app", callback));
            assertEquals("false", ((Map<?, ?>) answer[0]).get("result"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void missingBundleShowsTheErrorView() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            WXPageActivity page = open(server.baseUrl() + "/pages.example/weex/none.js");
            // For a bundle the server does not have, the error layout is visible and the render
            // container is not.
            assertEquals(View.VISIBLE, page.findViewById(R.id.ll_weex_error).getVisibility());
            assertTrue(page.findViewById(R.id.container).getVisibility() != View.VISIBLE);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aLocalNotificationThePageSchedulesIsPostedWhenItsAlarmGoesOff() throws Exception {
        WeexInitializer.init(RuntimeEnvironment.getApplication());
        BackendServer server = BackendServer.start();
        try {
            WXPageActivity page = open(server.baseUrl() + "/pages.example/weex/promo.js");
            JSCallback callback = new JSCallback() {
                @Override
                public void invoke(Object data) {
                }

                @Override
                public void invokeAndKeepAlive(Object data) {
                }
            };
            // addLocalNotification takes the notification's title and a time text in the form
            // "yyyy-MM-dd HH:mm:ss", and it schedules an alarm.
            assertTrue(WXSDKEngine.callModuleMethod(new WXSDKInstance(page), "jsbridge", "addLocalNotification",
                    "Sale starts", "2000-01-01 10:00:00", callback));

            AlarmManager alarms = (AlarmManager) page.getSystemService(Context.ALARM_SERVICE);
            // The shadow AlarmManager keeps the scheduled alarm; its PendingIntent's saved intent
            // shows which component the broadcast names.
            PendingIntent alarm = shadowOf(alarms).getNextScheduledAlarm().operation;
            // on a device the alarm's broadcast reaches only the component it names
            assertEquals(JSForWapReceiver.class.getName(), shadowOf(alarm).getSavedIntent().getComponent().getClassName());
            // Sending the PendingIntent delivers the broadcast inside the test, and draining the
            // looper lets the receiver post its notification.
            alarm.send();
            shadowOf(Looper.getMainLooper()).idle();

            NotificationManager notices = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
            // The first posted notification must carry the title given to addLocalNotification.
            assertEquals("Sale starts", shadowOf(shadowOf(notices).getAllNotifications().get(0)).getContentTitle().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aLocalPageThatRendersInTimeStaysOpenWhenTheLoadTimeRunsOut() throws Exception {
        // the switches ask for the web page after 3 seconds without a load
        SuningSP.getInstance().putPreferencesVal("key_sp_weexdegrade", "1");
        // Both values are stored before the page is built; the page must not be finishing once
        // these 3000 ms have passed.
        SuningSP.getInstance().putPreferencesVal("key_sp_weexloadtime", "3000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class);
        intent.putExtra("bundleUrl", "file://weex/home.js");
        // domainUrl names the web page that the switches could send the user to instead.
        intent.putExtra("domainUrl", "https://pages.example/weex/home.html");
        WXPageActivity page = Robolectric.buildActivity(WXPageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the engine renders the asset's page
        page.onRenderSuccess(new WXSDKInstance(page), 750, 1334);
        // Advancing the looper four seconds passes the limit, so any task timed for it has run;
        // the page must still be open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(page.isFinishing());
    }
}
