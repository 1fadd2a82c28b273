/*
 * Drives cart navigation through the app's own routing. TransactionIntent and
 * BaseModule.pageRouter start activities on the Robolectric application, and the tests read the
 * next started Intent from the application's shadow. A BackendServer runs around each test to
 * serve pages that load data. Toasts are checked by searching the latest toast's own view for the
 * expected text.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2;

import static com.mivaro.mobile.TestSupport.holdsText;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.snsm.host.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/**
 * The cart pages as the app itself (SuningApplication and its modules) routes them, against the
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CartPageTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The app's toasts carry their text in their own view. */
    private static boolean toastSays(String text) {
        Toast toast = ShadowToast.getLatestToast();
        // Returns false when no toast has been shown yet, or when the toast has no view to search.
        return toast != null && toast.getView() != null && holdsText(toast.getView(), text);
    }

    @Test
    public void theCartPageFallsBackToTheHomePage() {
        // no cart list screen is part of this code base: the cart router declines page 271001 and
        // the app's default page (home) opens with its notice
        TransactionIntent.toShopcartActivity(app);
        // The toast and the activity start are posted to the main looper, so it must run them
        // before anything is asserted.
        ShadowLooper.idleMainLooper();
        assertTrue(toastSays(app.getString(R.string.barcode_activity_over)));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so this also passes when the tab extra is absent.
        assertEquals(0, intent.getIntExtra("main_tab_index", 0));
    }

    @Test
    public void aCartTheServerDoesNotKnowClosesThePageWithItsReason() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("cart2_no", "C2-unknown");
        // Routing page 273001 with the cart2_no extra starts ConfirmOrderInfoActivityNew, as the
        // next assertion checks.
        BaseModule.pageRouter(app, 0, 273001, bundle);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(ConfirmOrderInfoActivityNew.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started Intent, so the page is built from it and setup runs
        // its lifecycle to trigger the cart request.
        ConfirmOrderInfoActivityNew page = Robolectric.buildActivity(ConfirmOrderInfoActivityNew.class, intent).setup().get();
        // The page closes only after the server's answer arrives, so the test polls until it is
        // finishing.
        waitFor(() -> page.isFinishing());
        assertTrue(page.isFinishing());
        assertTrue(toastSays("The cart is gone"));
    }
}
