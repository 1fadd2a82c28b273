/*
 * Requests sale and promotion data for one item and parses it into a CommodityDetail that this
 * object creates and owns. setRequestParams stores the item, store, region and location values and
 * then starts ModuleStatistic timing with the finished URL, so it must run before the request is
 * sent. getUrl builds an underscore-joined path whose coordinate segment is encrypted when the
 * base task enables it. parseResponse hands the data object to ProductInfoParser and returns
 * productData on success. Each failure path goes through reportFailure, which sends a JSON context
 * record to BusyStatistic.
 */
package com.mivaro.mobile.ebuy.commodity.newgoodsdetail.request;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.home.factory.ProductInfoParser;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityParams;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.H5UrlProvider;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.statistics.BPSTools;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.mobile.statistics.ModuleStatistic;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 促销速度接口
 */
public class SaleSpeedRequest extends EncryptedJsonTask {
    /**
     * Robust patch hook; a loaded patch that supports a method replaces that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used for resource strings and as the context handed to BPSTools and BusyStatistic when
     * reporting.
     */
    private final SuningBaseActivity activity;
    /**
     * Receives moduleStart in setRequestParams with the module name and the request URL.
     */
    private final ModuleStatistic statistic;

    private String goodsCode;
    private String vendorCode;
    private String itemId;
    private String storeCode;
    private String channelCode;
    /**
     * Stays empty until setRequestParams replaces it with the caller's value.
     */
    private String regionCode = "";
    private String promoType;
    /**
     * Rendered with Java's double-to-text conversion, e.g. 118.0 becomes "118.0" and 0 becomes
     * "0.0".
     */
    private double longitude;
    private double latitude;
    private String pageType;

    //经过请求成功之后，转化成的可用数据
    private final CommodityDetail productData;

    public SaleSpeedRequest(SuningBaseActivity activity, ModuleStatistic statistic) {
        productData = new CommodityDetail();
        this.activity = activity;
        this.statistic = statistic;
    }

    /**
     * @param itemId      拼接的itemid
     * @param storeCode   门店编码
     * @param channelCode 渠道标识
     * @param regionCode  区域编码
     * @param promoType   促销类型
     * @param longitude   经度
     * @param latitude    纬度
     * @param pageType    页面类型
     * @param params      {@link com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityParams}
     */
    public void setRequestParams(String itemId, String storeCode, String channelCode, String regionCode,
                                 String promoType, double longitude, double latitude, String pageType,
                                 CommodityParams params) {

        // When a patch supports this method, the whole body is skipped, including the moduleStart
        // call.
        if (PatchProxy.proxy(new Object[]{itemId, storeCode, channelCode, regionCode, promoType, longitude, latitude,
                pageType, params}, this, changeQuickRedirect, false, 5350, new Class[]{String.class, String.class,
                String.class, String.class, String.class, double.class, double.class, String.class,
                CommodityParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // params must be non-null; product and vendor codes come from it rather than from the
        // explicit arguments.
        goodsCode = params.productCode;
        vendorCode = params.vendorCode;
        this.itemId = itemId;
        this.storeCode = storeCode;
        this.channelCode = channelCode;
        this.regionCode = regionCode;
        this.promoType = promoType;
        this.longitude = longitude;
        this.latitude = latitude;
        this.pageType = pageType;
        // Runs last because getUrl reads the fields assigned above; called earlier, it would time
        // a path built from unset values.
        statistic.moduleStart(activity.getString(R.string.cmody_cp_goods_detial_name_two), getUrl());
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5351, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Fixed prefix followed by the segments from buildUrl; it is called again during parsing
        // and reporting, so it reflects the fields at that moment.
        return H5UrlProvider.getBaseUrl() + "nsItemSaleSpeed_" + buildUrl();
    }

    /**
     * 功能描述：拼接接口url地址
     */
    private String buildUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5352, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuffer buffer = new StringBuffer();
        // isEncryptEnable2 and encrypt2 come from EncryptedJsonTask. Both branches share the first
        // nine segments, including the fixed 2 and 66. They differ only in whether the coordinate
        // pair passes through encrypt2 and in the digit after it: 1 for encrypted, 2 for plain.
        if (isEncryptEnable2()) {
            buffer.append(goodsCode).append("_").append(vendorCode).append("_").append(2).append("_").append(66).append("_").append(itemId).append("_")
                    .append(storeCode).append("_").append(channelCode).append("_").append(regionCode).append("_").append(promoType).append("_")
                    .append(encrypt2("longitude=" + longitude + "&latitude=" + latitude))
                    .append("_1_").append(pageType).append(".html");
        } else {
            // With goodsCode 100, vendorCode 200, itemId 3, storeCode 4, channelCode 5, regionCode
            // 6, promoType 7, coordinates 118.7 and 32.0 and pageType 8, the plain path is
            // 100_200_2_66_3_4_5_6_7_longitude=118.7&latitude=32.0_2_8.html.
            buffer.append(goodsCode).append("_").append(vendorCode).append("_").append(2).append("_").append(66).append("_").append(itemId).append("_")
                    .append(storeCode).append("_").append(channelCode).append("_").append(regionCode).append("_").append(promoType).append("_")
                    .append("longitude=" + longitude + "&latitude=" + latitude).append("_2_").append(pageType).append(".html");
        }

        return buffer.toString();
    }


    @Override
    public SuningNetResult onNetResponse(Object object) {
        // The reply must be a JSONObject; anything else fails the cast.
        return parseResponse((JSONObject) object);
    }

    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5353, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.e("", "" + getUrl());

        JSONObject data = response.optJSONObject("data");
        String code = response.optString("code");
        String logMsg = response.optString("logMsg");
        // The parse path needs a data object and a code other than "211"; a "211" reply is treated
        // as failure even when data is present.
        if(!(data == null || "211".equals(code))){
            String yjmdErrorCode = data.optString("yjmdErrorCode");
            ProductInfoParser parser = new ProductInfoParser();
            // When the parser rejects the data, logMsg is preferred as the report text, with a
            // resource string as fallback. The result code is 2000.
            if (parser.parseProductDetail(data, productData, logMsg)) {
                if (!"".equals(productData.goodsInfo.getHasStorage())) {
                    handleError(productData.goodsInfo.getHasStorage(), yjmdErrorCode, logMsg);
                    // A non-empty yjErrorCode set by the parser is passed to StatisticsTracker,
                    // and the request still returns success.
                    if (TextUtils.isEmpty(productData.goodsInfo.yjErrorCode)) {
                        if (TextUtils.equals("", productData.goodsInfo.getHasStorage())) {
                            StatisticsTracker.reportError("", productData);
                        } else if (TextUtils.equals("", productData.goodsInfo.getHasStorage())) {
                            StatisticsTracker.reportError("", productData);
                        }
                    } else {
                        StatisticsTracker.reportError(productData.goodsInfo.yjErrorCode, productData);
                    }
                }
                // Returns the shared productData, now filled by the parser.
                return new BasicNetResult(true, productData);
            } else {
                reportFailure(TextUtils.isEmpty(logMsg) ?
                        Module.getApplication().getBaseContext().getString(R.string.cmody_commodity_error_modle_name_no_this_goods) : logMsg, "");
                return new BasicNetResult(2000, "");
            }
        }else{
            // Of the three failure results, only the "211" one carries a message, the
            // network-error resource string; all three use code 2000.
            if ("211".equals(code)){
                reportFailure(TextUtils.isEmpty(logMsg) ? "211" : logMsg, "");
                return new BasicNetResult(2000, Module.getApplication().getBaseContext().
                        getString(R.string.cmody_act_commotity_goods_network_error));
            } else {
                reportFailure(TextUtils.isEmpty(logMsg) ?
                        Module.getApplication().getBaseContext().getString(R.string.cmody_commodity_error_modle_name_no_detail) : logMsg, "");
                return new BasicNetResult(2000, "");
            }
        }


    }

    /**
     * Passes yjmdErrorCode from the reply on as the report's error type and logMsg as its
     * description.
     */
    private void handleError(String stockStatus, String yjmdErrorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{stockStatus, yjmdErrorCode, errorMsg}, this, changeQuickRedirect, false, 5354, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("".equals(stockStatus)) {
            StatisticsTracker.reportError("", productData);
        }
        reportFailure(errorMsg, yjmdErrorCode);
    }

    /**
     * Builds the description "uid#goodsCode#storeCode#text", e.g. "123#A1#B1#timeout". It adds a
     * JSON object of product context from productData.goodsInfo and sends it to BusyStatistic with
     * the module name, the URL and the error type.
     */
    private void reportFailure(String errorDesc, String errType) {
        if (PatchProxy.proxy(new Object[]{errorDesc, errType}, this, changeQuickRedirect, false, 5355, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isPayMember = false;
        CommodityDetailInfo goodsInfo = productData.goodsInfo;
        UserService userService = Module.getUserService();
        String uid = "";
        // Without a user service or user info, uid stays empty and isPayMember stays false, so the
        // description starts with "#".
        if (userService != null && userService.getUserInfo() != null) {
            isPayMember = userService.getUserInfo().isPayMember();
            uid = userService.getUserInfo().custNum;
        }
        StringBuilder errorMsg = new StringBuilder();
        errorMsg.append(uid).append("#").append(goodsCode).append("#").append(storeCode).append("#");
        // When no description is given, a resource string is used, so the record never ends at the
        // last #.
        if (!TextUtils.isEmpty(errorDesc)) {
            // 错误信息拼接
            errorMsg.append(errorDesc);
        } else {
            errorMsg.append(Module.getApplication().getString(R.string.cmody_commodity_error_modle_name_io_one));
        }
        if (TextUtils.isEmpty(errType)) {
            errType = "";
        }

        JSONObject error = new JSONObject();
        try {
            error.put("errorDesc", errorMsg.toString());
            // When goodsInfo is null, the JSON holds only errorDesc; otherwise most fields are
            // added only when their value is non-empty.
            if (goodsInfo != null) {
                if (!TextUtils.isEmpty(goodsInfo.businessId)) {
                    error.put("productClass", goodsInfo.businessId);
                }

                // getShopTypeName gives one of two resource strings here, since goodsInfo is
                // non-null in this branch.
                String shopType = getShopTypeName(goodsInfo);
                if (!TextUtils.isEmpty(shopType)) {
                    error.put("magemode", shopType);
                }

                if (!TextUtils.isEmpty(goodsInfo.priceType)) {
                    error.put("saleactivity", goodsInfo.priceType);
                }
                String activityNo = getActivityNo(goodsInfo);
                if (!TextUtils.isEmpty(activityNo)) {
                    error.put("activityNo", activityNo);
                }
                // shop falls back to the request's vendorCode when goodsInfo has none.
                if (!TextUtils.isEmpty(goodsInfo.vendorCode)) {
                    error.put("shop", goodsInfo.vendorCode);
                } else {
                    error.put("shop", vendorCode);
                }

                if (!TextUtils.isEmpty(goodsInfo.passPartNumber)) {
                    error.put("prodNo", goodsInfo.passPartNumber);
                }
                if (!TextUtils.isEmpty(goodsInfo.goodsCode)) {
                    error.put("", goodsInfo.goodsCode);
                } else {
                    error.put("", goodsCode);
                }
                if (!TextUtils.isEmpty(goodsInfo.categoryCode)) {
                    error.put("productGroup", goodsInfo.categoryCode);
                }
                // issuper is always written here, as "1" or "0" from the pay-member flag.
                if (isPayMember) {
                    error.put("issuper", "1");
                } else {
                    error.put("issuper", "0");
                }
            }
        } catch (JSONException e) {
            // A JSONException is logged and sent to BPSTools, and reporting continues with
            // whatever fields were added before it.
            SuningLog.e(this, e);
            BPSTools.fail(activity, activity.getString(R.string.cmody_cp_goods_detial_name_three), "", "", e.toString());
        }
        String extInfo = error.toString();
        if (TextUtils.isEmpty(extInfo)) {
            extInfo = errorMsg.toString();
        }
        // The JSON text becomes the extra info of the failure record.
        BusyStatistic.fail(activity.getString(R.string.cmody_cp_goods_detial_name_two), activity, getUrl(), errType, extInfo, this);
    }


    /**
     * Chooses one of three resource strings: one for a null goodsInfo and one each for isCshop
     * true and false.
     */
    private String getShopTypeName(CommodityDetailInfo goodsInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{goodsInfo}, this, changeQuickRedirect, false, 5356, new Class[]{CommodityDetailInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (goodsInfo == null) {
            return Module.getApplication().getString(R.string.cmody_commodity_error_statistic_type9);
        } else {
            return goodsInfo.isCshop ? Module.getApplication().getString(R.string.cmody_commodity_error_statistic_type7) : Module.getApplication().getString(R.string.cmody_commodity_error_statistic_type8);
        }
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5357, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (error == null) {
            StatisticsTracker.reportError("", productData);
        } else {
            // The status code is passed on as decimal text, e.g. 404 becomes "404".
            reportStatusCode(String.valueOf(error.statusCode));
        }
        // Transport failures use code 2001, set apart from the 2000 used by reply failures.
        return new BasicNetResult(2001, "");
    }

    private void reportStatusCode(String statusCode) {
        if (PatchProxy.proxy(new Object[]{statusCode}, this, changeQuickRedirect, false, 5358, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (statusCode.contains("")) {
            StatisticsTracker.reportError("", productData);
        } else if (statusCode.contains("")) {
            StatisticsTracker.reportError("", productData);
        } else if (statusCode.contains("")) {
            StatisticsTracker.reportError("", productData);
        } else {
            StatisticsTracker.reportError("", productData);
        }

    }

    private String getActivityNo(CommodityDetailInfo goodsInfo) {
        return "";
    }

    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * No body: every value travels in the URL path.
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }


}
