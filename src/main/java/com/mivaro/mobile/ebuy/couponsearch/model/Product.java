/*
 * Holds one recommended product read from an org.json object: prices, store and stock text,
 * promotion labels, service flags and a list of ExplosionLabel entries. Every field except that
 * list is a public string. All are set once in the constructor and stay open to change afterwards.
 */
package com.mivaro.mobile.ebuy.couponsearch.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐商品
 *
 */

public class Product {

    public String jsdflg;
    public String commodityCode;//商品编码
    public String price;//商品价格
    public String singlePrice;//商品价格
    public String vipPrice;

    public String bizCode;//商品biz编码
    public String vendorName;//店铺名称

    public String collection;//商品是否收藏
    public String invStatus;//商品库存状态
    //商品海外购标识
    public String oversea;
    public String suningLogistics;//物流标识
    public String featureService;
    public String distance;//门店距离
    public String storeStock;//门店库存
    public String storeStockName;//门店库存名称
    public String prototype;//样机标识
    public String prototypeStoreName;//样机门店
    public String prototypeDistance;//样机距离
    public List<ExplosionLabel> explosionLabels;//爆款标签信息
    /**
     * The constructor always overwrites the "" start value, and optString also returns "" for a
     * missing key.
     */
    public String pgActionId = "";//推荐位Id

    public String promotionColor;
    public String promotionLabel;
    public String promotionLabel2;

    public String pinPrice;
    public String snPrice;
    public String energySubsidy;//补贴
    public String priceType;
    public String replacementRisk;
    public String minimumSale;//最小销售单元
    public String supernewArrival;//超新
    public String newArrival;//新品
    public String freeInterest;//免息
    public String returncash;//返现
    public String rewardcash;
    public String cashout;

    public String status;//销售状态：2、3 不可售
    public String couponPrice;//用券后价格
    public String sourceFlag;//货源标识

    /**
     * The object must be non-null: it is read without a null check, so null fails on the first
     * optString call. Missing keys give empty strings, never null.
     */
    public Product(JSONObject jo) {
        // The response key is cmmdtyCode, while the field is named commodityCode.
        commodityCode = jo.optString("cmmdtyCode");
        price = jo.optString("price");
        singlePrice = jo.optString("singlePrice");
        vipPrice = jo.optString("vipPrice");
        bizCode = jo.optString("bizCode");
        vendorName = jo.optString("vendorName");
        collection = jo.optString("collection");
        invStatus = jo.optString("invStatus");
        oversea = jo.optString("oversea");
        suningLogistics = jo.optString("suningLogistics");
        featureService = jo.optString("featureService");
        distance = jo.optString("distance");
        storeStock = jo.optString("storeStock");
        storeStockName = jo.optString("storeStockName");
        prototype = jo.optString("prototype");
        prototypeStoreName = jo.optString("prototypeStoreName");
        prototypeDistance = jo.optString("prototypeDistance");
        // explosionLabels stays null when the key is absent, is not an array, or is empty.
        JSONArray ja = jo.optJSONArray("explosion");
        if (ja != null && ja.length() > 0) {
            int size = ja.length();
            explosionLabels = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                JSONObject object = ja.optJSONObject(i);
                // Non-object elements are skipped, so the list can be shorter than the array.
                // Three elements with the second one a string give two labels, and an array
                // holding only strings gives an empty list.
                if (object == null) {
                    continue;
                }
                // Each label is filled field by field here because ExplosionLabel has no parsing
                // constructor.
                ExplosionLabel label = new ExplosionLabel();
                label.patternCss = object.optString("patternCss");
                label.imageUrl = object.optString("imageUrl");
                label.labelPlaceArea = object.optString("labelPlaceArea");
                explosionLabels.add(label);
            }
        }
        pgActionId = jo.optString("pgActionId");
        pinPrice = jo.optString("pinPrice");
        snPrice = jo.optString("snPrice");
        energySubsidy = jo.optString("energySubsidy");
        priceType = jo.optString("priceType");
        // The response keys are spelled promotionLable and promotionLable2, while the fields are
        // named promotionLabel and promotionLabel2.
        promotionLabel = jo.optString("promotionLable");
        promotionLabel2 = jo.optString("promotionLable2");
        promotionColor = jo.optString("promotionColor");
        replacementRisk = jo.optString("replacementRisk");
        minimumSale = jo.optString("minimumSale");
        jsdflg = jo.optString("jsdflg");
        supernewArrival = jo.optString("supernewArrival");
        newArrival = jo.optString("newArrival");
        freeInterest = jo.optString("freeInterest");
        returncash = jo.optString("returncash");
        rewardcash = jo.optString("rewardcash");
        cashout = jo.optString("cashout");
        // status stays text, so callers compare it as a string.
        status = jo.optString("status");
        couponPrice = jo.optString("couponPrice");
        sourceFlag = jo.optString("sourceFlag");
    }
}
