package com.mivaro.mobile.ebuy.category.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.category.model.CategoryGroup;
import com.mivaro.mobile.ebuy.category.model.SubCategory;
import com.mivaro.mobile.ebuy.category.model.ThirdCategory;
import com.mivaro.mobile.ebuy.category.util.CategoryDataLoader;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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

    private static void waitFor(Object[] box) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (box[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no answer", box[0]);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void categoryListComesAsThreeLevels() throws Exception {
        final SuningNetResult[] result = new SuningNetResult[1];
        CategoryInfoTask task = new CategoryInfoTask();
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> t, SuningNetResult r) {
                result[0] = r;
            }
        });
        task.execute();
        waitFor(result);
        assertTrue(result[0].isSuccess());
        List<CategoryGroup> groups = (List<CategoryGroup>) result[0].getData();
        assertEquals(2, groups.size());
        assertEquals("Phones and digital", groups.get(0).name);
        SubCategory second = groups.get(0).children.get(0);
        assertEquals("Mobile phones", second.name);
        ThirdCategory third = second.children.get(0);
        assertEquals("Smart phones", third.dirName);
        assertEquals("20001", third.pcCi);
    }

    @Test
    public void searchHintIsTheDefaultWord() throws Exception {
        final String[] hint = new String[1];
        new CategoryDataLoader().loadData(new CategoryDataLoader.DataCallback() {
            @Override
            public void onDataReceived(String data) {
                hint[0] = data;
            }
        });
        waitFor(hint);
        assertEquals("mivo", hint[0]);
    }
}
