/*
 * Routes every TransactionService operation to one of up to four providers, held in a map keyed by
 * the TYPE_ constants, rather than doing cart, delivery, payment or coupon work itself. Providers
 * are added through register and looked up through get. Each forwarding method checks the map for
 * its own fixed key and, when a provider is present, hands it all arguments unchanged. Without a
 * provider, void operations return silently without invoking their callback, and value-returning
 * ones fall back to an empty string, null or 0. The lifecycle hooks and serve do nothing.
 */
package com.mivaro.service.ebuy.service.transaction;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.callback.CallbackContext;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.transaction.modle.AddCartCallback;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The only state is the provider map, so the outcome of every call depends on what was registered
 * beforehand.
 */
public class TransactionServiceImpl implements TransactionService {

    /**
     * Maps a TYPE_ constant to its provider; keys outside the four constants can be stored, but no
     * forwarding method reads them.
     */
    private final Map<Integer , TransactionService> implMap = new HashMap<>();

    /**
     * Final, so subclasses cannot change how providers are stored. HashMap.put replaces any
     * provider already held for the same type, so the last registration wins: registering A and
     * then B under TYPE_PAY (3) sends later pay calls to B.
     */
    @Override
    public final void register(int type , TransactionService service) {
        implMap.put(type , service);
    }

    /**
     * An unregistered type yields null, the same value HashMap.get would give on its own.
     */
    @Override
    public TransactionService get(int type) {
        if ( implMap.containsKey(type)){
            return implMap.get(type);
        }
        return null;
    }

    /**
     * Inherited lifecycle hooks, left empty, so application start, exit and destroy leave the
     * registered providers untouched.
     */
    @Override
    public void onApplicationCreate(SNApplication application) {

    }

    @Override
    public void onApplicationExit(SNApplication application) {

    }

    @Override
    public void onApplicationDestroy(SNApplication application) {

    }

    /**
     * Declines every request code by returning false, whatever the context or bundle.
     */
    public boolean serve(Context context, String requestCode, Bundle bundle) {
        return false;
    }

    /**
     * Like the three-argument serve, returns false and leaves share untouched.
     */
    @Override
    public boolean serve(Context context, String requestCode, Bundle bundle, CallbackContext share) {
        return false;
    }

    /**
     * The version comes from the TYPE_CART2 provider, not the cart provider under TYPE_CART1; with
     * none registered the answer is an empty string.
     */
    @Override
    public String getVersion() {
        if ( implMap.containsKey(TYPE_CART2 )){
            return implMap.get(TYPE_CART2).getVersion();
        }
        return "";
    }

    /**
     * Reads from the same provider as getVersion(), but returns null when TYPE_CART2 is
     * unregistered, so callers must handle null here while the no-argument form gives an empty
     * string.
     */
    @Override
    public String getVersion(TSSystemProperty tsSystemProperty) {
        if ( implMap.containsKey(TYPE_CART2 )){
            return implMap.get(TYPE_CART2).getVersion(tsSystemProperty);
        }
        return null;
    }

    /**
     * The cart operations from here through setNeedRefreshCart all go to the TYPE_CART1 provider.
     * If that provider is missing, the call is dropped and any callback passed in is never
     * invoked, so a caller waiting on it gets no answer.
     */
    @Override
    public void toCartActivity(Activity activity) {
        if ( implMap.containsKey(TYPE_CART1)){
            implMap.get(TYPE_CART1).toCartActivity(activity);
        }
    }

    @Override
    public void buy(Activity activity, String stId, QuickBuyCallback callback) {
        if ( implMap.containsKey(TYPE_CART1)){
            implMap.get(TYPE_CART1).buy(activity , stId , callback);
        }
    }

    @Override
    public void add(Activity activity, String stId, String num, AddCartCallback callback) {
        if ( implMap.containsKey(TYPE_CART1)){
            implMap.get(TYPE_CART1).add(activity , stId , num , callback);
        }
    }

    /**
     * Returns 0 without a cart provider, which callers cannot tell apart from an empty cart.
     */
    @Override
    public int getCartNum() {
        if ( implMap.containsKey(TYPE_CART1) ){
            return implMap.get(TYPE_CART1).getCartNum();
        }
        return 0;
    }

    @Override
    public void buyV2(Activity activity, ProductParam param, QuickBuyCallback callback) {
        if ( implMap.containsKey(TYPE_CART1)){
            implMap.get(TYPE_CART1).buyV2(activity , param , callback);
        }
    }

    @Override
    public void addCartV2(Activity activity, ProductParam param, AddCartCallback callback) {
        if ( implMap.containsKey(TYPE_CART1)){
            implMap.get(TYPE_CART1).addCartV2(activity , param , callback);
        }
    }

    @Override
    public void buyV2(Activity activity, List<ProductParam> param, QuickBuyCallback callback) {
        if ( implMap.containsKey(TYPE_CART1)){
            implMap.get(TYPE_CART1).buyV2(activity , param , callback);
        }
    }

    @Override
    public void addCartV2(Activity activity, List<ProductParam> param, AddCartCallback callback) {
        if ( implMap.containsKey(TYPE_CART1)){
            implMap.get(TYPE_CART1).addCartV2(activity , param , callback);
        }
    }

    @Override
    public void buyV3(Activity activity, ProductParam param, QuickBuyCallback callback) {
        if ( implMap.containsKey(TYPE_CART1)){
            implMap.get(TYPE_CART1).buyV3(activity , param , callback);
        }
    }

    @Override
    public void addCartV3(Activity activity, ProductParam param, AddCartCallback callback) {
        if ( implMap.containsKey(TYPE_CART1)){
            implMap.get(TYPE_CART1).addCartV3(activity , param , callback);
        }
    }

    @Override
    public void buyV3(Activity activity, List<ProductParam> param, QuickBuyCallback callback) {
        if ( implMap.containsKey(TYPE_CART1)){
            implMap.get(TYPE_CART1).buyV3(activity , param , callback);
        }
    }

    @Override
    public void addCartV3(Activity activity, List<ProductParam> param, AddCartCallback callback) {
        if ( implMap.containsKey(TYPE_CART1)){
            implMap.get(TYPE_CART1).addCartV3(activity , param , callback);
        }
    }

    @Override
    public void updateTempCartId(String tempCartId) {
        if ( implMap.containsKey(TYPE_CART1)){
            implMap.get(TYPE_CART1).updateTempCartId(tempCartId);
        }
    }

    @Override
    public void updateProductTotalNum(String productCode) {
        if ( implMap.containsKey(TYPE_CART1)){
            implMap.get(TYPE_CART1).updateProductTotalNum(productCode);
        }
    }

    @Override
    public void merge(MergeCallback callback) {
        if ( implMap.containsKey(TYPE_CART1)){
            implMap.get(TYPE_CART1).merge(callback);
        }
    }

    @Override
    public void preQuery() {
        if ( implMap.containsKey(TYPE_CART1)){
            implMap.get(TYPE_CART1).preQuery();
        }
    }

    @Override
    public void setNeedRefreshCart(boolean needRefresh) {
        if ( implMap.containsKey(TYPE_CART1)){
            implMap.get(TYPE_CART1).setNeedRefreshCart(needRefresh);
        }
    }

    /**
     * Delivery calls share the TYPE_CART2 provider with getVersion; with none registered,
     * QueryDeliveryListCallback receives neither success nor fail.
     */
    @Override
    public void queryDeliveryList(Activity activity, QueryDeliveryListCallback callback) {
        if ( implMap.containsKey(TYPE_CART2)){
            implMap.get(TYPE_CART2).queryDeliveryList(activity , callback);
        }
    }

    @Override
    public void selectDelivery(Activity activity, int customDeliveryMode, Bundle bundle) {
        if ( implMap.containsKey(TYPE_CART2)){
            implMap.get(TYPE_CART2).selectDelivery(activity , customDeliveryMode , bundle);
        }
    }

    @Override
    public void startEditDeliveryActivity(Activity activity, int queryType, Bundle bundle) {
        if ( implMap.containsKey(TYPE_CART2)){
            implMap.get(TYPE_CART2).startEditDeliveryActivity(activity , queryType , bundle);
        }
    }

    /**
     * Payment calls go to the TYPE_PAY provider; when it is absent, no PayCallback method runs, so
     * success, fail and cancel are all skipped.
     */
    @Override
    public void toEppSDKPay(Activity activity, String snOrderIds, String paymentInfo, PayCallback callback) {
        if ( implMap.containsKey(TYPE_PAY)){
            implMap.get(TYPE_PAY).toEppSDKPay(activity , snOrderIds , paymentInfo , callback );
        }
    }

    /**
     * The fourth string is forwarded in the same position, so the provider receives it as the
     * deviceID argument of the interface signature.
     */
    @Override
    public void toEppSDKPay(Activity activity, String snOrderIds, String paymentInfo, String requestData, PayCallback callback) {
        if ( implMap.containsKey(TYPE_PAY)){
            implMap.get(TYPE_PAY).toEppSDKPay(activity , snOrderIds , paymentInfo ,requestData , callback );
        }
    }

    @Override
    public void pay(Activity activity, PayInfo pi, PayCallback pc) {
        if ( implMap.containsKey(TYPE_PAY)){
            implMap.get(TYPE_PAY).pay(activity , pi , pc );
        }
    }

    @Override
    public void queryPay(Activity activity, String oId, QueryPayCallback cb) {
        if ( implMap.containsKey(TYPE_PAY)){
            implMap.get(TYPE_PAY).queryPay(activity , oId , cb );
        }
    }

    @Override
    public void changeCod(Activity activity, PayInfo pi) {
        if ( implMap.containsKey(TYPE_PAY)){
            implMap.get(TYPE_PAY).changeCod(activity , pi );
        }
    }

    /**
     * Returns an empty string when no payment provider exists, so callers test for emptiness
     * rather than null.
     */
    @Override
    public String getDeviceIdWithSNPay() {
        if ( implMap.containsKey(TYPE_PAY)){
            return implMap.get(TYPE_PAY).getDeviceIdWithSNPay();
        }
        return "";
    }

    /**
     * Coupon calls go to the TYPE_COUPON provider. Their arguments, including isPop in the
     * overload below, are passed through without being inspected.
     */
    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, GetEbuyCouponCallback callback) {
        if ( implMap.containsKey(TYPE_COUPON)){
            implMap.get(TYPE_COUPON).getEbuyCoupon(activity , params , callback );
        }
    }

    @Override
    public void queryEbuyCouponStatus(QueryECStatusPage params, String orderId, QueryECStatusCallback callback) {
        if ( implMap.containsKey(TYPE_COUPON)){
            implMap.get(TYPE_COUPON).queryEbuyCouponStatus(params ,orderId , callback);
        }
    }

    @Override
    public void getEbuyCoupon(Activity activity, GetEbuyCouponParams params, int isPop, GetEbuyCouponCallback callback) {
        if ( implMap.containsKey(TYPE_COUPON)){
            implMap.get(TYPE_COUPON).getEbuyCoupon(activity , params , isPop ,callback );
        }
    }

    @Override
    public void getEbuyCloudCoupon(Activity activity, String appId, String activityId, GetCouponCallback callback) {
        if ( implMap.containsKey(TYPE_COUPON)){
            implMap.get(TYPE_COUPON).getEbuyCloudCoupon(activity , appId , activityId , callback );
        }
    }

    /**
     * Like the other coupon calls, this returns silently when TYPE_COUPON is unregistered, and
     * GetCouponCallback then never fires.
     */
    @Override
    public void getEbuyInterestCoupon(Activity activity, String scene, String activityId, GetCouponCallback callback) {
        if ( implMap.containsKey(TYPE_COUPON)){
            implMap.get(TYPE_COUPON).getEbuyInterestCoupon(activity , scene , activityId , callback );
        }
    }
}
