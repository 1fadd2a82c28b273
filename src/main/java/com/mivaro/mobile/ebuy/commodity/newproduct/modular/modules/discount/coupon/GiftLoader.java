/*
 * Hands the listener a node map for the product each time discounts are loaded, and records a
 * click statistic. loadDiscounts refreshes goodsInfo and then runs loadGifts, which stops without
 * a callback when goodsInfo is null. Otherwise loadGifts creates a new empty HashMap, replaces
 * userInfo with the user from the activity's user service, and passes the map to
 * onCouponMapUpdated. setCallback must run first, since the listener is used without a check.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.coupon;

import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.TreeNode;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.base.DiscountLoader;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.callback.CouponsListListener;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 优惠券和赠品加载逻辑
 */
public class GiftLoader extends DiscountLoader {
    private UserInfo userInfo;
    private CouponsListListener listener;
    private CommodityBaseActivity activity;
    private CommodityDetail detail;
    private CommodityDetailInfo goodsInfo;
    /**
     * Replaced by a new map on every load, so a map already handed to the listener is never reused
     * by this loader.
     */
    private Map<String, TreeNode> nodeMap = new HashMap<>();

    public GiftLoader(CommodityBaseActivity activity, CommodityDetail detail) {
        super(activity, detail);
        this.activity = activity;
        this.detail = detail;
        this.goodsInfo = detail.goodsInfo;
    }

    @Override
    public void setCallback(CouponsListListener listener) {
        // The listener is stored both in the base class and here; loadGifts reads only this field.
        super.setCallback(listener);
        this.listener = listener;
    }

    private void updateUserInfo() {
        goodsInfo = detail.getGoodsInfo();
        // This overwrites the userInfo given to loadDiscounts with the user service's current
        // user.
        userInfo = activity.getUserService().getUserInfo();
    }

    private void loadGifts() {
        goodsInfo = detail.getGoodsInfo();
        if (goodsInfo == null) {
            return;
        }

        // Nothing is added to the map before it is passed on, so the listener receives an empty
        // map.
        nodeMap = new HashMap<String, TreeNode>();

        // 加载用户信息
        updateUserInfo();

        listener.onCouponMapUpdated(nodeMap);
    }

    @Override
    public void loadDiscounts(UserInfo userInfo, int requestType) {
        goodsInfo = detail.getGoodsInfo();
        this.userInfo = userInfo;
        // The statistic is recorded even when loadGifts returned early because goodsInfo was null.
        loadGifts();

        //赠品信息埋点
        StatisticsTracker.trackClick("", "");
    }
}
