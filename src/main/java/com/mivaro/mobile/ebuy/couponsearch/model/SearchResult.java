/*
 * Parses one search response into filter groups, category lists, products and a brand filter, each
 * built by its own model class from the matching part of the response. The searchKey argument is
 * not stored; it is handed to every SearchProduct. Every getter from getNoDataTip on returns a
 * field that an earlier getter already returns, with the same values and the same list references.
 */
package com.mivaro.mobile.ebuy.couponsearch.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String errorCode;
    private String errorMessage;
    private int goodsCount;
    private boolean searchComb;
    private boolean searchRecommend;
    private List<FilterGroup> filters;
    private List<CategoryBean> categories;
    private List<CategoryBean> recCategories;
    private List<SearchProduct> goods;
    private BrandFilter letterFilterModel;
    private List<CategoryBean> couponCis;


    /**
     * A null object leaves everything unset. The error fields are read like the rest, so an error
     * response still has whatever lists it carries parsed.
     */
    public SearchResult(JSONObject jo, String searchKey) {
        if (jo != null) {
            errorCode = jo.optString("errorCode");
            errorMessage = jo.optString("errorMessage");
            // optInt gives 0 when goodsCount is absent or not a number.
            goodsCount = jo.optInt("goodsCount");
            searchComb = jo.optBoolean("searchComb");
            searchRecommend = jo.optBoolean("searchRecommend");
            if (jo.has("filters")) {
                JSONArray ja = jo.optJSONArray("filters");
                // Each list stays null, never empty, unless its key holds a non-empty array.
                // Callers must therefore null-check filters, categories, recCategories, goods and
                // couponCis.
                if (ja != null && ja.length() > 0) {
                    filters = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        filters.add(new FilterGroup(ja.optJSONObject(i)));
                    }
                }
            }
            if (jo.has("categories")) {
                JSONArray ja = jo.optJSONArray("categories");
                if (ja != null && ja.length() > 0) {
                    categories = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        // CategoryBean parses the elements of categories, recCategories and
                        // couponCi alike, so a non-object element yields a CategoryBean with null
                        // fields.
                        categories.add(new CategoryBean(ja.optJSONObject(i)));
                    }
                }
            }
            if (jo.has("recCategories")) {
                JSONArray ja = jo.optJSONArray("recCategories");
                if (ja != null && ja.length() > 0) {
                    recCategories = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        recCategories.add(new CategoryBean(ja.optJSONObject(i)));
                    }
                }
            }
            if (jo.has("goods")) {
                JSONArray ja = jo.optJSONArray("goods");
                if (ja != null && ja.length() > 0) {
                    goods = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        // Every product receives the same searchKey from the caller.
                        goods.add(new SearchProduct(ja.optJSONObject(i), searchKey));
                    }
                }
            }

            if (jo.has("brandFilter")) {
                // BrandFilter receives the whole response object, not the value under brandFilter.
                // The key only decides whether it is built, and letterFilterModel stays null
                // otherwise.
                letterFilterModel = new BrandFilter(jo);
            }

            if (jo.has("couponCi")) {
                JSONArray ja = jo.optJSONArray("couponCi");
                if (ja != null && ja.length() > 0) {
                    couponCis = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        couponCis.add(new CategoryBean(ja.optJSONObject(i)));
                    }
                }
            }
        }

    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public List<FilterGroup> getFilters() {
        return filters;
    }

    public List<CategoryBean> getCategories() {
        return categories;
    }

    public List<CategoryBean> getRecCategories() {
        return recCategories;
    }

    public List<SearchProduct> getGoods() {
        return goods;
    }

    public BrandFilter getLetterFilterModel() {
        return letterFilterModel;
    }

    public boolean isSearchRecommend() {
        return searchRecommend;
    }

    public List<CategoryBean> getCouponCis() {
        return couponCis;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    // Read by the coupon product page under these names.

    public String getErrorCode() {
        return errorCode;
    }

    /** The text shown when the search found nothing (the answer's errorMessage). */
    public String getNoDataTip() {
        return errorMessage;
    }

    /** The number of products found, which sizes the page count. */
    public int getPageCount() {
        return goodsCount;
    }

    /**
     * Returns the same list object as getGoods, so changes made through either one show in both.
     */
    public List<SearchProduct> getProducts() {
        return goods;
    }

    public BrandFilter getLetterFilter() {
        return letterFilterModel;
    }

    public boolean isRecommend() {
        return searchRecommend;
    }

    /** The coupon's own categories (couponCi). */
    public List<CategoryBean> getStoreCategories() {
        // Same list as getCouponCis; it is null when couponCi was absent or empty.
        return couponCis;
    }
}
