/*
 * Groups one product, its content lines and its coupons, all typed by nested classes of
 * Template2MsgEntity, with an isShowAll flag that starts false. The three references stay null
 * until their setters run, and the setters store the caller's lists as given, so the caller and
 * this entity share the same list objects.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 关联优惠券实体类
 */

public class RelevantCouponEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Template2MsgEntity.ProductObj productObj;
    private List<Template2MsgEntity.StrObj> content;
    private List<Template2MsgEntity.CouponObj> couponList;
    private boolean isShowAll = false;

    public Template2MsgEntity.ProductObj getProductObj() {
        return productObj;
    }

    public void setProductObj(Template2MsgEntity.ProductObj productObj) {
        this.productObj = productObj;
    }

    public List<Template2MsgEntity.StrObj> getContent() {
        return content;
    }

    public void setContent(List<Template2MsgEntity.StrObj> content) {
        this.content = content;
    }

    public List<Template2MsgEntity.CouponObj> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<Template2MsgEntity.CouponObj> couponList) {
        this.couponList = couponList;
    }

    public boolean isShowAll() {
        return isShowAll;
    }

    /**
     * The parameter is named showAll, so the bare assignment reaches the isShowAll field without a
     * this qualifier.
     */
    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
    }
}
