/*
 * Holds shared coupon-list state: the activity list, maps from string keys to FinancialCouponModel
 * and EBuyCouponModel, a set of activities, a set of IDs and two string-to-Boolean maps. Every
 * container is created empty at construction. Each getter returns the live container, so callers
 * change this state in place rather than through the setters.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CouponStateModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<CouponActivityInfo> activityInfoList = new ArrayList();
    private Map<String, FinancialCouponModel> financialCouponModelMap = new HashMap();
    /**
     * Membership and duplicate removal depend on CouponActivityInfo's equals and hashCode, and a
     * HashSet keeps no order.
     */
    private Set<CouponActivityInfo> remindList = new HashSet();
    /**
     * This is a Set despite the name, so adding the same ID twice keeps one copy.
     */
    private Set<String> remindedActIdList = new HashSet();
    /**
     * get returns null for a key never put, so unboxing the result straight into a boolean throws
     * NullPointerException. Boolean.TRUE.equals(map.get(key)) treats a missing key as false.
     */
    private HashMap<String, Boolean> tempOverMap = new HashMap();
    private HashMap<String, Boolean> tempReceiveMap = new HashMap();
    private Map<String, EBuyCouponModel> eBuyCouponModelMap = new HashMap();

    public List<CouponActivityInfo> getActivityInfoList() {
        return this.activityInfoList;
    }

    public Map<String, FinancialCouponModel> getFinancialCouponModelMap() {
        return this.financialCouponModelMap;
    }

    public Set<CouponActivityInfo> getRemindList() {
        return this.remindList;
    }

    public Set<String> getRemindedActIdList() {
        return this.remindedActIdList;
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

    /**
     * Replaces the list reference without copying. Passing null makes later getActivityInfoList
     * calls return null instead of an empty list.
     */
    public void setActivityInfoList(List<CouponActivityInfo> activityInfoList) {
        this.activityInfoList = activityInfoList;
    }

    public void setFinancialCouponModelMap(Map<String, FinancialCouponModel> financialCouponModelMap) {
        this.financialCouponModelMap = financialCouponModelMap;
    }

    public void setRemindList(Set<CouponActivityInfo> remindList) {
        this.remindList = remindList;
    }

    public void setRemindedActIdList(Set<String> remindedActIdList) {
        this.remindedActIdList = remindedActIdList;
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
