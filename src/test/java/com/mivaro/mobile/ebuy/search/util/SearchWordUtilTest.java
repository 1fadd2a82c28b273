/*
 * Builds a chip list through the SearchWordUtil add methods, starting from null, and checks the
 * two ways the list turns back into text. getNewWord joins only the typed words, while
 * getAllNewWord joins the text of all four chips with spaces, in the order they were added.
 */
package com.mivaro.mobile.ebuy.search.util;

import static org.junit.Assert.assertEquals;

import com.mivaro.mobile.ebuy.search.model.DirectoryModel;
import com.mivaro.mobile.ebuy.search.model.FilterModel;
import com.mivaro.mobile.ebuy.search.model.SearchTextItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The search word chips: the query is made of the typed words only, never of the category or
 * filter chips.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchWordUtilTest {

    @Test
    public void queryLeavesOutCategoryAndFilterChips() throws Exception {
        // A null list is accepted and a new one is returned; each add returns the list to pass to
        // the next call.
        List<SearchTextItem> items = SearchWordUtil.addSearchWord(null, "phone");
        items = SearchWordUtil.addSearchWord(items, "red");
        DirectoryModel category = new DirectoryModel(new JSONObject("{}"));
        category.dirName = "Smart phones";
        category.dirId = "20001";
        items = SearchWordUtil.addCategoryWord(items, category);
        // The chip shows the filter value's valueDesc, "Blue", not its value "c1", as
        // getAllNewWord's result shows.
        FilterModel filter = new FilterModel(new JSONObject("{\"fieldName\":\"color\"}"), false, false);
        FilterModel.FilterValueModel blue = filter.new FilterValueModel(
                new JSONObject("{\"value\":\"c1\",\"valueDesc\":\"Blue\"}"), false);
        items = SearchWordUtil.addChooseToSeeSearchWord(items, blue);
        assertEquals(4, items.size());
        assertEquals("phone red", SearchWordUtil.getNewWord(items));
        assertEquals("phone red Smart phones Blue", SearchWordUtil.getAllNewWord(items));
    }
}
