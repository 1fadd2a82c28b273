/*
 * Turns one product item of a search result JSON into display fields for a product list. Most
 * fields copy a string key directly, but a few are derived: boolean flags come from "1"-valued
 * keys and from invStatus. The explosion array becomes a list of label entries, userHeadList
 * supplies avatar URLs, and promotionList supplies prefixed promotion keywords. Everything is read
 * once in the constructor, and the class has no other methods.
 */
package com.mivaro.mobile.ebuy.search.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductModel {
    public String saleNum;
    /**
     * 返红包金额
     */
    public String returnCash;
    public String rewardCash;
    /**
     * 商品SKU码
     */
    public String skuCode;
    /**
     * 价格
     */
    public String price;
    /**
     * 单品宝价格
     */
    public String singlePrice;
    public String vipPrice;
    public String pricingMode;
    /**
     * 商品业务码
     */
    public String vendorCode;
    /**
     *商品供应商名称
     */
    public String vendorName;
    public String collection;
    public String invStatus;
    /**
     * 标识是否是境外商品
     */
    public String oversea;
    public String suningLogistics;
    public String visited;
    public String featureService;
    public String govPrice;
    public String goodShop;
    public String newArrival;
    public String freeInterest;
    public String storeStock;
    /**
     * 门店名称
     */
    public String storeStockName;
    /**
     * 门店距用户位置的距离
     */
    public String distance;
    public String prototype;
    public String prototypeDistance;
    public String prototypeStoreName;
    public List<ServiceInfo> explosionList;

    public String pinPrice; // 拼购价

    public String energySubsidy;

    public String priceType;
    public String categoryCode;
    public String purchaseType;

    public String promotionLabel;

    public String promotionLabel2;
    public String promotionColor;
    public String replacementRisk;
    public String minimumSale;
    public String shoppingAllowance;
    public boolean isJsdFlag;
    public String book;
    public String categoryName;
    public String goodsIndex;
    public String superNewArrival;
    public String supplierCode;
    public String acType;
    public String liveFlag;
    public String liveText;
    /**
     * 标志：是否已下架
     */
    public boolean outOfStockFlag = false;
    public String freightInsurance;
    public String superPrice;
    /**
     * 公益特卖
     */
    public String publicWelfare;
    /**
     *精品说明
     */
    public String excellentGoodsText;

    public String cashout;
    public List<String> avatarUrls;
    public boolean hasShoppingCart = false;
    public List<String> keywords;

    public ProductModel(JSONObject itemJson) {
        // Both lists are created up front, so they are never null after construction even when
        // their JSON arrays are missing. explosionList, by contrast, stays null unless the
        // explosion array has entries.
        avatarUrls = new ArrayList<>();
        keywords = new ArrayList<>();
        // Several fields read keys whose names differ from the field, such as saleNum from
        // salenum, skuCode from cmmdtyCode and vendorCode from bizCode. Renaming a field therefore
        // never changes which key is read.
        saleNum = itemJson.optString("salenum");
        returnCash = itemJson.optString("returncash");
        rewardCash = itemJson.optString("rewardcash");
        skuCode = itemJson.optString("cmmdtyCode");
        // Prices are kept as the raw strings from the response, and nothing here parses or checks
        // them.
        price = itemJson.optString("price");
        singlePrice = itemJson.optString("singlePrice");
        vipPrice = itemJson.optString("vipPrice");
        pricingMode = itemJson.optString("pricingMode");
        vendorCode = itemJson.optString("bizCode");
        vendorName = itemJson.optString("vendorName");
        collection = itemJson.optString("collection");
        invStatus = itemJson.optString("invStatus");
        oversea = itemJson.optString("oversea");
        suningLogistics = itemJson.optString("suningLogistics");
        visited = itemJson.optString("visited");
        featureService = itemJson.optString("featureService");
        govPrice = itemJson.optString("govPrice");
        goodShop = itemJson.optString("goodShop");
        newArrival = itemJson.optString("newArrival");
        freeInterest = itemJson.optString("freeInterest");
        // Only the exact string "1" sets the flag, and a missing key gives an empty string that
        // leaves it false. A numeric 1 also matches, because optString turns it into "1".
        if ("1".equals(itemJson.optString("shoppingCart"))) {
            hasShoppingCart = true;
        }
        distance = itemJson.optString("distance");
        storeStock = itemJson.optString("storeStock");
        storeStockName = itemJson.optString("storeStockName");
        prototype = itemJson.optString("prototype");
        prototypeStoreName = itemJson.optString("prototypeStoreName");
        // The prototype fields are copied as plain strings, and distance values are not parsed as
        // numbers here.
        prototypeDistance = itemJson.optString("prototypeDistance");
        JSONArray explosionArr = itemJson.optJSONArray("explosion");
        if (explosionArr != null && explosionArr.length() > 0) {
            ServiceInfo serviceInfo;
            JSONObject tempObject;
            int explosionArrlen = explosionArr.length();
            explosionList = new ArrayList<>();
            for (int i = 0; i < explosionArrlen; i++) {
                tempObject = explosionArr.optJSONObject(i);
                // Non-object entries are skipped, so explosionList can end up shorter than the
                // array, or even empty. It is still non-null once the array had any entries.
                if (tempObject != null) {
                    serviceInfo = new ServiceInfo();
                    serviceInfo.pattern = tempObject.optString("patternCss");
                    serviceInfo.imageUrl = tempObject.optString("imageUrl");
                    serviceInfo.labelPlaceArea = tempObject.optString("labelPlaceArea");
                    explosionList.add(serviceInfo);
                }
            }
        }

        pinPrice = itemJson.optString("pinPrice");

        energySubsidy = itemJson.optString("energySubsidy");
        priceType = itemJson.optString("priceType");
        categoryCode = itemJson.optString("categoryCode");
        // The response spells these keys promotionLable and promotionLable2.
        promotionLabel = itemJson.optString("promotionLable");
        promotionLabel2 = itemJson.optString("promotionLable2");
        promotionColor = itemJson.optString("promotionColor");
        replacementRisk = itemJson.optString("replacementRisk");
        minimumSale = itemJson.optString("minimumSale");
        shoppingAllowance = itemJson.optString("shoppingAllowance");
        // isJsdFlag follows the same rule as hasShoppingCart: it is true only for "1".
        isJsdFlag = "1".equals(itemJson.optString("jsdflg"));
        book = itemJson.optString("book");
        categoryName = itemJson.optString("categoryName");
        goodsIndex = itemJson.optString("goodsIndex");
        superNewArrival = itemJson.optString("supernewArrival");
        supplierCode = itemJson.optString("supplierCode");
        acType = itemJson.optString("actype");
        // Here too the key names differ from the fields: liveFlag reads "live", acType reads
        // "actype" and superNewArrival reads "supernewArrival".
        liveFlag = itemJson.optString("live");
        liveText = itemJson.optString("liveText");
        //标志：是否已下架
        if ("2".equals(invStatus) || "3".equals(invStatus)) {
            outOfStockFlag = true;
        }
        //运费险
        freightInsurance = itemJson.optString("freightInsurance");
        superPrice = itemJson.optString("superPrice");
        publicWelfare = itemJson.optString("publicWelfare");
        //精品说明
        excellentGoodsText = itemJson.optString("excellentGoodsText");
        cashout = itemJson.optString("cashout");

        //userHeadList
        JSONArray userHeadArray = itemJson.optJSONArray("userHeadList");
        // Without a userHeadList array, avatarUrls stays the empty list created above.
        if (null != userHeadArray && userHeadArray.length() > 0) {
            for (int index = 0; index < userHeadArray.length(); ++index) {
                // Each element goes through optString, so a number is stored in its string form.
                avatarUrls.add(userHeadArray.optString(index));
            }
        }
        //promotionList
        JSONArray promotionListArray = itemJson.optJSONArray("promotionList");
        if (null != promotionListArray && promotionListArray.length() > 0) {
            int len = promotionListArray.length();
            for (int index = 0; index < len; index++) {
                JSONObject promotionJsb = promotionListArray.optJSONObject(index);
                // Entries that are not objects are skipped, and so are objects whose simple text
                // is missing or empty.
                if (null == promotionJsb)
                    continue;
                String promotionStr = promotionJsb.optString("simple");
                if (!TextUtils.isEmpty(promotionStr)) {
                    // The list_ prefix is added to each keyword; for example, simple "abc" becomes
                    // "list_abc".
                    keywords.add("list_" + promotionStr);
                }
            }
        }
    }
}
