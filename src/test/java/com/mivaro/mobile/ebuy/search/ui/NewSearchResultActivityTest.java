package com.mivaro.mobile.ebuy.search.ui;

import static com.mivaro.mobile.TestSupport.startModule;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.mobile.TestServicesApp;
import com.mivaro.mobile.TestSupport;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.custom.PagedRecyclerAdapter;
import com.mivaro.mobile.ebuy.search.custom.PullLoadRecycleView;
import com.mivaro.mobile.ebuy.search.model.GoodsInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
        startModule(34, SearchModule::new);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static NewSearchResultActivity open(String keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        return Robolectric.buildActivity(NewSearchResultActivity.class, intent).setup().get();
    }

    @Test
    public void keywordSearchShowsTheMatchingProducts() throws Exception {
        NewSearchResultActivity activity = open("mivo x1");
        RecyclerView list = ((PullLoadRecycleView) activity.findViewById(R.id.pull_search_list_view)).getRecycleView();
        TestSupport.Condition shown = () -> list.getAdapter() instanceof PagedRecyclerAdapter
                && ((PagedRecyclerAdapter<?>) list.getAdapter()).getPage() > 0;
        waitFor(shown);
        assertTrue("no results shown", shown.met());
        PagedRecyclerAdapter<?> adapter = (PagedRecyclerAdapter<?>) list.getAdapter();
        assertEquals(2, adapter.items.size());
        assertEquals("101", ((GoodsInfo) adapter.items.get(0)).partnumber);
    }

    @Test
    public void aFailedSearchShowsTheNoResultPage() throws Exception {
        server.stop();
        NewSearchResultActivity activity = open("mivo x1");
        View noResult = activity.findViewById(R.id.search_no_result_layout);
        waitFor(() -> noResult.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noResult.getVisibility());
        assertTrue(((PagedRecyclerAdapter<?>) ((PullLoadRecycleView) activity.findViewById(R.id.pull_search_list_view))
                .getRecycleView().getAdapter()).items.isEmpty());
    }
}
