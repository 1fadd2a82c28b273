/*
 * Pairs a coupon search view with its presenter. The presenter runs coupon detail, product,
 * nearby-product and receive-progress queries, and the view receives each outcome through one
 * callback per query. Failures reach the view as null data or a false flag, not as exceptions.
 */
package com.mivaro.mobile.ebuy.couponsearch.contract;

import android.content.Context;

import com.mivaro.mobile.ebuy.couponsearch.model.Coupon;
import com.mivaro.mobile.ebuy.couponsearch.model.CouponActivity;
import com.mivaro.mobile.ebuy.couponsearch.model.DeliveryAddress;
import com.mivaro.mobile.ebuy.couponsearch.model.Product;
import com.mivaro.mobile.ebuy.couponsearch.model.SearchProduct;
import com.mivaro.mobile.ebuy.couponsearch.model.SearchResult;

import java.util.List;
import java.util.Map;

public interface CouponSearchContract {
    interface CouponView2 extends BaseView<CouponPresenter> {

        /**
         * Receives null when the coupon detail request fails.
         */
        void getCouponSucess(Coupon coupon);

        /**
         * Receives null when the product query fails.
         */
        void getCouponProductSucess(SearchResult searchResult);

        /**
         * Keys take the same form as SearchProduct.getProductKey(), and the map can still hold
         * entries from earlier calls.
         */
        void getCouponDsProductSucess(Map<String, Product> productMap);

        /**
         * numStr is null whenever isSuccess is false.
         */
        void getFilterGoodsNumberSuccess(boolean isSuccess, String numStr);

        /**
         * couponActivity is null whenever isSuccess is false.
         */
        void getCouponReceiveProgressSuccess(boolean isSuccess, CouponActivity couponActivity);
    }

    interface CouponPresenter {
        void queryCoupon(String templateId, String[] keys);

        /**
         * All arguments pass unchanged into the product request, and page also decides whether the
         * lifecycle callbacks are attached.
         */
        void queryCouponProducts(Context context, String storeCode, String channelCode, String ruleType, String ruleId,
                                String tabFlag, String keyword, String sort, String prices, String page, String pageSize,
                                String sugKeyword, String categoryId, String cityCode, String districtCode, String rn,
                                String cn, String shopCode, String lineBrandName, String lineBrandFlag, String supplierCode,
                                String voucherId, String[] brandFirchar, String adFlag);

        /**
         * Sends no request, and so triggers no view callback, when no product key can be built
         * from productList.
         */
        void queryDsProducts(List<SearchProduct> productList, String flag, String cityCode, String districtCode, String[] noScheduleKey);

        void queryReceiveProgress(String couponId);

        void handleCouponDetail(DeliveryAddress deliveryAddress, Coupon couponBean, String cityCode);
    }
}
