/*
 * Parses one promotion: its discount fields plus a per-item list of allocated amounts, stored as
 * name/value pairs keyed by item number. The type predicates compare promotionType against fixed
 * codes. toJson writes the promotion back out in the cmmdtyLineInfoList layout.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.ParcelableNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes promotion details including allocations.
 */
public class PromotionInfo2 extends JsonModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String promotionId;
    private String promotionType;
    private String promotionDesc;
    private String promotionAmount;
    /**
     * Pairs of itemNo as name and allocatedAmount as value, in array order; duplicate item numbers
     * are kept as separate pairs.
     */
    private List<ParcelableNameValuePair> itemAllocations;

    /**
     * useLineInfoList chooses which of the two item array keys is read. Without
     * discountDetailInfo, all four discount fields stay null.
     */
    PromotionInfo2(JSONObject jsonObject, boolean useLineInfoList) {
        JSONObject discount = getJSONObject(jsonObject, "discountDetailInfo");
        if (discount != null) {
            promotionId = getString(discount, "promotionId");
            promotionType = getString(discount, "promotionType");
            promotionDesc = getString(discount, "promotionDesc");
            promotionAmount = getString(discount, "promotionAmount");
        }

        // The list is always created, so it is empty rather than null when the item array is
        // absent; null array entries are skipped.
        itemAllocations = new ArrayList<>();
        JSONArray items = getJSONArray(jsonObject, useLineInfoList ? "cmmdtyLineInfoList" : "cmmdtyLineInfos");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = getJSONObjectAt(items, i);
                if (item == null) {
                    continue;
                }
                itemAllocations.add(new ParcelableNameValuePair(getString(item, "itemNo"), getString(item, "allocatedAmount")));
            }
        }
    }

    /**
     * Exact string match, so a promotionType such as "02" is not treated as type two.
     */
    boolean isTypeTwoPromotion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15341, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "2".equals(promotionType);
    }

    boolean isTypeFivePromotion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15342, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "5".equals(promotionType);
    }

    boolean isTypeEightPromotion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15343, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return "8".equals(promotionType);
    }

    String getPromotionDesc() {
        return promotionDesc;
    }

    /**
     * The item array is always written under cmmdtyLineInfoList, whichever key the constructor
     * read, and promotionDesc is not written back.
     */
    JSONObject toJson() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15344, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject root = new JSONObject();
        try {
            JSONObject discount = new JSONObject();
            // On Android, put with a null value removes the key, so a promotion parsed without
            // discountDetailInfo serializes as an empty discountDetailInfo object.
            discount.put("promotionId", promotionId);
            discount.put("promotionType", promotionType);
            discount.put("promotionAmount", promotionAmount);
            root.put("discountDetailInfo", discount);
            if (itemAllocations != null) {
                JSONArray items = new JSONArray();
                for (ParcelableNameValuePair pair : itemAllocations) {
                    JSONObject item = new JSONObject();
                    item.put("itemNo", pair.getName());
                    item.put("allocatedAmount", pair.getValue());
                    items.put(item);
                }
                root.put("cmmdtyLineInfoList", items);
            }
        } catch (JSONException e) {
            // A JSONException is logged and the partly built root is still returned, so callers
            // receive a non-null object.
            SuningLog.e(this, e);
        }
        return root;
    }
}
