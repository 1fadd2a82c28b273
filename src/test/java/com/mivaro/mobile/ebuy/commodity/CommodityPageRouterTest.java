package com.mivaro.mobile.ebuy.commodity;

import static com.mivaro.mobile.TestSupport.hasText;
import static com.mivaro.mobile.TestSupport.idleFor;
import static com.mivaro.mobile.TestSupport.signIn;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.activitylifecycle.ActivityLifecycleObservable;
import com.mivaro.mobile.ebuy.commodity.home.ui.CommodityImageActivity;
import com.mivaro.mobile.ebuy.community.ModuleCommunity;
import com.mivaro.mobile.ebuy.community.evaluate.ui.CommodityEvaluateActivity;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;
import com.mivaro.mobile.snsm.module.ModuleTransaction;
import com.mivaro.service.ebuy.service.transaction.TransactionServiceImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class CommodityPageRouterTest {

    private BackendServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        TestServicesApp app = (TestServicesApp) RuntimeEnvironment.getApplication();
        SuningCaller.getInstance().init(app);
        ModuleManager manager = new ModuleBuilder().setModuleManager(new ModuleManager(app) {
            @Override
            public void buildModules() {
                registerModule(25, new CommodityModule());
                registerModule(27, new ModuleTransaction());
                registerModule(30, new ModuleCommunity());
            }
        }).setDatabaseHelper(app.getSuningDBHelper()).setActivityLifecycle(new ActivityLifecycleObservable()).build();
        manager.registerService("location", app.getLocationService());
        manager.registerService("user", app.getUserService());
        manager.registerService("SALE", app.getSaleService());
        manager.registerService("shop_cart", new TransactionServiceImpl());
        manager.build();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private CommodityMainActivity openDetail(String productCode) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("productCode", productCode);
        extras.putString("shopCode", "0070000001");
        assertTrue(new CommodityPageRouter().route(host, 0, 252013, extras));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CommodityMainActivity.class.getName(), started.getComponent().getClassName());
        CommodityMainActivity page = Robolectric.buildActivity(CommodityMainActivity.class, started).setup().get();
        // Waits for the detail, or for the dialog that tells it could not be loaded.
        waitFor(() -> page.getProductData().goodsInfo != null || ShadowDialog.getLatestDialog() != null);
        idleFor(400);
        return page;
    }

    @Test
    public void page252013ShowsTheProductsNameAndPriceFromTheServer() throws Exception {
        CommodityMainActivity page = openDetail("000000010001");
        View root = page.getWindow().getDecorView();
        assertTrue(hasText(root, "Stainless kettle 1.7 L"));
        assertTrue(hasText(root, "¥129"));
    }

    @Test
    public void buyNowOnTheProductPageOpensTheOrderOfTheNewCart() throws Exception {
        signIn(((TestServicesApp) RuntimeEnvironment.getApplication()).getUserService());
        CommodityMainActivity page = openDetail("000000000100000002");
        page.findViewById(R.id.ll_goodsdetail_buy_now).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(order);
        assertEquals("com.mivaro.mobile.ebuy.transaction.shopcart2.ConfirmOrderInfoActivityNew", order.getComponent().getClassName());
        assertTrue(order.getStringExtra("cart2_no").startsWith("C2"));
    }

    @Test
    public void aProductTheServerDoesNotHaveGetsTheErrorDialog() throws Exception {
        CommodityMainActivity page = openDetail("000000099999");
        assertNull(page.getProductData().goodsInfo);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(hasText(page.getWindow().getDecorView(), "Stainless kettle 1.7 L"));
    }

    @Test
    public void page1205ShowsTheImageOfTheLinkFullScreen() {
        Bundle extras = new Bundle();
        extras.putString("adId", server.baseUrl() + "/kettle.png_800_600");
        assertTrue(new CommodityPageRouter().route(host, 0, 1205, extras));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CommodityImageActivity.class.getName(), started.getComponent().getClassName());
        CommodityImageActivity page = Robolectric.buildActivity(CommodityImageActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("1/1", ((TextView) page.findViewById(R.id.tv_image_count)).getText().toString());
        // The image of a link is fitted to the screen; a page without one gets the stretched placeholder.
        assertEquals(ImageView.ScaleType.FIT_CENTER, ((ImageView) page.findViewById(R.id.pview_image_item)).getScaleType());
    }

    @Test
    public void page252014OpensTheProductForAResult() {
        Bundle extras = new Bundle();
        extras.putString("productCode", "000000010001");
        extras.putInt("requestCode", 7);
        assertTrue(new CommodityPageRouter().route(host, 0, 252014, extras));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(CommodityMainActivity.class.getName(), started.intent.getComponent().getClassName());
    }

    @Test
    public void theReviewsEntryOfTheProductPageOpensItsReviewList() throws Exception {
        CommodityMainActivity page = openDetail("000000010001");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        page.findViewById(R.id.ll_eva_all).performClick();
        Intent reviews = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommodityEvaluateActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals("000000010001", reviews.getStringExtra("productCode"));
    }

    @Test
    public void aProductLinkWithoutAProductCodeStartsNothing() {
        Bundle extras = new Bundle();
        extras.putString("shopCode", "0070000001");
        assertFalse(new CommodityPageRouter().route(host, 0, 1013, extras));
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
