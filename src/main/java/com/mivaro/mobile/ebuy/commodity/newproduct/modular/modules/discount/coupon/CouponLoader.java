/*
 * Loads a product's coupons and reports them through a CouponsListListener. loadDiscounts can
 * start two network requests: one for best coupons when goodsInfo.appKyq is set, and one for
 * promotion data on the product's usable coupons. Each request, or its skip, sets one of two flags
 * (requestDone, dataReady), and notifyIfReady calls back only once both are true. Promotion
 * results are merged into the original coupon objects and sorted into cloud, normal and discount
 * lists, and the display list is the cloud list followed by the normal list. setCallback must run
 * before loadDiscounts, because the listener is used without a null check.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.coupon;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CouponsInfo;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.request.BestCouponRequest;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.request.PromotionCouponsRequest;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.base.DiscountLoader;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.callback.CouponsListListener;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券加载逻辑
 */
public class CouponLoader extends DiscountLoader implements SuningNetTask.OnResultListener {

    /**
     * Raw result of the promotion request (task id 10010), refilled on every response and read
     * only by mergeCoupons.
     */
    private final List<CouponsInfo> promotionCoupons = new ArrayList<>();
    private final ArrayList<CouponsInfo> allCoupons = new ArrayList<>();
    /**
     * Cloud coupons followed by normal coupons, rebuilt by collectCoupons; this is the first list
     * passed to the listener.
     */
    private final List<CouponsInfo> displayCoupons = new ArrayList<>();
    private final List<CouponsInfo> bestCoupons = new ArrayList<>();
    private final List<CouponsInfo> normalCoupons = new ArrayList<>();
    /**
     * Copies of merged coupons that carry a usable coupon code, each with amount 2; reported
     * instead of bestCoupons when appKyq is false.
     */
    private final List<CouponsInfo> discountCoupons = new ArrayList<>();
    private final List<CouponsInfo> cloudCoupons = new ArrayList<>();
    private List<CouponsInfo> originalCoupons;
    private String discountCodes;
    private String couponIds;
    private UserInfo userInfo;
    /**
     * Set when the best-coupon step is finished or skipped; dataReady is its counterpart for the
     * promotion step.
     */
    private boolean requestDone = false;
    private boolean dataReady = false;
    private int requestType;
    private CouponsListListener listener;
    private CommodityDetail detail;

    public CouponLoader(CommodityBaseActivity activity, CommodityDetail detail) {
        super(activity, detail);
        this.detail = detail;
        if (detail.couponData != null) {
            // Usable coupons are read again in setCallback, so a change in couponData between
            // construction and setCallback is picked up.
            this.originalCoupons = detail.couponData.getUsableCoupons();
        }
    }

    @Override
    public void loadDiscounts(UserInfo userInfo, int requestType) {
        this.userInfo = userInfo;
        this.requestType = requestType;
        // Both flags are reset so that a callback from an earlier load cannot be combined with
        // this load's partial results.
        requestDone = false;
        dataReady = false;
        if (requestType == 0) {
            if (this.userInfo != null) {
                // 先判断是否需要适用贡献值，如果需要，那么就忽略其他条件 ； 然后判断最佳优惠券列表的个数，如果是0或者null，
                // 那么也没有优惠券可以显示
                if (!detail.goodsInfo.appKyq && (originalCoupons == null || originalCoupons.isEmpty())) {
                    // 商品无优惠券
                    listener.onCouponsUpdated(null, null);
                    return;
                }
                // 开始加载数据
                fetchCoupons();
                loadCoupons();
            } else {
                // 用户未登录
                if (originalCoupons == null || originalCoupons.isEmpty()) {
                    // 商品无优惠券
                    listener.onCouponsUpdated(null, null);
                } else {
                    // A logged-out user gets the raw usable coupons and an empty best list, with
                    // no requests made.
                    bestCoupons.clear();
                    listener.onCouponsUpdated(originalCoupons, bestCoupons);
                }
            }
        } else if (requestType == 1) {
            // Type 1 refreshes only the best coupons and reuses the display and discount lists
            // built by an earlier type-0 load.
            dataReady = true;
            fetchCoupons();
        }
    }

    @Override
    public void setCallback(CouponsListListener listener) {
        this.listener = listener;
        if (detail.couponData != null) {
            this.originalCoupons = detail.couponData.getUsableCoupons();
        }
    }

    /**
     * 最佳优惠券接口请求
     */
    public void fetchCoupons() {
        // When appKyq is false the best list is emptied and the step counts as done without a
        // request.
        if (detail.goodsInfo.appKyq) {
            buildCouponIds();
            requestBestCoupons();
        } else {
            requestDone = true;
            bestCoupons.clear();
        }
    }

    /**
     * 优惠券租场接口请求
     */
    void loadCoupons() {
        // With no original coupons the promotion request is skipped and the derived lists are
        // emptied, so a later callback reports empty display data.
        if (originalCoupons != null && !originalCoupons.isEmpty()) {
            buildCouponIds();
            requestPromotionCoupons();
        } else {
            displayCoupons.clear();
            discountCoupons.clear();
            cloudCoupons.clear();
            dataReady = true;
        }
    }

    void requestBestCoupons() {
        BestCouponRequest request = new BestCouponRequest();
        // discountCodes comes from buildCouponIds, which fetchCoupons runs just before this
        // request.
        request.bindData(activity, detail, discountCodes, userInfo);
        // The task id lets onResult tell this response apart from the promotion response (10010).
        request.setId(10011);
        request.setOnResultListener(this);
        request.execute();
    }

    private void requestPromotionCoupons() {
        PromotionCouponsRequest request = new PromotionCouponsRequest(couponIds);
        request.setId(10010);
        request.setOnResultListener(this);
        request.execute();
    }

    /**
     * 获取couponIds、discountCodes
     */
    private void buildCouponIds() {
        // If couponData or its coupon list is null, discountCodes and couponIds keep their
        // previous values, which are null before the first build.
        if (detail.couponData != null && detail.couponData.getUsableCoupons() != null) {
            StringBuilder discountCodesBuilder = new StringBuilder();
            StringBuilder couponIdsBuilder = new StringBuilder();

            // Works on a copy of the list, so changes to couponData during the loop do not affect
            // the sizes used here.
            List<CouponsInfo> couponList = new ArrayList<>(detail.couponData.getUsableCoupons());
            int size = couponList.size();
            for (int i = 0; i < size; i++) {
                if (couponList.get(i) != null) {
                    // Each entry's end time is used as its identifier. For end times A and B the
                    // result is discountCodes "6-A,6-B" and couponIds "A,B".
                    discountCodesBuilder.append("6-");
                    discountCodesBuilder.append(couponList.get(i).getEndTime());
                    couponIdsBuilder.append(couponList.get(i).getEndTime());
                    if (i < size - 1) {
                        discountCodesBuilder.append(",");
                        couponIdsBuilder.append(",");
                    }
                } else {
                    // A null entry stops the loop, so later coupons are left out and the separator
                    // after the last appended entry stays in place.
                    break;
                }
            }
            discountCodes = discountCodesBuilder.toString();
            couponIds = couponIdsBuilder.toString();
        }
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // The response is dropped when the screen is gone or there is no result; the flags then
        // stay false and no callback follows for this load.
        if (activity == null || activity.isFinishing() || result == null) {
            return;
        }
        switch (task.getId()) {
            case 10011:
                if (result.isSuccess() && result.getData() != null) {
                    // A failed or empty response keeps the previous best list but still marks the
                    // step done, so the callback is not blocked.
                    bestCoupons.clear();
                    bestCoupons.addAll((List<CouponsInfo>) result.getData());
                }
                requestDone = true;
                notifyIfReady();
                break;
            case 10010:
                // The raw list is always cleared, so a failed response leaves it empty.
                promotionCoupons.clear();
                if (result.isSuccess()) {
                    promotionCoupons.addAll((List<CouponsInfo>) result.getData());
                } else if ("".equals(result.getErrorMessage())) {
                    // On failure, one particular error message leads to a login request with code
                    // 20.
                    activity.requestLogin(20);
                }
                // The derived lists are rebuilt only when the response has coupons; otherwise they
                // keep the content of the previous load.
                if (!promotionCoupons.isEmpty()) {
                    displayCoupons.clear();
                    normalCoupons.clear();
                    discountCoupons.clear();
                    cloudCoupons.clear();
                    if (originalCoupons != null && !originalCoupons.isEmpty()) {
                        // Merging needs originals to match against; without them collectCoupons
                        // adds only the just-cleared lists, so the display list stays empty.
                        mergeCoupons(promotionCoupons);
                    }
                    collectCoupons();
                }
                dataReady = true;
                notifyIfReady();
                break;
            default:
                break;
        }
    }

    private void notifyIfReady() {
        // Whichever response arrives second triggers the callback; the first only sets its own
        // flag.
        if (requestDone && dataReady) {
            // Status is updated on the display objects just before they are handed to the
            // listener.
            applyCouponStatus();
            if (!detail.goodsInfo.appKyq) {
                // The second list depends on appKyq: discount-code copies when it is false, and
                // the best-coupon response when it is true.
                listener.onCouponsUpdated(displayCoupons, discountCoupons);
            } else {
                listener.onCouponsUpdated(displayCoupons, bestCoupons);
            }
        }
    }

    /**
     * 查看优惠券集合中是否有已经领取的 若有则将领取的优惠券状态修改
     */
    public void applyCouponStatus() {
        // Keys of the selected map are matched against coupon end times, the same identifier used
        // in buildCouponIds.
        if (detail.couponData != null && detail.couponData.getSelectedMap() != null
                && detail.couponData.getSelectedMap().size() > 0) {
            // 已经领取的优惠券集合
            int size = displayCoupons.size();
            for (int i = 0; i < size; i++) {
                if (displayCoupons.get(i) != null) {
                    CouponsInfo info = displayCoupons.get(i);
                    if (info != null && detail.couponData.getSelectedMap().containsKey(info.getEndTime())
                            && detail.couponData.getSelectedMap().get(info.getEndTime()) != null) {
                        // 优惠券已领取且没有使用
                        if (info.getAmount() == 1) {
                            // Only amounts 1 and 12 are changed, so coupons already at 5 or 13
                            // keep their values when this runs again.
                            info.setAmount(5);
                        } else if (info.getAmount() == 12) {
                            // 领取并未使用的云钻会员优惠券
                            info.setAmount(13);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each non-null original is matched to the first promotion coupon with the same non-empty end
     * time. Its fields are then updated in place, and it goes into at most one of the cloud or
     * normal lists, plus a discount copy.
     */
    private void mergeCoupons(List<CouponsInfo> promotionCoupons) {
        int originalSize = originalCoupons.size();
        int promotionSize = promotionCoupons.size();
        for (int j = 0; j < originalSize; j++) {
            CouponsInfo info1 = originalCoupons.get(j);
            if (info1 == null) {
                continue;
            }
            for (int k = 0; k < promotionSize; k++) {
                CouponsInfo info2 = promotionCoupons.get(k);
                if (!TextUtils.isEmpty(info1.getEndTime()) && TextUtils.equals(info1.getEndTime(), info2.getEndTime())) {
                    // The coupon id is taken from the promotion coupon's end time, and the name
                    // from its use rule.
                    info1.setCouponId(info2.getEndTime());
                    info1.setCouponCode(info2.getCouponCode());
                    info1.setCouponName(info2.getUseRule());
                    info1.setDiscountText(info2.getDiscountText());
                    info1.setStatus(info2.getStatus());
                    info1.setEndTime2(info2.getEndTime2());

                    // Cloud-scope coupons get amount 12 and skip the normal and discount checks
                    // entirely.
                    if (info1.getScope() != null && "CloundDiamond".equals(info1.getScope())) {
                        // 处理云钻会员优惠券
                        info1.setAmount(12);
                        cloudCoupons.add(info1);
                        break;
                    }
                    // Coupons with this scope are kept only when hasNoCustLevel is true, and their
                    // normal entries are inserted at the front rather than appended.
                    if (info1.getScope() != null && "".equals(info1.getScope())) {
                        if (hasNoCustLevel()) {
                            if ("2".equals(info2.getUseRule())) {
                                info1.setAmount(1);
                                normalCoupons.add(0, info1);
                            }
                            // The copy lets the discount list carry amount 2 while the original
                            // object keeps its own amount for the normal list.
                            if (!TextUtils.isEmpty(info2.getCouponCode()) && !"0".equals(info2.getCouponCode())) {
                                CouponsInfo info = new CouponsInfo();
                                info.copyFrom(info1);
                                info.setAmount(2);
                                discountCoupons.add(info);
                            }
                        }
                        // This break ends the search for this original whether or not it was added
                        // anywhere.
                        break;
                    }
                    // Normal entries are the matches whose promotion use rule is "2"; they get
                    // amount 1, which applyCouponStatus may later raise to 5.
                    if ("2".equals(info2.getUseRule())) {
                        info1.setAmount(1);
                        normalCoupons.add(info1);
                    }
                    // A code that is empty or "0" gives no discount copy.
                    if (!TextUtils.isEmpty(info2.getCouponCode()) && !"0".equals(info2.getCouponCode())) {
                        CouponsInfo info = new CouponsInfo();
                        info.copyFrom(info1);
                        info.setAmount(2);
                        discountCoupons.add(info);
                    }
                    break;
                }
            }
        }
    }

    private boolean hasNoCustLevel() {
        // Reads the user from the activity's user service rather than the userInfo field passed
        // into loadDiscounts.
        UserInfo userInfo = activity.getUserService().getUserInfo();
        return userInfo != null && "".equals(userInfo.custLevelNum);
    }

    private void collectCoupons() {
        if (!cloudCoupons.isEmpty()) {
            // Cloud coupons come first in the display list, then normal ones.
            displayCoupons.addAll(cloudCoupons);
        }
        displayCoupons.addAll(normalCoupons);
    }
}
