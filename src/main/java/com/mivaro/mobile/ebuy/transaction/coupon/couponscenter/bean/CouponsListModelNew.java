/*
 * List model extending BaseModel with three ArrayLists of blank and activity entries, a last-page
 * flag and the strings in attentionedShopList. It also keeps the same kinds of lookup maps as
 * CouponStateModel: keyed FinancialCouponModel and EBuyCouponModel entries and two
 * string-to-Boolean maps. The maps and attentionedShopList start empty, while the entity lists
 * start null.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CouponsListModelNew extends BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created empty, unlike the three entity lists below, so callers can add to it before any
     * setter runs.
     */
    private ArrayList<String> attentionedShopList = new ArrayList();
    /**
     * Null until setCouponBlankList runs, as are freeCouponList and recommendCouponList.
     */
    private ArrayList<CouponBlankInfoNew> couponBlankList;
    private Map<String, FinancialCouponModel> financialCouponModelMap = new HashMap();
    private ArrayList<CouponActivityInfo> freeCouponList;
    /**
     * Defaults to false, so a model that never gets setLastPage reads as having further pages.
     */
    private boolean isLastPage;
    private ArrayList<CouponActivityInfo> recommendCouponList;
    /**
     * A key never put reads as null from get, so unboxing it to boolean throws.
     * Boolean.TRUE.equals(map.get(id)) treats a missing key as false.
     */
    private HashMap<String, Boolean> tempOverMap = new HashMap();
    private HashMap<String, Boolean> tempReceiveMap = new HashMap();
    /**
     * The getters return these maps themselves, not copies, so entries a caller adds are visible
     * to every holder of this model.
     */
    private Map<String, EBuyCouponModel> eBuyCouponModelMap = new HashMap();

    public ArrayList<String> getAttentionedShopList() {
        return this.attentionedShopList;
    }

    public ArrayList<CouponBlankInfoNew> getCouponBlankList() {
        return this.couponBlankList;
    }

    public Map<String, FinancialCouponModel> getFinancialCouponModelMap() {
        return this.financialCouponModelMap;
    }

    public ArrayList<CouponActivityInfo> getFreeCouponList() {
        return this.freeCouponList;
    }

    public ArrayList<CouponActivityInfo> getRecommendCouponList() {
        return this.recommendCouponList;
    }

    public HashMap<String, Boolean> getTempOverMap() {
        return this.tempOverMap;
    }

    public HashMap<String, Boolean> getTempReceiveMap() {
        return this.tempReceiveMap;
    }

    public Map<String, EBuyCouponModel> geteBuyCouponModelMap() {
        return this.eBuyCouponModelMap;
    }

    public boolean isLastPage() {
        return this.isLastPage;
    }

    public void setAttentionedShopList(ArrayList<String> attentionedShopList) {
        this.attentionedShopList = attentionedShopList;
    }

    public void setCouponBlankList(ArrayList<CouponBlankInfoNew> couponBlankList) {
        this.couponBlankList = couponBlankList;
    }

    public void setFinancialCouponModelMap(Map<String, FinancialCouponModel> financialCouponModelMap) {
        this.financialCouponModelMap = financialCouponModelMap;
    }

    public void setFreeCouponList(ArrayList<CouponActivityInfo> freeCouponList) {
        this.freeCouponList = freeCouponList;
    }

    public void setLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    public void setRecommendCouponList(ArrayList<CouponActivityInfo> recommendCouponList) {
        this.recommendCouponList = recommendCouponList;
    }

    public void setTempOverMap(HashMap<String, Boolean> tempOverMap) {
        this.tempOverMap = tempOverMap;
    }

    public void setTempReceiveMap(HashMap<String, Boolean> tempReceiveMap) {
        this.tempReceiveMap = tempReceiveMap;
    }

    public void seteBuyCouponModelMap(Map<String, EBuyCouponModel> eBuyCouponModelMap) {
        this.eBuyCouponModelMap = eBuyCouponModelMap;
    }
}
