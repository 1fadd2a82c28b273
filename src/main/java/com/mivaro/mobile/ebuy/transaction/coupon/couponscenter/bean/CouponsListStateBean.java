/*
 * Holds the coupon list page's in-memory state: EBuy coupon models keyed by string, two
 * string-to-Boolean status maps and a free-coupon list. The maps are created once and are final,
 * and their getters return those same instances, so callers fill and read them in place; the free
 * list stays null until setFreeCouponList assigns it.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * ================================================================
 * 描述：优惠券列表页-- 存在本地的JB
 * ================================================================
 */
public class CouponsListStateBean extends BaseModel {
    /**
     * EBUY优惠券列表
     */
    private final Map<String, EBuyCouponModel> eBuyCouponModelMap = new HashMap<>();
    /**
     * 免费券列表
     */
    private ArrayList<CouponsModel> freeCouponList ;
    /**
     * 存放电子优惠券状态
     */
    private final HashMap<String, Boolean> tempReceiveMap = new HashMap<>();
    private final HashMap<String, Boolean> tempOverMap = new HashMap<>();

    public ArrayList<CouponsModel> getFreeCouponList() {
        return freeCouponList;
    }

    /**
     * Map.get returns null for an absent key, so callers must handle a null Boolean before
     * unboxing it.
     */
    public HashMap<String, Boolean> getTempOverMap() {
        return tempOverMap;
    }

    public HashMap<String, Boolean> getTempReceiveMap() {
        return tempReceiveMap;
    }

    public Map<String, EBuyCouponModel> geteBuyCouponModelMap() {
        return eBuyCouponModelMap;
    }

    public void setFreeCouponList(ArrayList<CouponsModel> freeCouponList) {
        this.freeCouponList = freeCouponList;
    }
}
