/*
 * Loads coupon and gift data for a product page and hands both results to a
 * DiscountSelectionListener in one call. load starts both loaders, and their lists or ticket maps
 * arrive at builderCallback, which feeds CouponDiscountBuilder or GiftDiscountBuilder. Each
 * builder reports back to loaderCallback, which stores the result, marks its side ready and calls
 * dispatchIfReady. The two ready flags are the shared state: a dispatch happens only once both are
 * set, and reloadCoupons and onDismiss pre-set the gift flag so only a new coupon result is
 * awaited.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.presenter;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CouponsInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ProductSummary;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.StyledTextInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.TreeNode;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.base.DiscountLoader;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.callback.CouponsListListener;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.callback.DiscountActionListener;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.callback.DiscountSelectionListener;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.callback.DiscountStatusListener;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.coupon.CouponLoader;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.coupon.GiftLoader;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.List;
import java.util.Map;

/**
 * 数据加载/处理器，优惠券和满赠数据均从这里获取、处理
 *
 */
public class DiscountDataCoordinator {

    private CommodityBaseActivity activity;
    private CommodityDetail data;
    private UserInfo userInfo;

    private DiscountLoader couponLoader;
    private DiscountLoader giftLoader;

    /**
     * Readiness flags for the two sides; both must be true for a dispatch, and dispatchIfReady
     * clears them afterwards.
     */
    private boolean couponReady = false, giftReady = false;

    /**
     * Last reported results; they are not cleared after a dispatch, so a coupon-only reload sends
     * the new coupon result together with the earlier gift result.
     */
    private ProductSummary couponResult, giftResult;

    private CouponDiscountBuilder couponBuilder;
    private GiftDiscountBuilder giftBuilder;

    private List<CouponsInfo> coupons;
    /**
     * onDiscountSelected carries the coupon result and onDiscountDeselected the gift result,
     * matching what each builder calls.
     */
    private DiscountActionListener loaderCallback = new DiscountActionListener() {
        @Override
        public void onDiscountSelected(ProductSummary result) { // Coupon result / 优惠券
            couponReady = true;
            couponResult = result;
            dispatchIfReady();
        }

        @Override
        public void onDiscountDeselected(ProductSummary result) { // Gift result / 礼品
            giftReady = true;
            giftResult = result;
            dispatchIfReady();
        }
    };

    private CouponsListListener builderCallback = new CouponsListListener() {
        @Override
        public void onCouponsUpdated(List<CouponsInfo> coupons, List<CouponsInfo> gifts) {
            // Kept so reloadCoupons can rebuild without a new request.
            DiscountDataCoordinator.this.coupons = coupons;

            if (data.couponData != null) {
                data.couponData.setAvailableCoupons(coupons);
                data.couponData.setUnavailableCoupons(gifts);
            }

            if (couponBuilder == null) couponBuilder = new CouponDiscountBuilder();
            couponBuilder.setCallback(loaderCallback);
            couponBuilder.init(activity, data);

            // The coupon title is the group map entry keyed 3, or null when the map or the entry
            // is missing.
            StyledTextInfo title = (data.couponData != null && data.couponData.getGroupMap() != null &&
                    data.couponData.getGroupMap().get(3) != null) ?
                    data.couponData.getGroupMap().get(3) : null;
            couponBuilder.buildCouponResult(coupons, gifts, title);
        }

        @Override
        public void onCouponMapUpdated(Map<String, TreeNode> tickets) {
            // An empty or null map still reports a null gift result, so the gift side becomes
            // ready and the dispatch is not blocked.
            if (tickets == null || tickets.isEmpty()) {
                loaderCallback.onDiscountDeselected(null);
            } else {
                if (giftBuilder == null) giftBuilder = new GiftDiscountBuilder();
                giftBuilder.setCallback(loaderCallback);
                giftBuilder.init(activity, data, userInfo);

                // The gift title is the group map entry keyed 1, or null when missing.
                StyledTextInfo title = (data.couponData != null && data.couponData.getGroupMap() != null &&
                        data.couponData.getGroupMap().get(1) != null) ?
                        data.couponData.getGroupMap().get(1) : null;
                giftBuilder.setTickets(tickets, title);
            }
        }
    };

    public DiscountStatusListener statusCallback = new DiscountStatusListener() {
        @Override
        public void showMessage(String message) {
        }

        @Override
        public void onApply() {
            activity.requestLogin(20);
        }

        @Override
        public void onDismiss() {
            // Marks gift as done and coupon as pending, then requests coupons again, so the next
            // dispatch waits only for the coupon side.
            giftReady = true;
            couponReady = false;

            if (couponLoader != null) {
                couponLoader.setCallback(builderCallback);
                couponLoader.loadDiscounts(userInfo, 0);
            }
        }
    };

    private DiscountSelectionListener callback;

    public DiscountDataCoordinator(SuningBaseActivity activity, CommodityDetail data, DiscountSelectionListener callback) {
        this.data = data;
        // The activity must be a CommodityBaseActivity, otherwise this cast throws
        // ClassCastException.
        this.activity = (CommodityBaseActivity) activity;
        this.callback = callback;
    }

    /**
     * Loaders are created once and reused across calls. When logged in, discounts load only after
     * the user query returns; on failure, or on success with a null user, the previous userInfo
     * (null on the first call) is passed on.
     */
    public void load() {
        if (couponLoader == null) couponLoader = new CouponLoader(activity, data);
        if (giftLoader == null) giftLoader = new GiftLoader(activity, data);

        if (activity.isLogin()) {
            activity.getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {
                @Override
                public void onQuerySuccess(UserInfo user) {
                    if (user != null) userInfo = user;
                    loadDiscounts();
                }

                @Override
                public void onQueryFail(int errorCode, String msg) {
                    loadDiscounts();
                }
            });
        } else {
            loadDiscounts();
        }
    }

    private void loadDiscounts() {
        // Both flags reset so the next dispatch waits for fresh coupon and gift results.
        couponReady = false;
        giftReady = false;

        couponLoader.setCallback(builderCallback);
        couponLoader.loadDiscounts(userInfo, 0);

        giftLoader.setCallback(builderCallback);
        giftLoader.loadDiscounts(userInfo, 0);
    }

    public void reloadCoupons() {
        couponReady = false;
        // Gift counts as ready because only coupons are rebuilt here; the stored giftResult goes
        // out with the new coupon result.
        giftReady = true;

        // Without couponData or its unavailable list nothing is rebuilt, couponReady stays false
        // and no dispatch happens until another load.
        if (data.couponData != null && data.couponData.getUnavailableCoupons() != null) {
            builderCallback.onCouponsUpdated(coupons, data.couponData.getUnavailableCoupons());
        }
    }

    private void dispatchIfReady() {
        if (couponReady && giftReady) {
            // Flags clear before the callback, so any result reported after it begins a new round.
            couponReady = false;
            giftReady = false;
            callback.onDiscountChanged(couponResult, giftResult, statusCallback);
        }
    }
}
