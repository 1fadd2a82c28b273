/*
 * Models one coupon or bonus entry for the cart and derives display values from its string codes.
 * Three constructors fill different field sets. One reads a full coupon JSON object, one reads
 * bonus JSON and copies its description, rule and end time into the coupon fields, and one
 * converts a CouponCardInfo. The accessors then turn codes such as usefulFlag, couponKind and
 * couponShowType into booleans, color and string resource ids, and formatted limit texts. Most
 * methods first ask PatchProxy and return its result when it is supported.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.utils.CartUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponInfo2 extends JsonModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String couponNum;
    public String couponType;
    public String balance;
    public String couponDesc;
    public String couponRule;
    public String validityBeginning;
    public String validityEnding;

    private String usefulFlag;
    public String shopCode;
    public String oldCouponType;
    private String couponKind;
    public String reasonDesc; // 可用原因
    public String unusableReasonDesc; // 不可用原因

    private String needVerCode;
    /**
     * Set to 0 by the coupon JSON constructor and left at the default 0 by the card constructor.
     * Only the bonus constructor sets another value, and getColorRes checks for 1 before looking
     * at couponKind.
     */
    public int type; // 0代表普通券

    public String isBonusUse; // 是否可用 1-表示可用
    public String bonusAmount;
    public String startTime; // 开始时间
    public String endTime; // 结束时间
    public String bonusDesc; // 描述
    public String ruleDesc; // 使用规则
    public String labelName; // 标签
    public String subsidyImageUrl; // 图片URL
    public String bonusStatus; // 默认为0
    public String bonusFlag; // 默认为0

    public String businessSign;
    public String coupontmpId;
    public String distanceValue;
    public String limitCouponCount;
    public String couponShowType;
    public String couponDiscount;
    public List<String> fusionCouponList;
    private String superExclusiveLabel;
    public List<Pair<String, String>> useCouponCommodityList;
    private String channelCode;

    /**
     * Leaves every bonus field null, including bonusStatus and bonusFlag, which only the bonus
     * constructor sets to "0".
     */
    CouponInfo2(JSONObject jO) {
        this.type = 0;
        businessSign = getString(jO, "businessSign");
        couponNum = getString(jO, "couponNum");
        couponType = getString(jO, "couponType");
        balance = getString(jO, "balance");
        couponDesc = getString(jO, "couponDesc");
        couponRule = getString(jO, "couponRule");
        validityBeginning = getString(jO, "validityBeginning");
        validityEnding = getString(jO, "validityEnding");
        usefulFlag = getString(jO, "usefulFlag");
        shopCode = getString(jO, "shopCode");
        oldCouponType = getString(jO, "oldCouponType");
        couponKind = getString(jO, "couponKind");
        reasonDesc = getString(jO, "reasonDesc");
        unusableReasonDesc = getString(jO, "unusableReasonDesc");
        coupontmpId = getString(jO, "coupontmpId");
        distanceValue = getString(jO, "distanceValue");
        limitCouponCount = getString(jO, "limitCouponCount");
        couponShowType = getString(jO, "couponShowType");
        couponDiscount = getString(jO, "couponDiscount");
        superExclusiveLabel = getString(jO, "superExclusiveLabel");
        channelCode = getString(jO, "channelCode");
        JSONArray jA = getJSONArray(jO, "fusionCouponList");
        // fusionCouponList stays null when the array is absent but becomes an empty list for an
        // empty array. Entries that are not objects are skipped, and an object without
        // couponNumber adds an empty string.
        if (jA != null) {
            int len = jA.length();
            fusionCouponList = new ArrayList<>();
            for (int idx = 0; idx < len; idx++) {
                JSONObject _jO = jA.optJSONObject(idx);
                if (_jO != null) {
                    fusionCouponList.add(_jO.optString("couponNumber"));
                }
            }
        }
        needVerCode = getString(jO, "needVerCode");
        jA = getJSONArray(jO, "useCouponCommodityList");
        // Unlike fusionCouponList, this list is created only for a non-empty array, so an empty
        // array leaves it null.
        if (jA != null && jA.length() > 0) {
            useCouponCommodityList = new ArrayList<>();
            for (int i = 0; i < jA.length(); i++) {
                JSONObject o = jA.optJSONObject(i);
                if (o == null)
                    continue;
                String sKey = o.optString("storeId");
                // A missing or empty storeId falls back to the fixed default key, so every pair
                // has a non-empty first value; the commodity value may still be empty.
                if (TextUtils.isEmpty(sKey)) {
                    sKey = "0000000000";
                }
                String sValue = o.optString("useCouponCommodity");
                useCouponCommodityList.add(new Pair<>(sKey, sValue));
            }
        }
    }

    /*
     * 按红券字段解析，type由参数指定
     */
    CouponInfo2(JSONObject jO, int type) {
        // Only the bonus keys are read. Coupon fields such as couponNum, usefulFlag and couponKind
        // stay null, so isUseful returns false and getDescRes returns 0 for such an entry.
        this.type = type;

        isBonusUse = getString(jO, "isBonusUse");
        bonusAmount = getString(jO, "bonusAmount");
        startTime = getString(jO, "startTime");
        endTime = getString(jO, "endTime");
        bonusDesc = getString(jO, "bonusDesc");
        ruleDesc = getString(jO, "ruleDesc");
        labelName = getString(jO, "labelName");
        subsidyImageUrl = getString(jO, "subsidyImageUrl");
        // Copying into couponDesc, couponRule and validityEnding lets readers of those coupon
        // fields see the bonus values. startTime is not copied, so validityBeginning stays null.
        couponDesc = bonusDesc;
        couponRule = ruleDesc;
        validityEnding = endTime;

        // Both start at "0" whatever the JSON holds.
        bonusStatus = "0";
        bonusFlag = "0";
    }

    /**
     * Converts an entry read by CouponCardInfo. usefulFlag is fixed to "1" so isUseful returns
     * true, the other code fields become empty strings, and type stays at the default 0. The card
     * name is not carried over, and couponDesc stays null.
     */
    CouponInfo2(CouponCardInfo card) {
        couponNum = card.number;
        couponType = card.type;
        balance = card.amount;
        couponRule = card.useRuleDesc;
        validityBeginning = card.effectiveTime;
        validityEnding = card.expireTime;
        usefulFlag = "1";
        shopCode = "";
        oldCouponType = "";
        couponKind = "";
        reasonDesc = "";
        unusableReasonDesc = "";
        needVerCode = "";
    }

    public boolean isBonusUsable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15315, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // isBonusUse is set only by the bonus constructor, so entries built any other way return
        // false.
        return "1".equals(isBonusUse);
    }

    public boolean isUseful() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15316, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns true for card-derived entries, because that constructor fixes usefulFlag to "1";
        // for JSON coupons it follows the usefulFlag key.
        return "1".equals(usefulFlag);
    }

    public int getColorRes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15317, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A type of 1 takes precedence over couponKind and gets the first color. Otherwise kinds
        // "0", "5", "6" and "7" each map to their own color, while "1", null and any other kind
        // share the same fallback color.
        if (type == 1) {
            return R.color.color_E52125;
        } else {
            if ("0".equals(couponKind)) {
                return R.color.color_604df7;
            } else if ("1".equals(couponKind)) {
                return R.color.color_FF5500;
            } else if ("5".equals(couponKind)) {
                return R.color.color_7cb73c;
            } else if ("6".equals(couponKind)) {
                return R.color.color_f43232;
            } else if ("7".equals(couponKind)) {
                return R.color.color_6C5EF7;
            } else {
                return R.color.color_FF5500;
            }
        }
    }

    /**
     * The isUseful argument, not the usefulFlag field, chooses between the usable and unusable
     * text for each known kind.
     */
    public int getDescRes(boolean isUseful) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isUseful ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15318, new Class[]{Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if ("0".equals(couponKind)) {
            if (isUseful) {
                return R.string.ts_cart2_yun_coupon_des;
            } else {
                return R.string.ts_cart2_unable_yun_coupon_des;
            }
        } else if ("1".equals(couponKind)) {
            if (isUseful) {
                return R.string.ts_cart2_yi_coupon_des;
            } else {
                return R.string.ts_cart2_unable_yi_coupon_des;
            }
        } else if ("5".equals(couponKind)) {
            if (isUseful) {
                return R.string.ts_cart2_yun_fei_coupon_des;
            } else {
                return R.string.ts_cart2_unable_yun_fei_coupon_des;
            }
        } else if ("6".equals(couponKind)) {
            if (isUseful) {
                return R.string.ts_cart2_wu_di_coupon_des;
            } else {
                return R.string.ts_cart2_unable_wu_di_coupon_des;
            }
        } else if ("7".equals(couponKind)) {
            if (isUseful) {
                return R.string.ts_cart2_mian_shui_coupon_des;
            } else {
                return R.string.ts_cart2_unable_mian_shui_coupon_des;
            }
        } else {
            // Unknown or null kinds return 0, which is not a valid Android resource id, so callers
            // must check for 0 before using the result.
            return 0;
        }
    }

    public boolean isNeedVerCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15319, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return "1".equals(needVerCode);
        }
    }

    public int getLimitCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15320, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            return CartUtils.parseInt(limitCouponCount);
        }
    }

    /**
     * Both text methods pass the raw limitCouponCount string, not the parsed count from
     * getLimitCount, into the string resource.
     */
    public String getHintText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15321, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return TSCommonUtil.getString(R.string.ts_cart2_coupon_hint1, limitCouponCount);
        }
    }

    public String getLimitTip() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15322, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return TSCommonUtil.getString(R.string.ts_cart2_coupon_limt_tip, limitCouponCount);
        }
    }

    public boolean isFlatShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15323, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return "1".equals(couponShowType);
        }
    }

    /**
     * An exact string match is required: null, empty or padded codes give false, as in isFlatShow.
     */
    public boolean isSpecialChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15324, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return "112".equals(channelCode);
        }
    }
}
