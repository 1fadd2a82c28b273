/*
 * Holds an int type together with a CouponFullCutBean and a CouponBlankInfoNew, either of which
 * may be null.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class CouponWelfareBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CouponFullCutBean bean;
    private CouponBlankInfoNew infoNew;
    private int type;

    /**
     * Type codes 11 to 15 as interface constants. setType accepts any int without checking it
     * against them, and a new bean reports 0, which matches none of them.
     */
    public interface WelfareType {
        public static final int COUPON_LOWER_TYPE = 12;
        public static final int FULL_CUT_TYPE = 11;
        public static final int ITEM_TITLE2_TYPE = 15;
        public static final int ITEM_TITLE_TYPE = 14;
        public static final int LAST_TYPE = 13;
    }

    public CouponFullCutBean getBean() {
        return this.bean;
    }

    public CouponBlankInfoNew getInfoNew() {
        return this.infoNew;
    }

    public int getType() {
        return this.type;
    }

    public void setBean(CouponFullCutBean bean) {
        this.bean = bean;
    }

    public void setInfoNew(CouponBlankInfoNew infoNew) {
        this.infoNew = infoNew;
    }

    public void setType(int type) {
        this.type = type;
    }
}
