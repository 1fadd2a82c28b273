/*
 * Looks up display details for a product link (name, price, hot value, quality star, image and
 * URL) and records the outcome on the GoodsShadowResultEntity the caller passed in. setParams must
 * run first: it takes the request URL from that entity and keeps the entity, which getRequestBody
 * and both response handlers then use. The request is sent as form fields with a fixed fromType
 * and app code. Unlike the sibling tasks, both handlers return a CommonNetResult that wraps the
 * same entity even on failure. The caller therefore reads the success flag and the entity's own
 * fields instead of checking for null.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.GoodsShadowResultEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 详述：商品投影
 */

public class GetCommodityProjectionTask extends FormUrlEncodedTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * This value is sent as the fromType form field on every request; nothing in this class
     * changes it.
     */
    private String fromType = "2";
    private String productUrl;
    private String cityCode;

    /**
     * 商品投影实体
     */
    private GoodsShadowResultEntity goodsShadowEntity;

    public GetCommodityProjectionTask(Context context) {
        this.context = context;
    }


    /**
     * The entity must not be null, because its requestUrl is read at once. The same object is
     * later updated in place by onNetResponse and onNetErrorResponse.
     */
    public void setParams(GoodsShadowResultEntity entity, String cityCode) {
        this.productUrl = entity.requestUrl;
        this.cityCode = cityCode;
        this.goodsShadowEntity = entity;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23990, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Four form fields are sent. The app code here is a literal, not a field as it is in the
        // JSON tasks.
        List<NameValuePair> paramList = new ArrayList<>();
        paramList.add(new BasicNameValuePair("fromType", fromType));
        paramList.add(new BasicNameValuePair("productUrl", productUrl));
        paramList.add(new BasicNameValuePair("cityCode", cityCode));
        paramList.add(new BasicNameValuePair("appCode", "SNYGJS"));
        return paramList;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23991, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : YunxinChatConfig.getInstance(context).getChatTimelyYunXinCommodityProjectionUrl();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 23992, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        SuningLog.i("GetCommodityProjectionTask", "_fun#onNetResponse:jsonObject = " + jsonObject);
        if (jsonObject == null) {
            SuningLog.w("GetCommodityProjectionTask", "_fun#onNetResponse:response is null");
            // Each path that sets these flags puts isRequest to true and requestResult to whether
            // a product was loaded, so the entity itself records that the attempt finished and how
            // it went.
            goodsShadowEntity.isRequest = true;
            goodsShadowEntity.requestResult = false;
            return new CommonNetResult<GoodsShadowResultEntity>(false, goodsShadowEntity);
        }
        try {
            JSONObject resultJsonObject = jsonObject.optJSONObject("CommodityProjection");
            // This value is only logged. Success depends on the CommodityProjection object and its
            // commodityName, not on this field.
            String resultCode = jsonObject.optString("cityCode");
            SuningLog.i("GetCommodityProjectionTask", "_fun#onNetResponse:resultCode = " + resultCode);
            SuningLog.i("GetCommodityProjectionTask", "_fun#onNetResponse:resultJsonObject = " + resultJsonObject);
            if (resultJsonObject == null) {
                SuningLog.w("GetCommodityProjectionTask", "_fun#onNetResponse:response body is null");
                goodsShadowEntity.isRequest = true;
                goodsShadowEntity.requestResult = false;
                return new CommonNetResult<GoodsShadowResultEntity>(false, goodsShadowEntity);
            }
            ProductEntity productEntity = new ProductEntity();
            // This local productUrl shadows the field. The log messages and setUrl below therefore
            // use the URL from the response, not the one that was sent.
            String productUrl = resultJsonObject.optString("commodityUrl");
            String productName = resultJsonObject.optString("commodityName");
            if (TextUtils.isEmpty(productName)) {
                // An empty name, price or image is each reported separately through
                // LogStatisticsUtils with its own tag. Building each report calls getUrl() again,
                // which passes through its patch check.
                LogStatisticsUtils.getInstance(context).logFailToBps(context, "\u4e91\u4fe1\u4f1a\u8bdd\u9875\u9762", getUrl(), LogStatisticsUtils.buildTag("appyxproductshadowtitle", "2102"), "\u5546\u54c1\u6295\u5f71-\u5546\u54c1\u540d\u79f0\u4e3a\u7a7a_" + productUrl);
            }
            String productHot = resultJsonObject.optString("commodityHot");
            String productPrice = resultJsonObject.optString("commodityPrice");
            if (TextUtils.isEmpty(productPrice)) {
                LogStatisticsUtils.getInstance(context).logFailToBps(context, "\u4e91\u4fe1\u4f1a\u8bdd\u9875\u9762", getUrl(), LogStatisticsUtils.buildTag("appyxproductshadowprice", "2102"), "\u5546\u54c1\u6295\u5f71-\u5546\u54c1\u4ef7\u683c\u4e3a\u7a7a_" + productUrl);
            }
            String productQualityStar = resultJsonObject.optString("commodityQualityStar");
            String productImageUrl = resultJsonObject.optString("commodityImageUrl");
            if(TextUtils.isEmpty(productImageUrl)){
                LogStatisticsUtils.getInstance(context).logFailToBps(context, "\u4e91\u4fe1\u4f1a\u8bdd\u9875\u9762", getUrl(), LogStatisticsUtils.buildTag("appyxordershadowpic", "2102"), "\u5546\u54c1\u6295\u5f71-\u5546\u54c1\u56fe\u7247\u4e3a\u7a7a_" + productUrl);
            }
            productEntity.setGName(productName);
            productEntity.setHot(productHot);
            productEntity.setPrice(productPrice);
            productEntity.setQualityStar(productQualityStar);
            productEntity.setImageUrl(productImageUrl);
            productEntity.setUrl(productUrl);
            // Only an empty name fails the lookup. An empty price or image is logged but still
            // returns success. Example: a name "X" with price "" gives one price report and a
            // success result whose product has an empty price.
            if (TextUtils.isEmpty(productName)) {
                goodsShadowEntity.isRequest = true;
                goodsShadowEntity.requestResult = false;
                return new CommonNetResult<GoodsShadowResultEntity>(false, goodsShadowEntity);
            }
            SuningLog.i("GetCommodityProjectionTask", "_fun#onNetResponse:goodsShadow = " + goodsShadowEntity);
            // resultEntity is set only on this success path; none of the failure paths touch it.
            goodsShadowEntity.resultEntity = productEntity;
            goodsShadowEntity.isRequest = true;
            goodsShadowEntity.requestResult = true;
            return new CommonNetResult<>(true, goodsShadowEntity);
        } catch (Exception e) {
            SuningLog.e("GetCommodityProjectionTask", "_fun#onNetResponse:json exception = " + e);
        }
        // This line is reached only after an exception, because every path inside the try returns.
        // It gives a failure result that wraps the entity.
        return new CommonNetResult<GoodsShadowResultEntity>(false, goodsShadowEntity);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23993, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        SuningLog.w("GetCommodityProjectionTask", "_fun#onNetErrorResponse");
        // A network error marks the entity the same way as an empty or unusable response body.
        goodsShadowEntity.isRequest = true;
        goodsShadowEntity.requestResult = false;
        return new CommonNetResult<GoodsShadowResultEntity>(false, goodsShadowEntity);
    }


    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23994, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Prints the three request fields; the entity is not included.
        return "GetCommodityProjectionTask{" +
                "fromType='" + fromType + '\'' +
                ", productUrl='" + productUrl + '\'' +
                ", cityCode='" + cityCode + '\'' +
                '}';
    }
}
