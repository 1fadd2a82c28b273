/*
 * Turns a JSON object into a tree of plain public-field objects: a product and store with a list
 * of activities, each holding a list of bonuses. The outer createFromJSONObj walks the
 * activityInfo array and hands each object element to ActivityInfo.createFromJSONObj. That method
 * in turn walks bonusList and hands each element to Bonus.createFromJSONObj. Every factory first
 * lets the Robust patch proxy supply the result, returns null for a null input, and otherwise
 * reads strings with optString, so absent keys become empty strings rather than nulls.
 */
package com.mivaro.mobile.snjsbhome.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PinHomeListCouponInfo {

    /**
     * Patch redirect read by PatchProxy.proxy; the parsing code here never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String productNumber;
    public String storeId;
    /**
     * Stays null, not an empty list, when the JSON has no activityInfo array or an empty one, so
     * readers must null-check it.
     */
    public List<ActivityInfo> activityInfo;

    public static PinHomeListCouponInfo createFromJSONObj(JSONObject object) {
        // Robust hotfix hook: an installed patch may supply the result instead
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 17553, new Class[]{JSONObject.class}, PinHomeListCouponInfo.class);
        if (result.isSupported) {
            return (PinHomeListCouponInfo) result.result;
        } else if (object == null) {
            return null;
        } else {
            PinHomeListCouponInfo info = new PinHomeListCouponInfo();
            info.productNumber = object.optString("productNumber");
            info.storeId = object.optString("storeId");
            JSONArray array = object.optJSONArray("activityInfo");
            // An empty array is treated like a missing one: no list is created. For example,
            // "activityInfo":[] leaves the field null, while [{...}, 5] yields a one-element list
            // because the number is not an object.
            if (array != null && array.length() > 0) {
                List<ActivityInfo> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // optJSONObject returns null for elements that are not JSON objects. Those
                    // elements are dropped, so the list can be shorter than the array.
                    if (item != null) {
                        list.add(ActivityInfo.createFromJSONObj(item));
                    }
                }
                info.activityInfo = list;
            }
            return info;
        }
    }

    public static class ActivityInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String activityDescription;
        public String activityId;
        public String activityTypeId;
        /**
         * Null when bonusList is absent or empty, by the same rule as activityInfo.
         */
        public List<Bonus> bonusList;

        public static ActivityInfo createFromJSONObj(JSONObject object) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 17554, new Class[]{JSONObject.class}, ActivityInfo.class);
            if (result.isSupported) {
                return (ActivityInfo) result.result;
            } else if (object == null) {
                return null;
            } else {
                ActivityInfo info = new ActivityInfo();
                info.activityDescription = object.optString("activityDescription");
                info.activityId = object.optString("activityId");
                info.activityTypeId = object.optString("activityTypeId");
                JSONArray array = object.optJSONArray("bonusList");
                if (array != null && array.length() > 0) {
                    List<Bonus> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item != null) {
                            list.add(Bonus.createFromJSONObj(item));
                        }
                    }
                    info.bonusList = list;
                }
                return info;
            }
        }
    }

    public static class Bonus {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String bonusId;
        public String bonusRulesDesc;
        public String couponEndTime;
        public String couponPromotionLabel;
        public String couponStartTime;
        public String couponType;
        public String couponValue;
        public String salesPrice;

        /**
         * Copies eight string fields as they are: prices, values and times stay text and are
         * neither parsed nor checked here.
         */
        public static Bonus createFromJSONObj(JSONObject object) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, null, changeQuickRedirect, true, 17555, new Class[]{JSONObject.class}, Bonus.class);
            if (result.isSupported) {
                return (Bonus) result.result;
            } else if (object == null) {
                return null;
            } else {
                Bonus bonus = new Bonus();
                bonus.bonusId = object.optString("bonusId");
                bonus.bonusRulesDesc = object.optString("bonusRulesDesc");
                bonus.couponEndTime = object.optString("couponEndTime");
                bonus.couponPromotionLabel = object.optString("couponPromotionLabel");
                bonus.couponStartTime = object.optString("couponStartTime");
                bonus.couponType = object.optString("couponType");
                bonus.couponValue = object.optString("couponValue");
                bonus.salesPrice = object.optString("salesPrice");
                return bonus;
            }
        }
    }
}
