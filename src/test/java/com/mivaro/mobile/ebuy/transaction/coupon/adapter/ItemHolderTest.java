/*
 * Checks under Robolectric that ItemHolder.obtain inflates a new row when given no recycled view
 * and returns the same holder when that row is passed back in, as a ListView recycling it would.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.adapter;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.transaction.coupon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ItemHolderTest {

    @Test
    public void inflatesTheLayoutAndReusesTheHolderOfARecycledRow() {
        Context context = RuntimeEnvironment.getApplication();
        ListView parent = new ListView(context);

        ItemHolder holder = ItemHolder.obtain(context, null, parent, R.layout.ts_my_coupon_foot, 0);
        View row = holder.getView();
        assertTrue(row instanceof FrameLayout);

        // The row comes back with position 1 instead of 0 and must still yield the first holder,
        // so the holder goes with the row, not the position.
        assertSame(holder, ItemHolder.obtain(context, row, parent, R.layout.ts_my_coupon_foot, 1));
    }
}
