package com.mivaro.mobile.ebuy.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.custom.PagedRecyclerAdapter;
import com.mivaro.mobile.ebuy.search.custom.PullLoadRecycleView;
import com.mivaro.mobile.ebuy.search.model.GoodsInfo;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.module.ModuleBuilder;
import com.mivaro.mobile.module.ModuleManager;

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

/**
 * The search result screen opened with a keyword shows the stand-in's matching products, and
 * the no-result page when the search fails.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class NewSearchResultActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        TestServicesApp app = (TestServicesApp) RuntimeEnvironment.getApplication();
        SuningCaller.getInstance().init(app);
        ModuleManager manager = new ModuleBuilder().setModuleManager(new ModuleManager(app) {
            @Override
            public void buildModules() {
                registerModule(34, new SearchModule());
            }
        }).setDatabaseHelper(app.getSuningDBHelper()).build();
        manager.registerService("location", app.getLocationService());
        manager.registerService("user", app.getUserService());
        manager.registerService("sale", app.getSaleService());
        manager.build();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static PagedRecyclerAdapter<?> waitForResults(NewSearchResultActivity activity) throws Exception {
        PullLoadRecycleView list = (PullLoadRecycleView) activity.findViewById(R.id.pull_search_list_view);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            RecyclerView.Adapter<?> adapter = list.getRecycleView().getAdapter();
            if (adapter instanceof PagedRecyclerAdapter && ((PagedRecyclerAdapter<?>) adapter).getPage() > 0) {
                return (PagedRecyclerAdapter<?>) adapter;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static NewSearchResultActivity open(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        return Robolectric.buildActivity(NewSearchResultActivity.class, intent).setup().get();
    }

    @Test
    public void keywordSearchShowsTheMatchingProducts() throws Exception {
        NewSearchResultActivity activity = open("mivo x1");
        PagedRecyclerAdapter<?> adapter = waitForResults(activity);
        assertNotNull("no results shown", adapter);
        assertEquals(2, adapter.items.size());
        assertEquals("101", ((GoodsInfo) adapter.items.get(0)).partnumber);
    }

    @Test
    public void aFailedSearchShowsTheNoResultPage() throws Exception {
        server.stop();
        NewSearchResultActivity activity = open("mivo x1");
        View noResult = activity.findViewById(R.id.search_no_result_layout);
        long end = System.currentTimeMillis() + 10000;
        while (noResult.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, noResult.getVisibility());
        assertTrue(((PagedRecyclerAdapter<?>) ((PullLoadRecycleView) activity.findViewById(R.id.pull_search_list_view))
                .getRecycleView().getAdapter()).items.isEmpty());
    }
}
