/*
 * Carries the data for one floating window: a product, a coupon, a list of icons and a reward-info
 * object, each stored and returned as given by plain getters and setters.
 */
package com.mivaro.mobile.yunxin.ui.bean.robot;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.view.floating.CouponRewardInfo;

import java.util.List;

/**
 * @类描述：悬浮窗实体类
 */
public class RobotFloatInfoEntity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Template2MsgEntity.ProductObj productObj;
    private Template2MsgEntity.CouponObj couponObj;
    /**
     * The getter hands back the stored list itself, so changes a caller makes to it show up in
     * this entity; a list that was never set is null, not empty.
     */
    private List<RobotMsgTemplate.IconList> iconList;
    // 金豆飘屏数据信息
    private CouponRewardInfo floatBeans;

    /**
     * All four fields stay null until their setters run, so readers must handle null for each.
     */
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

    public List<RobotMsgTemplate.IconList> getIconList() {
        return iconList;
    }

    public void setIconList(List<RobotMsgTemplate.IconList> iconList) {
        this.iconList = iconList;
    }

    public CouponRewardInfo getFloatBeans() {
        return floatBeans;
    }

    public void setFloatBeans(CouponRewardInfo floatBeans) {
        this.floatBeans = floatBeans;
    }
}
