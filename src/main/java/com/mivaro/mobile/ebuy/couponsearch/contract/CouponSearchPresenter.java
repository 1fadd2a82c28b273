/*
 * Drives the coupon search screen by building requests and routing their results back. Each query
 * method builds one request object, gives it a numeric id, registers this presenter as its result
 * listener and executes it. onResult later routes the finished task back to the view by that id;
 * the queries here assign ids 0, 1, 2 and 17, and onResult also routes id 16. Helper methods turn
 * a product list into the comma-joined parameter for the nearby-product request, and turn that
 * request's response into a map keyed by padded code plus bizCode. Every method first asks
 * PatchProxy whether to skip its own body.
 */
package com.mivaro.mobile.ebuy.couponsearch.contract;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.SearchModule;
import com.mivaro.mobile.ebuy.couponsearch.model.Coupon;
import com.mivaro.mobile.ebuy.couponsearch.model.CouponActivity;
import com.mivaro.mobile.ebuy.couponsearch.model.DeliveryAddress;
import com.mivaro.mobile.ebuy.couponsearch.model.Product;
import com.mivaro.mobile.ebuy.couponsearch.model.SearchProduct;
import com.mivaro.mobile.ebuy.couponsearch.model.SearchResult;
import com.mivaro.mobile.ebuy.couponsearch.request.CouponListRequest;
import com.mivaro.mobile.ebuy.couponsearch.request.CouponProgressRequest;
import com.mivaro.mobile.ebuy.couponsearch.request.NearbyCouponRequest;
import com.mivaro.mobile.ebuy.couponsearch.request.TicketDetailRequest;
import com.mivaro.mobile.ebuy.couponsearch.statistics.SearchUtils;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponSearchPresenter implements CouponSearchContract.CouponPresenter, SuningNetTask.OnResultListener {
    /**
     * Static redirect handle passed as the redirect argument to every PatchProxy.proxy call in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CouponSearchContract.CouponView2 view;
    /**
     * Each task field holds the most recent request of its kind, and each query overwrites it with
     * a fresh request object.
     */
    private TicketDetailRequest searchTask;
    private CouponListRequest productTask;
    private NearbyCouponRequest dsProductTask;
    private CouponProgressRequest receiveProgressTask;
    /**
     * Always attached to the detail and progress requests, and to the product request only for
     * page "0". The nearby-product request gets none.
     */
    private SuningNetTask.LifecycleCallbacks lifecycleCallbacks;

    /**
     * Shared across responses: buildProductMap adds to it and never clears it, so the view
     * receives this same instance every time.
     */
    private Map<String, Product> productMap = new HashMap<>();

    /**
     * Registers itself with the view at once, so view must be non-null here even though onResult
     * tolerates a null view.
     */
    public CouponSearchPresenter(CouponSearchContract.CouponView2 view, SuningNetTask.LifecycleCallbacks callbacks) {
        this.view = view;
        this.view.setPresenter(this);
        lifecycleCallbacks = callbacks;
    }

    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        // When the proxy result reports isSupported, the call is handled there and this body does
        // not run. Each method below uses the same guard with its own numeric index.
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 7030, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        // Routes by the id set at request time: 0 is detail, 1 is products, 2 is nearby products,
        // 16 is the filter count and 17 is receive progress. Any other id is ignored.
        switch (task.getId()) {
            case 0:
                //查询抵用券详情
                if (result.isSuccess()) {
                    // The data is cast without a type check, so a successful result with id 0 must
                    // carry a Coupon.
                    Coupon couponBean = (Coupon) result.getData();
                    view.getCouponSucess(couponBean);
                } else {
                    view.getCouponSucess(null);
                }
                break;
            case 1:
                //查询抵用券可用商品
                if (result.isSuccess()) {
                    SearchResult searchResult = (SearchResult) result.getData();
                    view.getCouponProductSucess(searchResult);
                } else {
                    view.getCouponProductSucess(null);
                }
                break;
            case 2:
                //查询抵用券可用到店商品
                if (result.isSuccess() && result.getData() != null) {
                    // The local name shadows the field, but buildProductMap returns that field
                    // itself.
                    Map<String, Product> productMap = buildProductMap((List<Product>) result.getData());
                    view.getCouponDsProductSucess(productMap);
                } else {
                    view.getCouponDsProductSucess(null);
                }
                break;
            case 16:
                // The count is forwarded only when the data is a String; data of any other type is
                // reported as a failure.
                if (result.isSuccess() && result.getData() != null && result.getData() instanceof String) {
                    String filterGoodsNumberStr = (String) result.getData();
                    view.getFilterGoodsNumberSuccess(true, filterGoodsNumberStr);
                } else {
                    view.getFilterGoodsNumberSuccess(false, null);
                }
                break;
            case 17:
                if (result.isSuccess() && result.getData() != null) {
                    CouponActivity couponActivity = (CouponActivity) result.getData();
                    view.getCouponReceiveProgressSuccess(true, couponActivity);
                } else {
                    view.getCouponReceiveProgressSuccess(false, null);
                }
                break;
        }
    }

    @Override
    public void queryCoupon(String templateId, String[] keys) {
        if (PatchProxy.proxy(new Object[]{templateId, keys}, this, changeQuickRedirect, false, 7031, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // This request uses loading type 2 and the lifecycle callbacks, and its result comes back
        // through onResult with id 0.
        searchTask = new TicketDetailRequest(templateId, keys);
        searchTask.setId(0);
        searchTask.setLoadingType(2);// TODO 注意此处加载样式
        searchTask.setLifecycleCallbacks(lifecycleCallbacks);
        searchTask.setOnResultListener(this);
        searchTask.execute();
    }

    @Override
    public void queryCouponProducts(Context context, String storeCode, String channelCode, String ruleType, String ruleId,
                                    String tabFlag, String keyword, String sort, String prices, String page, String pageSize,
                                    String sugKeyword, String categoryId, String cityCode, String districtCode, String rn,
                                    String cn, String shopCode, String lineBrandName, String lineBrandFlag, String supplierCode,
                                    String voucherId, String[] brandFirchar, String adFlag) {
        if (PatchProxy.proxy(new Object[]{context, storeCode, channelCode, ruleType, ruleId, tabFlag, keyword, sort,
                prices, page, pageSize, sugKeyword, categoryId, cityCode, districtCode, rn, cn, shopCode, lineBrandName,
                lineBrandFlag, supplierCode, voucherId, brandFirchar, adFlag
        }, this, changeQuickRedirect, false, 7032, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String[].class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        productTask = new CouponListRequest(context, storeCode, channelCode, ruleType, ruleId, tabFlag, keyword,
                sort, prices, page, pageSize, sugKeyword, categoryId, cityCode, districtCode, rn, cn, shopCode,
                lineBrandName, lineBrandFlag, supplierCode, voucherId, brandFirchar, adFlag);
        productTask.setId(1);
        productTask.setLoadingType(1);
        // Lifecycle callbacks are attached only when page equals "0". For any other page,
        // including null, the request runs without them.
        if ("0".equals(page)) {
            productTask.setLifecycleCallbacks(lifecycleCallbacks);// TODO 注意此处加载样式
        }
        productTask.setOnResultListener(this);
        productTask.execute();
    }

    @Override
    public void queryDsProducts(List<SearchProduct> productList, String flag, String cityCode,
                                String districtCode, String[] noScheduleKey) {
        if (PatchProxy.proxy(new Object[]{productList, flag, cityCode, districtCode, noScheduleKey}, this, changeQuickRedirect, false, 7033, new Class[]{List.class, String.class, String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // cds is empty when productList is null, is empty, or holds only null entries.
        String cds = buildProductIds(productList, flag);
        UserInfo userInfo = SearchModule.obtainModule().getUserService().getUserInfo();
        Boolean isLogin = SearchModule.obtainModule().getUserService().isLogin();
        // userSts is custNum_businessType_vipLevel for a user with a non-empty custNum, and empty
        // otherwise. For example, custNum "123" with orgUserType "1" and a paying member gives
        // "123_1_1". An orgUserType other than "0" or "1" leaves the middle part empty, giving
        // "123__1" or "123__0".
        StringBuffer userSts = new StringBuffer();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.custNum)) {
            String vipLevel = userInfo.isPayMember() ? "1" : "0";
            String userBusinessType = "";
            if ("0".equals(userInfo.orgUserType)) {
                userBusinessType = "0";
            } else if ("1".equals(userInfo.orgUserType)) {
                userBusinessType = "1";
            }
            userSts.append(userInfo.custNum);
            userSts.append("_");
            userSts.append(userBusinessType);
            userSts.append("_");
            userSts.append(vipLevel);
        }
        // With an empty cds no task with id 2 runs, so the view gets no getCouponDsProductSucess
        // call for this query.
        if (!TextUtils.isEmpty(cds)) {
            dsProductTask = new NearbyCouponRequest();
            dsProductTask.setLoadingType(0);
            dsProductTask.setId(2);
            // The request receives both SearchUtils.getCityCode() and the caller's cityCode. No
            // lifecycle callbacks are attached to it.
            dsProductTask.setParams(cds, SearchUtils.getCityCode(), userSts.toString(), cityCode, districtCode, noScheduleKey);
            dsProductTask.setOnResultListener(this);
            dsProductTask.execute();
        }
    }

    @Override
    public void queryReceiveProgress(String couponId) {
        if (PatchProxy.proxy(new Object[]{couponId}, this, changeQuickRedirect, false, 7034, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The result returns through onResult with id 17 and reaches the view as a flag plus a
        // CouponActivity.
        receiveProgressTask = new CouponProgressRequest(couponId);
        receiveProgressTask.setLoadingType(0);// TODO 注意此处加载样式
        receiveProgressTask.setLifecycleCallbacks(lifecycleCallbacks);
        receiveProgressTask.setId(17);
        receiveProgressTask.setOnResultListener(this);
        receiveProgressTask.execute();
    }

    @Override
    public void handleCouponDetail(DeliveryAddress deliveryAddress, Coupon couponBean, String forbidGlobal) {

    }

    /**
     * Joins one code_type_supplier entry per non-null product, separated by commas. For example,
     * partnumber "123" with no extenalFileds, an empty dsCommodityType and vendor "V1" gives
     * padToEighteenDigits("123") + "_2_V1". A null or empty list yields "".
     */
    private String buildProductIds(List<SearchProduct> productList, String isPlatformInScope) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{productList, isPlatformInScope}, this, changeQuickRedirect, false, 7035, new Class[]{List.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer stringBuffer = new StringBuffer();
        // Read once per call and tested against each product's specifiedSubFlag.
        String cityCode = SearchUtils.getCityCode();
        if (productList != null && !productList.isEmpty()) {
            String commodityType;
            for (int i = 0, size = productList.size(); i < size; i++) {
                SearchProduct product = productList.get(i);
                if (product != null) {
                    String cmmdtyCode = SearchUtils.padToEighteenDigits(product.getPartnumber());
                    // For a product with isTongma set, a non-empty specifiedSub, and a flag that
                    // contains the current city code or "A001", specifiedSub replaces the padded
                    // partnumber. It is used as is, without padding.
                    if (product.getExtenalFileds() != null && product.getExtenalFileds().isTongma && !TextUtils.isEmpty(product.getExtenalFileds().specifiedSub)
                            && product.getExtenalFileds().getSpecifiedSubFlag() != null
                            && (product.getExtenalFileds().getSpecifiedSubFlag()
                                .contains(cityCode) || product
                                .getExtenalFileds().getSpecifiedSubFlag()
                                .contains("A001"))) {
                        cmmdtyCode = product.getExtenalFileds().specifiedSub;
                    }
                    // The type defaults to "2" and is replaced by any non-empty dsCommodityType.
                    commodityType = "2";
                    if (!TextUtils.isEmpty(product.getDsCommodityType())) {
                        commodityType = product.getDsCommodityType();
                    }
                    // resolveCouponType may override the type only for the scope values "0,3" or
                    // "3,0" and only when extenalFileds is present. This check is what guarantees
                    // that method a non-null extenalFileds.
                    if (("0,3".equals(isPlatformInScope) || "3,0".equals(isPlatformInScope))
                            && product.getExtenalFileds() != null) {
                        commodityType = resolveCouponType(product, commodityType);
                    }
                    String supplierCode = product.getVendor();
                    // When getMptm() is "1" and getMptmVendor() is non-empty, that vendor replaces
                    // the product's vendor. SearchProduct uses the same rule when it builds its
                    // priceKey.
                    if (product.getExtenalFileds() != null
                            && !TextUtils.isEmpty(product.getExtenalFileds().getMptm()) && "1".equals(product.getExtenalFileds().getMptm())
                            && !TextUtils.isEmpty(product.getExtenalFileds().getMptmVendor())) {
                        supplierCode = product.getExtenalFileds().getMptmVendor();
                    }
                    stringBuffer.append(cmmdtyCode).append("_")
                            .append(commodityType).append("_")
                            .append(supplierCode);
                    // The comma is decided by position in the list, so it follows every entry
                    // except the one at the last index.
                    if (i != size - 1) {
                        stringBuffer.append(",");
                    }
                }
            }
        }
        return stringBuffer.toString();
    }

    /***
     * 平台间商品类型标注
     */
    private String resolveCouponType(SearchProduct product, String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{product, type}, this, changeQuickRedirect, false, 7036, new Class[]{SearchProduct.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String finalType;
        if ("0".equals(product.getVendorType())
                && !TextUtils.isEmpty(product.getExtenalFileds().getLPG())
                && "1".equals(product.getCommonFlag())) {
            finalType = "2";
        } else if ("0".equals(product.getVendorType())
                && !TextUtils.isEmpty(product.getExtenalFileds().getLPG())
                && "0".equals(product.getCommonFlag())) {
            // The LPG start time decides between "l" and "2" through SearchUtils.isTimeExpired.
            if (SearchUtils.isTimeExpired(product.getExtenalFileds().getLpgStartTime())) {
                finalType = "l";
            } else {
                finalType = "2";
            }
        } else if ("1".equals(product.getVendorType())
                && !TextUtils.isEmpty(product.getExtenalFileds().getLPG())
                && !TextUtils.isEmpty(product.getCommonFlag())) {
            finalType = "l";
        } else {
            // With no LLPG the incoming type is returned unchanged. Otherwise the same start-time
            // test picks "ll" or "2".
            if (TextUtils.isEmpty(product.getExtenalFileds().getLLPG())) {
                finalType = type;
            } else {
                if (SearchUtils.isTimeExpired(product.getExtenalFileds().getLpgStartTime())) {
                    finalType = "ll";
                } else {
                    finalType = "2";
                }
            }
        }
        return finalType;
    }

    /**
     * 商品与活动关联
     */
    private Map<String, Product> buildProductMap(List<Product> productList) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{productList}, this, changeQuickRedirect, false, 7037, new Class[]{List.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        if (productList == null || productList.isEmpty()) {
            return productMap;
        }
        for (Product product : productList) {
            productMap.put(SearchUtils.padToEighteenDigits(product.commodityCode) + product.bizCode, product);
        }
        return productMap;
    }
}
