/*
 * Parses one product's flag set out of a JSON object into strings and turns selected flags into
 * booleans. The constructor copies each flag from the key of the same name. Getters hand back the
 * raw strings, while the is-methods, including the IpiProductInfo.IpiCommodityFlags overrides,
 * report true only for the exact string "1". Each boolean method first calls PatchProxy.proxy and
 * returns the patched result when isSupported is set; otherwise it runs its own comparison. A null
 * JSON object leaves every field null, so getters return null and every boolean method returns
 * false.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.order.info.IpiProductInfo;

import org.json.JSONObject;

public class VendorProductFlagModel implements IpiProductInfo.IpiCommodityFlags {
    /**
     * Read by every PatchProxy.proxy call in this class; while it is null no patch applies and
     * each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fields other than wdFlag are private and, except spsFlag, are set only by the constructor.
     */
    private String jnbtFlag;
    private String ybFlag;
    private String hyFlag;
    private String giftFlag; // 是否是赠品
    private String mptmFlag;
    private String pptvCardFlag; // PPTV点播卡
    private String carServiceFlag; // 汽车服务商品
    private String canAddCartFlag;
    private String lyHwgFlag;
    private String pgOneFlag;
    private String pgTwoFlag;
    private String returnInsuranceMainFlag; // 退货保险主产品
    private String fsFlag;
    private String couponFlag; // 优惠券
    private String pgThreeFlag; // 抽奖
    private String commonJumpFlag; // 通用跳转
    private String itemHasPkgsFlag; // 是否有套装商品
    private String reviewGiftSubFlag; // 是否有评论赠品
    private String pptvPlayFlag;
    private String showPgIconFlag;
    private String yudingItemFlag;      //1-展示预定标签
    private String yuyueItemFlag; //1-展示预约标签
    private String pgFourFlag;      //是否展示砍价图标
    private String showTzIconFlag;
    /**
     * The only flag with a setter; no boolean method here reads it.
     */
    private String spsFlag;
    /**
     * Public, unlike the other flags, so it can be read or reassigned without the getter;
     * isIPIWdFlag tests whatever value it holds at call time.
     */
    public String wdFlag;

    /**
     * Plain getters return the stored string unchanged, with no "1" check: null if the constructor
     * got a null object, an empty string if the key was absent.
     */
    public String getJnbtFlag() {
        return jnbtFlag;
    }

    public String getYbFlag() {
        return ybFlag;
    }

    public String getHyFlag() {
        return hyFlag;
    }

    public String getGiftFlag() {
        return giftFlag;
    }

    public String getMptmFlag() {
        return mptmFlag;
    }

    public String getPptvCardFlag() {
        return pptvCardFlag;
    }

    public String getCarServiceFlag() {
        return carServiceFlag;
    }

    public String getCanAddCartFlag() {
        return canAddCartFlag;
    }

    public String getLyHwgFlag() {
        return lyHwgFlag;
    }

    public String getPgOneFlag() {
        return pgOneFlag;
    }

    public String getPgTwoFlag() {
        return pgTwoFlag;
    }

    public String getReturnInsuranceMainFlag() {
        return returnInsuranceMainFlag;
    }

    public String getFsFlag() {
        return fsFlag;
    }

    public String getCouponFlag() {
        return couponFlag;
    }

    public String getPgThreeFlag() {
        return pgThreeFlag;
    }

    public String getCommonJumpFlag() {
        return commonJumpFlag;
    }

    public String getItemHasPkgsFlag() {
        return itemHasPkgsFlag;
    }

    public String getReviewGiftSubFlag() {
        return reviewGiftSubFlag;
    }

    public String getPptvPlayFlag() {
        return pptvPlayFlag;
    }

    public String getShowPgIconFlag() {
        return showPgIconFlag;
    }

    public String getYudingItemFlag() {
        return yudingItemFlag;
    }

    public String getYuyueItemFlag() {
        return yuyueItemFlag;
    }

    /**
     * True only when showPgIconFlag equals "1"; "0", "", "true" or null all give false.
     */
    public boolean isShowPgIcon() {
        // If a loaded patch handles this method, isSupported is true and its boxed Boolean is
        // returned in place of the body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13195, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The literal is the receiver, so a null field yields false instead of throwing; the match
        // is exact and case-sensitive, so " 1" is false.
        return "1".equals(showPgIconFlag);
    }

    public boolean isShowYuDingIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13196, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(yudingItemFlag);
    }

    public boolean isShowYuYueIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13197, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(yuyueItemFlag);
    }

    /**
     * Tests pgFourFlag, not a field named after the method.
     */
    public boolean isPgKanJia(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13198, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(pgFourFlag);
    }

    /**
     * Tests pgThreeFlag with the same "1" rule.
     */
    public boolean isPgChouJiang(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13199, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(pgThreeFlag);
    }

    /**
     * Tests showTzIconFlag with the same "1" rule.
     */
    public boolean isShowTangZuan(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13200, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(showTzIconFlag);
    }

    /**
     * Copies each flag from the JSON key spelled exactly like its field; optString gives an empty
     * string for an absent key, which every boolean method treats as false.
     */
    public VendorProductFlagModel(JSONObject object) {
        // A null object skips all reads, leaving every field null rather than empty.
        if (object != null) {
            jnbtFlag = object.optString("jnbtFlag");
            ybFlag = object.optString("ybFlag");
            hyFlag = object.optString("hyFlag");
            giftFlag = object.optString("giftFlag");
            mptmFlag = object.optString("mptmFlag");
            pptvCardFlag = object.optString("pptvCardFlag");
            carServiceFlag = object.optString("carServiceFlag");
            canAddCartFlag = object.optString("canAddCartFlag");
            lyHwgFlag = object.optString("lyHwgFlag");
            pgOneFlag = object.optString("pgOneFlag");
            pgTwoFlag = object.optString("pgTwoFlag");
            returnInsuranceMainFlag = object.optString("returnInsuranceMainFlag");
            fsFlag = object.optString("fsFlag");
            couponFlag = object.optString("couponFlag");
            pgThreeFlag = object.optString("pgThreeFlag");
            commonJumpFlag = object.optString("commonJumpFlag");
            itemHasPkgsFlag = object.optString("itemHasPkgsFlag");
            reviewGiftSubFlag = object.optString("reviewGiftSubFlag");
            pptvPlayFlag = object.optString("pptvPlayFlag");
            showPgIconFlag = object.optString("showPgIconFlag");
            yudingItemFlag=object.optString("yudingItemFlag");
            yuyueItemFlag=object.optString("yuyueItemFlag");
            pgFourFlag = object.optString("pgFourFlag");
            showTzIconFlag = object.optString("showTzIconFlag");
            // spsFlag and wdFlag are parsed here too, but only wdFlag feeds a boolean method,
            // isIPIWdFlag.
            spsFlag=object.optString("spsFlag");
            wdFlag=object.optString("wdFlag");
        }
    }

    public String getSpsFlag() {
        return spsFlag;
    }

    public void setSpsFlag(String spsFlag) {
        this.spsFlag = spsFlag;
    }

    public String getWdFlag() {
        return wdFlag;
    }

    /**
     * The overrides below implement IpiProductInfo.IpiCommodityFlags with the same rule: only "1"
     * is true.
     */
    @Override
    public boolean isIPIWdFlag() {
        // As in the other boolean methods, a supported patch result replaces the comparison
        // entirely.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13201, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads the public wdFlag at call time, so an assignment made after construction changes
        // the result.
        return "1".equals(wdFlag);
    }

    /**
     * Tests hyFlag; the following overrides repeat the pattern for ybFlag, fsFlag, couponFlag,
     * mptmFlag and lyHwgFlag, each with its own PatchProxy check first.
     */
    @Override
    public boolean isIPIHyFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13202, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(hyFlag);
    }

    @Override
    public boolean isIPIYbFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13203, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(ybFlag);
    }

    @Override
    public boolean isIPIFsFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13204, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(fsFlag);
    }

    @Override
    public boolean isIPICouponFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13205, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(couponFlag);
    }

    @Override
    public boolean isIPIMptmFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13206, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(mptmFlag);
    }

    /**
     * Last override; like the rest it reads the parsed string on each call and caches nothing.
     */
    @Override
    public boolean isIPILyHwgFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13207, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "1".equals(lyHwgFlag);
    }
}
