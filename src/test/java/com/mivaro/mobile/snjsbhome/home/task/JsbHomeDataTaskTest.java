/*
 * Checks how JsbHomeDataTask.parseMainData turns a home page's JSON into its bean, each test
 * feeding it a page built by page() with three categories. The tests cover which categories
 * survive depending on the CMS floor model, when the bean is flagged as a CMS error, and how a
 * search default word that is not an object is dropped.
 */
package com.mivaro.mobile.snjsbhome.home.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeMainDataBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsbHomeDataTaskTest {

    /**
     * Builds the page's data object: null floors leaves cmsInfo out entirely, while an empty array
     * sends cmsInfo with no floors, and the error test checks both.
     */
    private static JSONObject page(JSONArray floors) throws Exception {
        JSONArray cates = new JSONArray();
        cates.put(new JSONObject().put("cateId", "0").put("cateName", "Picks"));
        cates.put(new JSONObject().put("cateId", "1").put("cateName", "Kitchen"));
        cates.put(new JSONObject().put("cateId", "2").put("cateName", "Garden"));
        JSONObject data = new JSONObject().put("cates", cates);
        if (floors != null) {
            data.put("cmsInfo", new JSONObject().put("data", floors));
        }
        return data;
    }

    @Test
    public void theTabFloorKeepsEveryCategoryWithoutItOnlyTheFirstStays() throws Exception {
        // A single floor of model 3002 with sequence 5, the base for the eleID values checked
        // below.
        JSONArray floors = new JSONArray().put(new JSONObject().put("modelFullCode", "3002").put("floorData",
                new JSONArray().put(new JSONObject().put("floorId", "101").put("modelFullId", "3002").put("sequence", 5))));
        JsbHomeMainDataBean withTabs = JsbHomeDataTask.parseMainData(page(floors), false, false);
        assertFalse(withTabs.isCMSDataError);
        assertEquals(3, withTabs.cates.size());
        // the categories count on from the floor's sequence
        assertEquals(7, withTabs.cates.get(2).eleID);

        // A page whose only floor is model 3001 and carries no floorData; the parse then keeps
        // only the first category.
        JsbHomeMainDataBean otherFloor = JsbHomeDataTask.parseMainData(page(new JSONArray()
                .put(new JSONObject().put("modelFullCode", "3001"))), false, false);
        assertEquals(1, otherFloor.cates.size());
        assertEquals("Picks", otherFloor.cates.get(0).cateName);
    }

    @Test
    public void aPageWithoutCmsFloorsIsMarkedAsACmsError() throws Exception {
        assertTrue(JsbHomeDataTask.parseMainData(page(null), false, false).isCMSDataError);
        assertTrue(JsbHomeDataTask.parseMainData(page(new JSONArray()), false, false).isCMSDataError);
    }

    @Test
    public void aSearchDefaultWordThatIsNotAnObjectIsSkipped() throws Exception {
        // defaultWord mixes a bare string and an object; the string is skipped, so the object's
        // word lands at index 0.
        JSONObject rs = new JSONObject().put("defaultWord", new JSONArray().put("Kettle").put(new JSONObject().put("word", "Lamp")));
        JsbHomeMainDataBean data = JsbHomeDataTask.parseMainData(page(null).put("searchInfo", new JSONObject().put("rs", rs)), false, false);
        assertEquals("Lamp", data.searchInfo.rs.defaultWord.get(0).word);
    }
}
