/*
 * Builds the display state of one product from a JSON object. The constructor copies the raw
 * fields, then derives flags in a fixed order. A special price type forces invStatus to "1" before
 * the out-of-stock check, and a pin price replaces price. Promotion tags are collected from the
 * pin price, the label, the promotion list, energy subsidy and trade-in, then cut to the first
 * two. The private helpers are called only from this constructor.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.ModuleBarcode;
import com.mivaro.mobile.ebuy.barcode.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    // 商品编码
    public String commodityCode;
    // 销售价
    public String price;
    // 是否在购物车，0不在，1在
    public boolean inCart = false;
    // 商品中的标签
    public List<String> promotionTags = new ArrayList<String>();
    // 是否无货，invStatus为2或3时为true
    public boolean outOfStock = false;
    // 是否有促销标签
    public boolean hasPromotions = false;

    // VIP专享价格
    public String vipPrice;
    public String bizCode;

    // 店铺名称
    public String vendorName;
    public String collection;
    // 库存状态
    public String invStatus;
    // 是否海外购
    public String oversea;
    public String distance;
    public String storeStock;
    // 有库存的门店名称
    public String storeStockName;
    public String prototype;
    public String prototypeStoreName;
    public String prototypeDistance;

    // 爆款图片，按patternCss为2和4分别取值
    // 样式 A
    public String patternTwoImageUrl;
    // 样式 B
    public String patternFourImageUrl;

    // 拼购价
    public String pinPrice;
    // 1 申请了能源补贴， 0未申请
    public String energySubsidy;
    // 促销标签，如果不为空要添加
    public String promotionLabel;
    // 促销颜色
    public String promotionColor;
    // 1 以旧换新， 0 不展示
    public String replacementRisk;
    // 价格类型, 判断7-1,7-2,7-3,7-4,8-1,8-2,8-3,8-4, 当做有货
    public String priceType;

    @SuppressWarnings("unchecked")
    public ProductInfo(JSONObject json) {
        // 商品编码
        commodityCode = json.optString("cmmdtyCode");
        // 销售价
        price = json.optString("price");
        // VIP专享价
        vipPrice = json.optString("vipPrice");
        bizCode = json.optString("bizCode");

        vendorName = json.optString("vendorName");
        collection = json.optString("collection");
        invStatus = json.optString("invStatus");
        oversea = json.optString("oversea");
        if ("1".equals(json.optString("shoppingCart"))) {
            inCart = true;
        }
        distance = json.optString("distance");
        storeStock = json.optString("storeStock");
        storeStockName = json.optString("storeStockName");
        prototypeStoreName = json.optString("prototypeStoreName");
        prototype = json.optString("prototype");
        prototypeDistance = json.optString("prototypeDistance");

        // For each pattern, the last matching entry wins. Both image URLs stay null when no entry
        // has that pattern, while fields read with optString are empty strings when their key is
        // missing.
        JSONArray promotions = json.optJSONArray("explosion");
        if (promotions != null && promotions.length() > 0) {
            for (int i = 0, size = promotions.length(); i < size; i++) {
                JSONObject promotion = promotions.optJSONObject(i);
                if (promotion != null) {
                    String pattern = promotion.optString("patternCss");
                    if ("2".equals(pattern)) {
                        patternTwoImageUrl = promotion.optString("imageUrl");
                    } else if ("4".equals(pattern)) {
                        patternFourImageUrl = promotion.optString("imageUrl");
                    }
                }
            }
        }
        // 拼购或者能源补贴
        pinPrice = json.optString("pinPrice");
        energySubsidy = json.optString("energySubsidy");
        priceType = json.optString("priceType");
        promotionLabel = json.optString("promotionLable");
        promotionColor = json.optString("promotionColor");
        replacementRisk = json.optString("replacementRisk");

        // 特殊价格类型当做有货
        if (isSpecialPriceType(priceType)) {
            invStatus = "1";
        }


        if ("2".equals(invStatus) || "3".equals(invStatus)) {
            outOfStock = true;
        }

        // 拼购价格
        if (!TextUtils.isEmpty(pinPrice)) {
            price = pinPrice;
            promotionTags.add(getString2(R.string.act_search_pin_buy));
        }
        addPromotions(promotionLabel, json.optJSONArray("promotionList"));

        if ("1".equals(energySubsidy)) {
            promotionTags.add(getString2(R.string.act_search_energy));
        }
        if ("1".equals(replacementRisk)) {
            promotionTags.add(getString2(R.string.act_search_exchange));
        }

        // Tags are ordered pin price, promotionLabel, promotionList entries, energy, then
        // trade-in. With a pin price, a label and energy subsidy, the result is pin price and the
        // label. subList returns a view backed by the full list, not a copy.
        if (hasTags()) {
            hasPromotions = true;
            // 最多显示2个
            if (promotionTags.size() > 2) {
                promotionTags = promotionTags.subList(0, 2);
            }
        }
    }

    /**
     * Adds promotionLabel when it is non-empty, then each promotion object's "simple" text.
     * Non-objects and empty labels are skipped, and duplicates are kept.
     */
    private void addPromotions(String promotionLabel, JSONArray promotionList) {
        if (PatchProxy.proxy(new Object[]{promotionLabel, promotionList}, this, changeQuickRedirect, false, 3871, new Class[]{String.class, JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(promotionLabel)) {
            promotionTags.add(promotionLabel);
        }
        if (promotionList != null && promotionList.length() > 0) {
            for (int i = 0, size = promotionList.length(); i < size; i++) {
                JSONObject obj = promotionList.optJSONObject(i);
                if (obj != null) {
                    String label = obj.optString("simple");
                    if (!TextUtils.isEmpty(label)) {
                        promotionTags.add(label);
                    }
                }
            }
        }
    }

    private boolean hasTags() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3872, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return promotionTags != null && !promotionTags.isEmpty();
    }

    private boolean isSpecialPriceType(String priceType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{priceType}, this, changeQuickRedirect, false, 3873, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Matches exactly one of eight codes. The constructor passes an optString value, which is
        // never null.
        return priceType.equals("7-1") || priceType.equals("7-2") || priceType.equals("7-3") || priceType.equals("7-4")
                || priceType.equals("8-1") || priceType.equals("8-2") || priceType.equals("8-3") || priceType.equals("8-4");
    }

    private String getString2(int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, 3874, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Resolves the string through the barcode module's application, so this model needs no
        // Context of its own.
        return ModuleBarcode.getBarcodeModule().getApplication().getString(resId);
    }
}
