package com.mivaro.mobile.ebuy.community;

import static com.mivaro.mobile.TestSupport.holdsText;
import static com.mivaro.mobile.TestSupport.idleFor;
import static com.mivaro.mobile.TestSupport.startModule;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.ebuy.community.collect.ui.CollectActivity;
import com.mivaro.mobile.ebuy.community.evaluate.pushnew.activity.PublishMoreProEvaActivity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.CommodityEvaluateActivity;
import com.mivaro.mobile.ebuy.community.publish.model.PublishReviewInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class CommunityPageRouterTest {

    private BackendServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        startModule(30, ModuleCommunity::new);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Routes the page id as a link in the app does and returns the screen it started. */
    private Intent route(int page, Bundle extras) {
        assertTrue(new CommunityPageRouter().route(host, 0, page, extras));
        return shadowOf(host).getNextStartedActivity();
    }

    private PublishMoreProEvaActivity openPublish(String omsOrderItemId) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("adId", "S100_SI100_O100_" + omsOrderItemId + "_000000010002_0_0_0070000001");
        extras.putInt("requestCode", 7);
        Intent started = route(1105, extras);
        assertEquals(PublishMoreProEvaActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PublishMoreProEvaActivity.class, started).setup().get();
    }

    @Test
    public void page301123ListsTheProductsReviews() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("productCode", "000000010001");
        extras.putString("shopId", "0070000001");
        Intent started = route(301123, extras);
        assertEquals(CommodityEvaluateActivity.class.getName(), started.getComponent().getClassName());
        CommodityEvaluateActivity page = Robolectric.buildActivity(CommodityEvaluateActivity.class, started).setup().get();
        final View root = page.getWindow().getDecorView();
        waitFor(() -> holdsText(root, "The lid broke"));
        assertTrue(holdsText(root, "The lid broke after a week."));
    }

    @Test
    public void page300006ListsTheSavedProducts() throws Exception {
        Intent started = route(300006, new Bundle());
        assertEquals(CollectActivity.class.getName(), started.getComponent().getClassName());
        CollectActivity page = Robolectric.buildActivity(CollectActivity.class, started).setup().get();
        final View root = page.getWindow().getDecorView();
        waitFor(() -> holdsText(root, "Stainless kettle"));
        assertTrue(holdsText(root, "Stainless kettle 1.7 L"));
    }

    @Test
    public void page1105PublishesARatedReview() throws Exception {
        final PublishMoreProEvaActivity page = openPublish("I100");
        waitFor(() -> page.getDataManager().getPublishWaitItems().size() == 2);
        List<PublishReviewInfo> items = page.getDataManager().getPublishWaitItems();
        assertEquals(2, items.size());
        assertEquals("Electric kettle 1.5 L", items.get(0).catentryName);

        items.get(0).getPublishWaitUserItem().setServeStar(5);
        items.get(0).getPublishWaitUserItem().setAllContent("Heats up in two minutes");
        page.findViewById(R.id.tv_right_btn).performClick();
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals(7, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("isRefresh", false));
    }

    @Test
    public void anItemWithoutAReviewToWriteClosesThePublishPage() throws Exception {
        final PublishMoreProEvaActivity page = openPublish("I999");
        waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertTrue(page.getDataManager().getPublishWaitItems().isEmpty());
    }

    @Test
    public void aLowRatingWithoutWordsIsNotSent() throws Exception {
        final PublishMoreProEvaActivity page = openPublish("I100");
        waitFor(() -> page.getDataManager().getPublishWaitItems().size() == 2);
        page.getDataManager().getPublishWaitItems().get(0).getPublishWaitUserItem().setServeStar(2);
        page.findViewById(R.id.tv_right_btn).performClick();
        idleFor(400);
        assertFalse(page.isFinishing());
    }

    @Test
    public void publishingWithoutAnOrderStartsNothing() {
        assertFalse(new CommunityPageRouter().route(host, 0, 1105, new Bundle()));
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
