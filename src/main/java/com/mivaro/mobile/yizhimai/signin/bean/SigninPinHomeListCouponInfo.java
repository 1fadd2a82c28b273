/*
 * Turns a JSON object into a three-level tree. The top-level createFromJSONObj reads productNumber
 * and storeId, then passes each object in the "activityInfo" array to
 * ActivityInfo.createFromJSONObj. That method in turn passes each object in its "bonusList" array
 * to Bonus.createFromJSONObj. Every factory first asks PatchProxy whether a replacement is
 * installed, and if so it returns that result; otherwise it parses, and it returns null for null
 * input. All scalar values are kept as strings, and optString makes an absent key read as an empty
 * string.
 */
package com.mivaro.mobile.yizhimai.signin.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SigninPinHomeListCouponInfo {
    /**
     * PatchProxy.proxy reads this hook inside createFromJSONObj; each nested class has its own
     * hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is null, not empty, when the input has no "activityInfo" array or has an empty one, so
     * callers must check it before iterating.
     */
    public List<ActivityInfo> activityInfo;
    public String productNumber;
    public String storeId;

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

        public static Bonus createFromJSONObj(JSONObject json) {
            // When a patch claims the call, its result is returned and none of the parsing below
            // runs.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 21326, new Class[]{JSONObject.class}, Bonus.class);
            if (proxyResult.isSupported) return (Bonus) proxyResult.result;

            if (json != null) {
                Bonus bonus = new Bonus();
                // optString yields "" for a missing key, so a partial coupon object still produces
                // a Bonus with blank fields instead of failing.
                bonus.bonusId = json.optString("bonusId");
                bonus.bonusRulesDesc = json.optString("bonusRulesDesc");
                bonus.couponEndTime = json.optString("couponEndTime");
                bonus.couponPromotionLabel = json.optString("couponPromotionLabel");
                bonus.couponStartTime = json.optString("couponStartTime");
                bonus.couponType = json.optString("couponType");
                bonus.couponValue = json.optString("couponValue");
                bonus.salesPrice = json.optString("salesPrice");
                return bonus;
            }

            return null;
        }
    }

    public static class ActivityInfo {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String activityDescription;
        public String activityId;
        public String activityTypeId;
        public List<Bonus> bonusList;

        public static ActivityInfo createFromJSONObj(JSONObject json) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 21325, new Class[]{JSONObject.class}, ActivityInfo.class);
            if (proxyResult.isSupported) return (ActivityInfo) proxyResult.result;

            if (json != null) {
                ActivityInfo activityInfo = new ActivityInfo();
                activityInfo.activityDescription = json.optString("activityDescription");
                activityInfo.activityId = json.optString("activityId");
                activityInfo.activityTypeId = json.optString("activityTypeId");
                JSONArray bonusArray = json.optJSONArray("bonusList");
                // The same rule holds as at the top level: bonusList stays null for a missing or
                // empty array.
                if (bonusArray != null && bonusArray.length() > 0) {
                    List<Bonus> bonusList = new ArrayList<>();
                    for (int i = 0; i < bonusArray.length(); i++) {
                        JSONObject obj = bonusArray.optJSONObject(i);
                        // Elements that are not JSON objects are skipped, so the list can be
                        // shorter than the array; for example, [{...}, 5, {...}] gives two Bonus
                        // entries in their original order.
                        if (obj != null) {
                            bonusList.add(Bonus.createFromJSONObj(obj));
                        }
                    }
                    activityInfo.bonusList = bonusList;
                }
                return activityInfo;
            }

            return null;
        }
    }

    public static SigninPinHomeListCouponInfo createFromJSONObj(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 21324, new Class[]{JSONObject.class}, SigninPinHomeListCouponInfo.class);
        if (proxyResult.isSupported) return (SigninPinHomeListCouponInfo) proxyResult.result;

        // Null input gives null, and any non-null object gives an instance, even if none of its
        // keys match.
        if (json != null) {
            SigninPinHomeListCouponInfo couponInfo = new SigninPinHomeListCouponInfo();
            couponInfo.productNumber = json.optString("productNumber");
            couponInfo.storeId = json.optString("storeId");
            JSONArray activityArray = json.optJSONArray("activityInfo");
            if (activityArray != null && activityArray.length() > 0) {
                List<ActivityInfo> activityInfoList = new ArrayList<>();
                for (int i = 0; i < activityArray.length(); i++) {
                    // optJSONObject returns null for entries that are not objects, and the check
                    // below drops them instead of passing them on.
                    JSONObject obj = activityArray.optJSONObject(i);
                    if (obj != null) {
                        activityInfoList.add(ActivityInfo.createFromJSONObj(obj));
                    }
                }
                couponInfo.activityInfo = activityInfoList;
            }

            return couponInfo;
        }

        return null;
    }

}
