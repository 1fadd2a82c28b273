/*
 * Runs the category page's two loads against a local BackendServer. CategoryInfoTask's result is
 * read as a three-level tree of CategoryGroup, SubCategory and ThirdCategory. CategoryDataLoader
 * reports the search box hint to a callback. Before each test the server is started and the
 * network caller initialised, and the server is stopped afterwards.
 */
package com.mivaro.mobile.ebuy.category.task;

import static com.mivaro.mobile.TestSupport.run;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.category.model.CategoryGroup;
import com.mivaro.mobile.ebuy.category.model.SubCategory;
import com.mivaro.mobile.ebuy.category.model.ThirdCategory;
import com.mivaro.mobile.ebuy.category.util.CategoryDataLoader;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.BackendServer;

/**
 * The category page's loads: the category tree and the search box hint, from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryInfoTaskTest {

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
    @SuppressWarnings("unchecked")
    public void categoryListComesAsThreeLevels() throws Exception {
        SuningNetResult result = run(new CategoryInfoTask());
        assertTrue(result.isSuccess());
        // The cast is unchecked, which the method's annotation allows for. A wrong element type
        // would only fail when a group is read.
        List<CategoryGroup> groups = (List<CategoryGroup>) result.getData();
        assertEquals(2, groups.size());
        assertEquals("Phones and digital", groups.get(0).name);
        SubCategory second = groups.get(0).children.get(0);
        assertEquals("Mobile phones", second.name);
        ThirdCategory third = second.children.get(0);
        assertEquals("Smart phones", third.dirName);
        // pcCi is the category id that the category screen later passes to search as its
        // categoryCi extra.
        assertEquals("20001", third.pcCi);
    }

    @Test
    public void searchHintIsTheDefaultWord() throws Exception {
        // A one-element array lets the anonymous callback store the hint, since it cannot assign a
        // local variable.
        final String[] hint = new String[1];
        new CategoryDataLoader().loadData(new CategoryDataLoader.DataCallback() {
            @Override
            public void onDataReceived(String data) {
                hint[0] = data;
            }
        });
        // The loader answers asynchronously, so the test polls until the callback has set the
        // hint, and only then compares it.
        waitFor(() -> hint[0] != null);
        assertEquals("lumo", hint[0]);
    }
}
