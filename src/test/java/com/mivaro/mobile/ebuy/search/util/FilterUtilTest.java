/*
 * Checks FilterUtil.clearAllFilter and isFilterNoResult on a SearchParams that the filtered helper
 * builds with a category, brand, minimum price and sort field set. Clearing empties the value map
 * it is given and resets brand and price, and afterwards isFilterNoResult reports false. Whether
 * categoryId survives depends only on whether the keyword is empty.
 */
package com.mivaro.mobile.ebuy.search.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.search.model.SearchParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Clearing the filters of a search: a category page (no keyword) keeps its category, a keyword
 * search drops it.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterUtilTest {

    /**
     * Each call builds new params, so the tests share no state; only the keyword differs between
     * them.
     */
    private static SearchParams filtered(String keyword) {
        SearchParams params = new SearchParams();
        params.keyword = keyword;
        params.categoryId = "20001";
        params.brandId = "Mivo";
        params.minPrice = "100";
        params.sortField = "9";
        return params;
    }

    @Test
    public void clearingKeepsTheCategoryOfACategoryPage() {
        SearchParams params = filtered("");
        Map<String, List<String>> values = new HashMap<>();
        values.put("color", new ArrayList<>(Arrays.asList("c1")));
        // True while the filters are set, so the later false shows that clearing took effect.
        assertTrue(FilterUtil.isFilterNoResult(params));
        FilterUtil.clearAllFilter(values, null, params);
        assertTrue(values.isEmpty());
        assertEquals("20001", params.categoryId);
        assertEquals("", params.brandId);
        assertFalse(FilterUtil.isFilterNoResult(params));
    }

    @Test
    public void clearingDropsTheCategoryOfAKeywordSearch() {
        SearchParams params = filtered("phone");
        // Both maps are passed as null, yet the params are still reset, and minPrice becomes "-1"
        // rather than empty.
        FilterUtil.clearAllFilter(null, null, params);
        assertEquals("", params.categoryId);
        assertEquals("-1", params.minPrice);
        assertFalse(FilterUtil.isFilterNoResult(params));
    }
}
