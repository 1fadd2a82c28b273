/*
 * Plain holder that pairs one product object with one coupon object from Template2MsgEntity. Both
 * fields start null and are only set and read through the accessors here.
 */
package com.mivaro.mobile.yunxin.ui.view.message.marketing;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;

public class ProductCouponHolder {

    private Template2MsgEntity.ProductObj productObj;

    private Template2MsgEntity.CouponObj couponObj;
    public static ChangeQuickRedirect changeQuickRedirect;

    public Template2MsgEntity.ProductObj getProductObj() {
        return productObj;
    }

    public void setProductObj(Template2MsgEntity.ProductObj productObj) {
        this.productObj = productObj;
    }

    public Template2MsgEntity.CouponObj getCouponObj() {
        return couponObj;
    }

    public void setCouponObj(Template2MsgEntity.CouponObj couponObj) {
        this.couponObj = couponObj;
    }
}
