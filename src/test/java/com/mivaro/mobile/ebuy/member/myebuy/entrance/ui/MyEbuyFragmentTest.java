package com.mivaro.mobile.ebuy.member.myebuy.entrance.ui;

import static com.mivaro.mobile.TestSupport.assertSoon;
import static com.mivaro.mobile.TestSupport.hasText;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.signIn;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.MyEbuyRefreshScrollView;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.RedPacketInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.RedPacketModel;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.view.HeadView;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.MyRedPacketActivity;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.MyRedPacketActivityTest;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.ui.CashOutActivity;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.snsm.host.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import org.json.JSONObject;

import java.time.Duration;
import java.util.HashMap;

import standin.backend.BackendServer;

/**
 * The main screen opened at the my-ebuy tab shows the signed-in member's name, the counts of the
 * member's orders and the red packet balance, which leads through the red packet page to cash out;
 * a share red packet's countdown runs on when the balance comes in again.
 */
@RunWith(RobolectricTestRunner.class)
public class MyEbuyFragmentTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        signIn(Module.getUserService());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The main screen, opened at the my-ebuy tab (tab 3). */
    private static MainActivity openMyEbuyTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("main_tab_index", 3);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The nearest of the view and the views that hold it that is of the type. */
    private static <T> T ancestor(View view, Class<T> type) {
        View at = view;
        while (!type.isInstance(at)) {
            at = (View) at.getParent();
        }
        return type.cast(at);
    }

    @Test
    public void myEbuyTabShowsTheMember() throws Exception {
        MainActivity main = openMyEbuyTab();
        ShadowLooper.idleMainLooper();
        assertEquals("MyEbuy", main.getCurrentTabTag());
        assertTrue(main.getCurrentTabFragment() instanceof MyEbuyFragment);

        View tab = main.getCurrentTabFragment().getView();
        final TextView name = (TextView) tab.findViewById(R.id.tv_user_name);
        waitFor(() -> "member01".equals(name.getText().toString()));
        assertEquals("member01", name.getText().toString());
        // at the top of the page only the head shows the name, not the floating header too
        assertFalse(tab.findViewById(R.id.tv_float_nickname).isShown());

        // the member's one unpaid order, of the stand-in's orders part, is counted on "To pay"
        final RecyclerView orders = (RecyclerView) tab.findViewById(R.id.rv_order_list);
        waitFor(() -> badgeOf(orders, "To pay") != null);
        assertEquals("1", badgeOf(orders, "To pay").getText().toString());

        // the balance of the member's red packet account (the stand-in's coupons part keeps it),
        // which opens the red packet page, whose Cash out opens the cash-out page with the balance
        final View redPackets = tab.findViewById(R.id.ll_red_packet);
        final TextView cash = (TextView) tab.findViewById(R.id.tv_red_packet_tx_amount);
        waitFor(() -> redPackets.isShown() && "¥23.38".equals(cash.getText().toString()));
        assertTrue(redPackets.isShown());
        assertEquals("¥23.38", cash.getText().toString());
        tab.findViewById(R.id.tv_red_packet_tx_name).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyRedPacketActivity.class.getName(), started.getComponent().getClassName());
        Activity redPacket = MyRedPacketActivityTest.start(started);
        assertSoon(() -> redPacket.findViewById(R.id.ts_coupon_cash_out_btn).isShown());
        redPacket.findViewById(R.id.ts_coupon_cash_out_btn).performClick();
        Activity cashOut = MyRedPacketActivityTest.next(redPacket, CashOutActivity.class);
        assertTrue(showsText(cashOut.getWindow().getDecorView(), "23.38 yuan can be cashed out"));
    }

    @Test
    public void aSlowPullBringsOutTheRefreshHeader() throws Exception {
        MainActivity main = openMyEbuyTab();
        ShadowLooper.idleMainLooper();
        // the page drops its id as it binds, so it is found above the member's name
        MyEbuyRefreshScrollView page = ancestor(main.getCurrentTabFragment().getView().findViewById(R.id.tv_user_name),
                MyEbuyRefreshScrollView.class);

        // the finger goes down 100 pixels in steps of 2, and the header follows by 100 / 2.5
        page.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 100, 0));
        for (int y = 102; y <= 200; y += 2) {
            page.onTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 0, y, 0));
        }
        assertEquals(40, page.getHeaderLoadingLayout().getLayoutParams().height);
    }

    @Test
    public void aNewRedPacketAmountKeepsTheCountdownGoing() throws Exception {
        MainActivity main = openMyEbuyTab();
        View tab = main.getCurrentTabFragment().getView();
        final TextView cash = (TextView) tab.findViewById(R.id.tv_red_packet_tx_amount);
        waitFor(() -> "¥23.38".equals(cash.getText().toString()));

        // a share red packet with 100 seconds left, then three seconds pass
        HeadView head = ancestor(cash, HeadView.class);
        RedPacketModel packet = new RedPacketModel();
        packet.setModuleSwitch(false);
        packet.setCustShareTopToken(new JSONObject(
                "{\"data\":{\"result\":{\"count\":\"1\",\"shares\":[{\"denomination\":\"5\",\"redLastTime\":\"100\"}]}}}"));
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("queryRedPacketInfo", packet);
        head.setFirstData(data);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TextView seconds = (TextView) tab.findViewById(R.id.tv_red_packet_last_time_s);
        String left = seconds.getText().toString();
        assertTrue(Integer.parseInt(left) < 40);

        // the cash count comes in again: the countdown goes on from where it was
        head.setRedPacketAmount(new RedPacketInfo(new JSONObject("{\"amount\":\"23.38\",\"openSwitch\":\"1\"}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(left, seconds.getText().toString());
    }

    /** The count shown on the order cell with the title, or null while it shows none. */
    private static TextView badgeOf(RecyclerView orders, String title) {
        for (int i = 0; i < orders.getChildCount(); i++) {
            View cell = orders.getChildAt(i);
            TextView badge = (TextView) cell.findViewById(R.id.tv_order_num);
            if (hasText(cell, title) && badge != null && badge.isShown()) {
                return badge;
            }
        }
        return null;
    }
}
