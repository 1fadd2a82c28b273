/*
 * Calls CouponPageRouter.route for page 1070 from a bare Activity and inspects the intent it
 * starts. The route helper asserts that the router accepted the page and returns that intent,
 * whose extras carry the adId fields split at underscores. Four fields give serial number,
 * template id, vendor code and remaining amount, and three give serial, template and amount. An
 * empty adId makes route return false and start nothing.
 */
package com.mivaro.mobile.ebuy.transaction.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.ebuy.transaction.coupon.myticket.ui.TicketDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Page 1070 opens the coupon detail from an "adId" of underscore-separated fields.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponPageRouterTest {

    /**
     * Fails the test if route declines; the started intent is read from the host's shadow.
     */
    private Intent route(Activity host, String adId) {
        Bundle bundle = new Bundle();
        bundle.putString("adId", adId);
        assertTrue(new CouponPageRouter().route(host, 0, 1070, bundle));
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void detailFieldsComeFromAdId() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // "SN1_T2_V3_5.00" splits into SN1, T2, V3 and 5.00, each checked in its extra below.
        Intent four = route(host, "SN1_T2_V3_5.00");
        assertEquals(TicketDetailActivity.class.getName(), four.getComponent().getClassName());
        assertEquals("SN1", four.getStringExtra("serialNumber"));
        assertEquals("T2", four.getStringExtra("couponTmpId"));
        assertEquals("V3", four.getStringExtra("vendorCode"));
        assertEquals("5.00", four.getStringExtra("remainAmount"));

        // three fields: serial, template and balance; a trailing "_" keeps an empty balance
        Intent three = route(host, "SN1_T2_");
        assertEquals("T2", three.getStringExtra("couponTmpId"));
        // With three fields the third one goes to remainAmount, so vendorCode is not set at all.
        assertEquals("", three.getStringExtra("remainAmount"));
        assertNull(three.getStringExtra("vendorCode"));
    }

    @Test
    public void emptyAdIdOpensNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("adId", "");
        // route declines, and as the next line checks, no activity is started.
        assertFalse(new CouponPageRouter().route(host, 0, 1070, bundle));
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
