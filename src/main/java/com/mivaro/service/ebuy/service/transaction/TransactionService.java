/*
 * Declares one facade for shopping-cart, delivery, payment and coupon operations, plus a small
 * registry in which the integer TYPE_ constants key separate implementations of this same
 * interface. A caller stores a provider per type through register and reads it back through get.
 * In the implementing class shown, each operation is forwarded to the provider registered under
 * one fixed type. Operations report their results through callbacks, while the getters return a
 * value directly.
 */
package com.mivaro.service.ebuy.service.transaction;

import android.app.Activity;
import android.os.Bundle;

import com.mivaro.service.ebuy.service.base.SuningService;
import com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback;
import com.mivaro.service.ebuy.service.transaction.modle.DeliveryInfo;
import com.mivaro.service.ebuy.service.transaction.modle.GetCouponCallback;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponCallback;
import com.mivaro.service.ebuy.service.transaction.modle.GetEbuyCouponParams;
import com.mivaro.service.ebuy.service.transaction.modle.MergeCallback;
import com.mivaro.service.ebuy.service.transaction.modle.PayInfo;
import com.mivaro.service.ebuy.service.transaction.modle.ProductParam;
import com.mivaro.service.ebuy.service.transaction.modle.QueryECStatusCallback;
import com.mivaro.service.ebuy.service.transaction.modle.QueryECStatusPage;
import com.mivaro.service.ebuy.service.transaction.modle.QueryPayCallback;
import com.mivaro.service.ebuy.service.transaction.modle.QuickBuyCallback;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;

import java.util.List;

public interface TransactionService extends SuningService {
    /**
     * Registry keys. In the implementing class, TYPE_CART1 serves the cart calls, TYPE_CART2
     * serves the version and delivery calls, TYPE_PAY serves the payment calls and TYPE_COUPON
     * serves the coupon calls.
     */
    int TYPE_CART1 = 1;
    int TYPE_CART2 = 2;
    int TYPE_PAY = 3;
    int TYPE_COUPON = 4;

    /**
     * Looks up the provider registered for type; the implementation returns null for a type that
     * nothing was registered under.
     */
    TransactionService get(int type);

    /**
     * Stores service as the provider for type; registering again under the same type replaces the
     * earlier provider.
     */
    void register(int type , TransactionService service);

    // -------------------------服务版本-----------------
    String getVersion();

    /**
     * Variant of getVersion that hands the given system property object to the provider; the
     * implementation returns null here, not an empty string, when no provider is registered.
     */
    String getVersion(TSSystemProperty tsSystemProperty);

    // -------------------------购物车----------------------
    void add(Activity activity, String stId, String num, AddCartCallback callback);

    void buy(Activity activity, String stId, QuickBuyCallback callback);

    void buyV2(Activity activity, ProductParam param, QuickBuyCallback callback);

    void addCartV2(Activity activity, ProductParam param, AddCartCallback callback);

    void buyV2(Activity activity, List<ProductParam> param, QuickBuyCallback callback);

    void addCartV2(Activity activity, List<ProductParam> param, AddCartCallback callback);

    void merge(MergeCallback callback);

    void preQuery();

    /**
     * Returns the cart item count synchronously; the implementation answers 0 when no cart
     * provider is registered.
     */
    int getCartNum();

    void updateProductTotalNum(String cartId);

    void updateTempCartId(String tempCartId);

    @Deprecated
    void toCartActivity(Activity activity);

    void setNeedRefreshCart(boolean needRefresh);

    void buyV3(Activity activity, ProductParam param, QuickBuyCallback callback);

    void addCartV3(Activity activity, ProductParam param, AddCartCallback callback);

    void buyV3(Activity activity, List<ProductParam> param, QuickBuyCallback callback);

    void addCartV3(Activity activity, List<ProductParam> param, AddCartCallback callback);

    // -------------------------配送----------------------
    // 查询配送方式
    void queryDeliveryList(Activity activity, QueryDeliveryListCallback callback);

    // 选择配送方式
    void selectDelivery(Activity activity, int customDeliveryMode, Bundle bundle);

    // 修改配送方式
    void startEditDeliveryActivity(Activity activity, int queryType, Bundle bundle);

    //---------------------支付-------------------------
    /**
     * 提交订单, 支付
     */
    void toEppSDKPay(Activity activity, String snOrderIds, String paymentInfo, PayCallback callback);

    /**
     * Same as the four-argument form, with one extra string that the implementation passes on to
     * the provider unchanged as the fourth argument.
     */
    void toEppSDKPay(Activity activity, String snOrderIds, String paymentInfo, String deviceID, PayCallback callback);

    void pay(Activity activity, PayInfo pi, PayCallback pc);

    /**
     * 查询order的支付状态
     */
    void queryPay(Activity activity, String oId, QueryPayCallback cb);

    /**
     * 切换货到付款支付方式
    */
    void changeCod(Activity activity, PayInfo pi);

    // 获取支付设备ID
    String getDeviceIdWithSNPay();

    // 使用易购券
    void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback);

    /**
     * Coupon status query that, unlike the other coupon calls, takes no Activity.
     */
    void queryEbuyCouponStatus(QueryECStatusPage params, String orderId, QueryECStatusCallback callback);

    /**
     * Overload of getEbuyCoupon with an extra int flag, which the implementation forwards as is.
     */
    void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, int isPop ,GetEbuyCouponCallback callback);

    // 领取云货架赠券
    void getEbuyCloudCoupon(Activity activity, String appId, String activityId, GetCouponCallback callback);

    // 领取精选赠券
    void getEbuyInterestCoupon(Activity activity, String scene, String activityId, GetCouponCallback callback);

    /**
     * 查询配送列表
     */
    interface QueryDeliveryListCallback{
        /**
         * Receives the delivery options on success; fail receives a message string instead.
         */
        void success(List<DeliveryInfo> deliveryInfoList);
        void fail(String errMsg);
    }

    /**
     * Outcome hooks for a payment attempt; success alone returns a value, and its meaning is
     * decided by the code that invokes it.
     */
    interface PayCallback{
        boolean success();
        void fail(String errMsg);
        void cancel();
    }
}
