package com.mivaro.mobile.ebuy.couponsearch.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

/**
 * 促购配货建议商品
 *
 */

public class CgGoodsBean implements java.io.Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String purchasesNumber;//促购商品数量
    public String shopCode;
    public String sugGoodsCode;
    public String handwork;
    public String recommendTag;

    /**
     * A null object leaves all its fields null; otherwise each missing key reads as an empty
     * string. purchasesNumber stays text and is never parsed here.
     */
    public CgGoodsBean(JSONObject jo) {
        if (jo != null) {
            purchasesNumber = jo.optString("purchasesNumber");
            shopCode = jo.optString("shopCode");
            sugGoodsCode = jo.optString("sugGoodsCode");
            handwork = jo.optString("handwork");
            recommendTag = jo.optString("recommendTag");
        }
    }

    public String getShopCode() {
        return shopCode;
    }

    public String getRecommendProductCode() {
        return sugGoodsCode;
    }

    public String getRecommendSource() {
        return handwork;
    }

    public String getRecommendTag() {
        return recommendTag;
    }
}
