/*
 * Serializable holder for an activity's id, key and bonus trigger id, all three set together by
 * the constructor.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * des:活动信息实体类
 */
public class ActivityInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String actId;
    private String actKey;
    private String bonusTrigerId;

    /**
     * Values are stored as given with no checks, so any may be null; each setter later replaces
     * one value without touching the others.
     */
    public ActivityInfo(String actId, String actKey, String bonusTrigerId) {
        this.actId = actId;
        this.actKey = actKey;
        this.bonusTrigerId = bonusTrigerId;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActKey() {
        return actKey;
    }

    public void setActKey(String actKey) {
        this.actKey = actKey;
    }

    public String getBonusTrigerId() {
        return bonusTrigerId;
    }

    public void setBonusTrigerId(String bonusTrigerId) {
        this.bonusTrigerId = bonusTrigerId;
    }


}
