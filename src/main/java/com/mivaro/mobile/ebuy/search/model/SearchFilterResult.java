/*
 * Parses a search-filter JSON response in one constructor pass into hot categories, all
 * categories, filter options and hot price ranges. Filters are routed by fieldName: the price
 * filter is discarded, the brand filter is kept apart in mBrandModel, and the rest go to
 * mFilterList.
 */
package com.mivaro.mobile.ebuy.search.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索筛选
 *
 */
public class SearchFilterResult implements Serializable {

    public List<CategoryItem> mCatList; // 热门分类列表
    public List<CategoryItem> mAllCatList; // 全局分类列表
    public List<FilterModel> mFilterList; // （筛选项）标签列表
    public List<PriceItem> mPriceList; // 热门价格列表

    public FilterModel mBrandModel; // （筛选项）品牌

    /**
     * Leaves every list and mBrandModel null.
     */
    public SearchFilterResult() {
    }

    public SearchFilterResult(JSONObject jorb) {

        // 解析热门分类列表
        JSONArray catArray = jorb.optJSONArray("categories");
        // Each list is created only when its array is present and non-empty, so a missing or empty
        // array leaves the field null.
        if (catArray != null && catArray.length() > 0) {
            mCatList = new ArrayList<CategoryItem>();
            for (int i = 0, len = catArray.length(); i < len; i++) {
                CategoryItem item = new CategoryItem(catArray.optJSONObject(i));
                mCatList.add(item);
            }
        }

        // 解析全部分类列表
        JSONArray allCategories = jorb.optJSONArray("allCategories");
        if (allCategories != null && allCategories.length() > 0) {
            mAllCatList = new ArrayList<CategoryItem>();
            for (int i = 0, len = allCategories.length(); i < len; i++) {
                CategoryItem item = new CategoryItem(allCategories.optJSONObject(i));
                mAllCatList.add(item);
            }
        }

        // 解析标签列表(筛选项)
        JSONArray labelArray = jorb.optJSONArray("filters");
        if (labelArray != null && labelArray.length() > 0) {
            // mFilterList can end up empty when the array holds only price and bnf entries, and
            // mBrandModel stays null when no bnf entry exists.
            mFilterList = new ArrayList<FilterModel>();
            for (int i = 0, len = labelArray.length(); i < len; i++) {
                FilterModel filter = new FilterModel(labelArray.optJSONObject(i), false, false);
                if ("price".equals(filter.fieldName)) {
                    continue; // 把价格过滤掉
                }
                if ("bnf".equals(filter.fieldName)) {
                    // If several bnf entries occur, the last one is kept.
                    mBrandModel = filter;
                } else {
                    mFilterList.add(filter);
                }
            }
        }

        // 解析热门价格
        JSONArray priceArray = jorb.optJSONArray("hotPrices");
        if (priceArray != null && priceArray.length() > 0) {
            mPriceList = new ArrayList<PriceItem>();
            for (int i = 0, len = priceArray.length(); i < len; i++) {
                PriceItem item = new PriceItem(priceArray.optJSONObject(i));
                mPriceList.add(item);
            }
        }
    }
}
