package com.mivaro.mobile.ebuy.transaction.order;

import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.signIn;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.transaction.order.myorder.TSOrderSearchActivity;
import com.mivaro.mobile.snsm.SuningApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/**
 * The order screens opened as their routes open them, showing what they load from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // the real application: its start registered the services and modules
        app = RuntimeEnvironment.getApplication();
        signIn(SuningApplication.getInstance().getUserService());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void assertDialogShows(final String text) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue("dialog shows " + text, showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /** Routes the page id as a link in the app does and opens the screen it starts. */
    private Activity open(int page, Bundle bundle) {
        assertTrue(new OrderPageRouter().route(app, 0, page, bundle));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // the screens are AppCompat activities: the app's theme
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    private void assertShows(final Activity activity, final String text) throws Exception {
        waitFor(() -> showsText(activity.getWindow().getDecorView(), text));
        assertTrue("shows " + text, showsText(activity.getWindow().getDecorView(), text));
    }

    @Test
    public void orderListShowsTheOrders() throws Exception {
        Activity list = open(1031, new Bundle());
        assertShows(list, "Rice cooker");
        assertFalse(showsText(list.getWindow().getDecorView(), "You have no orders yet"));
    }

    @Test
    public void orderListShowsTheEmptyHintWhenTheRequestFails() throws Exception {
        server.stop();
        Activity list = open(1031, new Bundle());
        assertShows(list, "You have no orders yet");
    }

    @Test
    public void searchFindsTheOrderOfAProduct() throws Exception {
        // the order list's search icon starts the search page without extras
        TSOrderSearchActivity search = Robolectric.buildActivity(TSOrderSearchActivity.class).setup().get();
        search.search("kettle");
        assertShows(search, "Electric kettle");
        assertFalse(showsText(search.getWindow().getDecorView(), "Rice cooker"));
    }

    @Test
    public void searchWithoutAMatchShowsTheEmptyHint() throws Exception {
        TSOrderSearchActivity search = Robolectric.buildActivity(TSOrderSearchActivity.class).setup().get();
        search.search("piano");
        assertShows(search, "You have no orders yet");
    }

    @Test
    public void confirmingReceiptOnTheDetailReceivesTheOrder() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", "20002");
        bundle.putString("vendorCode", "0000000000");
        Activity detail = open(270004, bundle);
        // a shipped order: its action buttons come from the stand-in's order
        assertShows(detail, "Confirm receipt");
        findText(detail.getWindow().getDecorView(), "Confirm receipt").performClick();
        assertDialogShows("Have you received the goods of this order?");
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Received").performClick();
        assertDialogShows("Receipt confirmed");
        // closing the result reloads the order, now received: its invoice can be seen
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm").performClick();
        assertShows(detail, "Invoice");
    }

    @Test
    public void logisticsShowsTheTrack() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", "20002");
        bundle.putString("omsOrderId", "920002");
        bundle.putString("vendorCode", "0000000000");
        Activity logistics = open(270005, bundle);
        assertShows(logistics, "Out for delivery");
    }

    @Test
    public void invoiceShowsTheIssuedInvoice() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("adId", "20003_920003_0000000000");
        Activity invoice = open(270013, bundle);
        assertShows(invoice, "Desk lamp");
    }
}
