/*
 * Routes page ids through JsbHomeRouter from a plain host activity and runs the started pages
 * against a BackendServer. The server is started before and stopped after each test, and
 * SuningCaller is initialised on the test application. Page 370002 with a flutter extra opens the
 * super red packet list, and 370001 opens the full withdrawal list; both fill from asynchronous
 * calls, so the tests poll with waitFor. One test feeds the withdrawal page an empty first page by
 * hand and then retries. The last checks that the base activity's dialog fragment calls its show
 * listener once.
 */
package com.mivaro.mobile.snjsbhome;

import static com.mivaro.mobile.TestSupport.hasText;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.snjsbhome.base.JsbHomeBaseActivity;
import com.mivaro.mobile.snjsbhome.fullwithdrawal.FullWithdrawalActivity;
import com.mivaro.mobile.snjsbhome.superredpackage.SuperRedPackageActivity;
import com.mivaro.mobile.snjsbhome.view.CustomDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class JsbHomeRouterTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        SuningCaller.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void page370002OpensTheSuperRedPacketListWithTheChannelsProducts() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        // The flutter extra is set to "1" for this route, and the test still expects
        // SuperRedPackageActivity to be the activity started.
        extras.putString("flutter", "1");
        assertTrue(new JsbHomeRouter().route(host, 0, 370002, extras));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SuperRedPackageActivity.class.getName(), started.getComponent().getClassName());

        SuperRedPackageActivity page = Robolectric.buildActivity(SuperRedPackageActivity.class, started).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.jsb_home_recycler_view);
        // The adapter is attached and filled only after the product request returns, so the wait
        // checks both that it exists and that it holds at least two items.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // the channel sells two products
        assertTrue(list.getAdapter().getItemCount() >= 2);
        // the title bar: the page's title, and back closes the page
        assertEquals("Super red packets", ((TextView) page.findViewById(R.id.jsb_home_red_package_title)).getText().toString());
        View back = page.findViewById(R.id.red_package_title_back);
        // A positive width shows the back button was laid out, not just inflated, before its click
        // is tried.
        assertTrue(back.getWidth() > 0);
        back.performClick();
        assertTrue(page.isFinishing());
    }

    /** Page 370001 as a link opens the full withdrawal page. */
    private static FullWithdrawalActivity openFullWithdrawal() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // route is given null extras here, unlike for 370002, and still returns true.
        assertTrue(new JsbHomeRouter().route(host, 0, 370001, null));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(FullWithdrawalActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(FullWithdrawalActivity.class, started).setup().get();
    }

    @Test
    public void page370001OpensTheFullWithdrawalPageWithTheNewMembersProducts() throws Exception {
        FullWithdrawalActivity page = openFullWithdrawal();
        View root = page.findViewById(R.id.full_withdrawal_recylerview);
        waitFor(() -> hasText(root, "Tea set"));
        // a product of the new members' channel
        assertTrue(hasText(root, "Tea set"));
    }

    @Test
    public void retryAfterAnEmptyFirstPageShowsTheFullWithdrawalList() throws Exception {
        FullWithdrawalActivity page = openFullWithdrawal();
        View list = page.findViewById(R.id.full_withdrawal_recylerview);
        View empty = page.findViewById(R.id.full_withdrawal_empty_view);
        waitFor(() -> hasText(list, "Tea set"));
        // the first page comes back with no entries
        com.mivaro.mobile.snjsbhome.fullwithdrawal.task.NewerVipPageTask firstPage = new com.mivaro.mobile.snjsbhome.fullwithdrawal.task.NewerVipPageTask();
        firstPage.setId(38947);
        com.mivaro.mobile.snjsbhome.superredpackage.model.SuperRedPackageListBean none = new com.mivaro.mobile.snjsbhome.superredpackage.model.SuperRedPackageListBean();
        none.enrolls = new com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls();
        // onResult is called directly with a successful result whose bean has empty enrolls, and
        // the page answers by showing its empty view.
        page.onResult(firstPage, new com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult(true, none));
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Retry requests again from the BackendServer, which returns products, so the list becomes
        // visible and the empty view is hidden.
        page.findViewById(R.id.jsb_home_txt_empty_view_retry).performClick();
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void aShowListenerSetOnTheDialogIsToldWhenItShows() throws Exception {
        JsbHomeBaseActivity page = Robolectric.buildActivity(JsbHomeBaseActivity.class).setup().get();
        CustomDialogFragment dialog = new CustomDialogFragment.CustomDialogBuilder()
                .message("Withdraw the red packet?").rightButton("OK", null).build();
        final int[] shown = new int[1];
        // The one-element array counts listener calls; exactly one is expected after the dialog
        // shows.
        dialog.setOnShowListener2(d -> shown[0]++);
        page.showDialog(dialog);
        // Idling the main looper lets pending main-thread work, including the show, run before
        // isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(1, shown[0]);
    }
}
