/*
 * Builds the path for a commodity detail request and folds its JSON reply into the CommodityDetail
 * given to the constructor. setRequestParams must run first. It either keeps a caller-supplied
 * path or copies values from productData.goodsInfo and its own arguments into fields, which
 * buildUrl later joins with underscores. getUrl puts H5UrlProvider's base URL in front. On reply,
 * the data object goes to CommodityReviewParser, which writes into the same shared productData,
 * and a missing data object or a non-empty errorTable is sent to NetFailTracker. The result object
 * never carries the parsed data; callers read it from productData.
 */
package com.mivaro.mobile.ebuy.commodity.newgoodsdetail.request;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.CommodityModule;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.home.factory.CommodityReviewParser;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.H5UrlProvider;
import com.mivaro.mobile.ebuy.commodity.util.NetFailTracker;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailSpeedRequest extends EncryptedJsonTask {
    /**
     * Robust patch hook used by every PatchProxy.proxy call in this class; when a loaded patch
     * supports a method, the patch's result is returned and the method body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared with the caller: it supplies goodsInfo for the path and receives the parsed reply in
     * place.
     */
    private CommodityDetail productData;


    //详情速度地址
    private String detailUrl;
    private String goodsCode;
    private String partNumber;
    private String vendorCode;
    private String shopCode;
    private String districtCode;
    private String longitude;
    private String latitude;
    private String requestType;
    private String invStatus;
    private String sellingPrice;
    private String netPrice;
    private String priceType;
    private String channel;
    private String allPowerful;
    private String promotionFlag;
    private String sourceFlag;
    private String activityFlag;
    private String brandId;
    private String categoryCode;
    private String catalogId;
    private String twoCategoryId;
    private String categoryId;
    private String productType;

    /**
     * productData must be non-null, since setRequestParams reads it before looking at the URL.
     */
    public DetailSpeedRequest(CommodityDetail productData) {
        this.productData = productData;
    }

    /**
     * 设置 请求参数
     *
     * @param districtCode 区域码
     * @param longitude    经度
     * @param latitude     纬度
     * @param promotionFlag     促销标识
     * @param sourceFlag   来源标识
     * @param activityFlag  活动标识
     */
    public void setRequestParams(String detaislUrl, String districtCode, String longitude,
                                 String latitude, String promotionFlag, String sourceFlag, String activityFlag) {
        if (PatchProxy.proxy(new Object[]{detaislUrl, districtCode, longitude, latitude, promotionFlag, sourceFlag,
                activityFlag}, this, changeQuickRedirect, false, 5363, new Class[]{String.class, String.class,
                String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Read on every call, so productData must be non-null even when a full URL is supplied;
        // goodsInfo itself is dereferenced only in the branch below.
        CommodityDetailInfo goodsInfo = productData.goodsInfo;

        this.detailUrl = detaislUrl;
        //是否存在包含所有参数的详情url
        if(TextUtils.isEmpty(detailUrl)){

            // These seven values are stored as given, while the later ones pass through orEmpty,
            // so only the later ones are sure to be non-null.
            this.goodsCode = goodsInfo.goodsCode;
            this.partNumber = goodsInfo.passPartNumber;
            this.vendorCode = goodsInfo.vendorCode;
            this.shopCode = goodsInfo.shopCode;
            this.districtCode = districtCode;
            this.longitude = longitude;
            this.latitude = latitude;
            // requestType and channel are fixed literals that take their own positions in the
            // path.
            this.requestType = "2";
            this.invStatus = orEmpty(goodsInfo.invStatus);
            // Prices pass through stripQuestionMark so no '?' reaches the path, where it would
            // begin a URL query; for example "1?99" becomes "199".
            this.sellingPrice = stripQuestionMark(goodsInfo.sellingPrice);
            this.netPrice = stripQuestionMark(goodsInfo.netPrice);
            this.priceType = orEmpty(goodsInfo.priceType);
            this.channel = "66";
            this.allPowerful = orEmpty(goodsInfo.allpowerful);
            this.promotionFlag = orEmpty(promotionFlag);
            this.sourceFlag = orEmpty(sourceFlag);
            this.activityFlag = orEmpty(activityFlag);
            this.brandId = orEmpty(goodsInfo.brandId);
            this.categoryCode = orEmpty(goodsInfo.categoryCode);
            this.catalogId = orEmpty(goodsInfo.catalogId);
            this.twoCategoryId = orEmpty(goodsInfo.twoCategoryId);
            this.categoryId = orEmpty(goodsInfo.categoryId);
            this.productType = orEmpty(goodsInfo.productType);
        }
    }

    /**
     * 功能描述：非空转换
     * <p>
     */
    private String orEmpty(String csid) {
        // Maps null to "" and returns any other value unchanged, so these path segments are never
        // the text null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{csid}, this, changeQuickRedirect, false, 5364, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtils.isEmpty(csid) ? "" : csid;
    }

    /**
     * 功能描述：去掉问号
     * <p>
     */
    private String stripQuestionMark(String params) {
        // A null argument also gives the empty result; otherwise String.replace removes every '?',
        // not just the first.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 5365, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(params)) {
            return params.replace("?", "");
        }
        return "";
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5366, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Recomputed on each call from the current fields; parseResponse calls it again for its
        // log line and for each failure report.
        return H5UrlProvider.getBaseUrl() + buildUrl();
    }

    /**
     * 功能描述：拼接接口url地址
     */
    private String buildUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5367, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if(!TextUtils.isEmpty(detailUrl)){//详情速度有设置详情url，就直接用
            return detailUrl;
        }

        // Fixed prefix, then 23 values in a fixed order separated by underscores, then ".html".
        // Position is all that tells the values apart, so adding or moving one shifts every later
        // value, and an empty value still leaves its separators, e.g. "_66__1_" when allPowerful
        // is empty and promotionFlag is 1.
        return "nsDetailSpeed_" + goodsCode + "_" + partNumber + "_" + vendorCode + "_" +
                shopCode + "_" + districtCode + "_" + longitude + "_" + latitude + "_" + requestType + "_" + invStatus + "_" +
                sellingPrice + "_" + netPrice + "_" + priceType + "_" + channel + "_" + allPowerful + "_" +
                promotionFlag + "_" + sourceFlag + "_" + activityFlag + "_" + brandId + "_" +
                categoryCode + "_" + catalogId + "_" + twoCategoryId + "_" + categoryId + "_" + productType + ".html";
    }


    @Override
    public SuningNetResult onNetResponse(Object response) {
        // The network layer must deliver a JSONObject here; any other type fails the cast with
        // ClassCastException.
        return parseResponse((JSONObject) response);
    }

    public SuningNetResult parseResponse(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 5368, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        SuningLog.e("", "" + getUrl());
        JSONObject data = response.optJSONObject("data");
        if (data != null) {

            // Parsing runs before the errorTable check, so whatever the parser writes into
            // productData stays there even when the reply also carries an error.
            CommodityReviewParser parser = new CommodityReviewParser();
            parser.parseResponse(data, productData);

            JSONArray errorArray = data.optJSONArray("errorTable");
            // Only the first errorTable entry is reported, and the request still ends as a
            // success.
            if (errorArray != null && errorArray.length() > 0) {
                String errorMsg = errorArray.optJSONObject(0).optString("errorMsg");
                String errorType = errorArray.optJSONObject(0).optString("yjmdErrorCode");
                if (TextUtils.isEmpty(errorType)) {
                    errorType = "";
                }
                NetFailTracker.reportFail(CommodityModule.getApplication().getString(R.string.cmody_commodity_error_modle_name_io_two),
                        "com.mivaro.mobile.ebuy.commodity.CommodityMainActivity", getUrl(), errorType, errorMsg, this);
            }
        } else {
            // A missing data object is the only parse failure: it is reported with the message
            // "data is empty" and returns code 3002.
            NetFailTracker.reportFail(CommodityModule.getApplication().getString(R.string.cmody_commodity_error_modle_name_io_two),
                    "com.mivaro.mobile.ebuy.commodity.CommodityMainActivity", getUrl(), "", "data is empty", this);
            return new BasicNetResult(3002, "");
        }
        // The result carries no payload; the parsed values live in productData.
        return new BasicNetResult(true, null);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Transport errors return the same 3002 result as a missing data object but are not sent
        // to NetFailTracker.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 5369, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        return new BasicNetResult(3002, "");
    }

    @Override
    public int getMethod() {
        return 0;
    }

    /**
     * No body: every parameter travels in the URL path built above.
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }
}
