/*
 * Looks up price data for recognised products by packing them into the URL path and parsing the
 * returned rs array into ProductInfo objects. setItems must run before getUrl, because the URL
 * embeds the items string it builds. The request body is null, so all query data travels in the
 * path. The path also carries two city codes and the device's longitude and latitude, read from
 * the app's location service each time getUrl runs. A status of 200 with a non-empty rs array
 * gives a success result holding the list, and anything else gives a result with code -1.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.task;

import android.app.Application;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.barcode.ModuleBarcode;
import com.mivaro.mobile.ebuy.barcode.capturebuy.model.CaptureBuyResult;
import com.mivaro.mobile.ebuy.barcode.capturebuy.model.ProductInfo;
import com.mivaro.mobile.ebuy.barcode.util.ProductImageHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.Localizer;
import com.mivaro.service.ebuy.service.location.localization.SmartLocalizer;
import com.mivaro.service.ebuy.service.network.Http2Internal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询商品价格信息
 */
public class CapturePriceTask extends SuningJsonTask {
    /**
     * Holds the comma-joined product entries; it stays null until setItems runs, and StringBuffer
     * would then write the text "null" into the URL.
     */
    private String itemsParam;

    public CapturePriceTask(){
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(Object response) {
        return parseResponse( (JSONObject)response);
    }

    /**
     * 设置商品列表
     */
    public void setItems(List<CaptureBuyResult.ProductSummary> productSummaryList){
        itemsParam = buildItemsParam(productSummaryList);
    }

    /**
     * 构造商品列表参数
     */
    private String buildItemsParam(List<CaptureBuyResult.ProductSummary> productSummaryList){
        StringBuilder stringBuilder = new StringBuilder();
        if(productSummaryList != null && !productSummaryList.isEmpty()){
            int len = productSummaryList.size();
            for(int i = 0; i < len; i++){
                CaptureBuyResult.ProductSummary productSummary = productSummaryList.get(i);
                // Only summaries whose kind is 0 are written; others are skipped, and a null or
                // empty list leaves the string empty.
                if(productSummary.kind == 0){
                    String productId = ProductImageHelper.padWithZeros(productSummary.productId);
                    String sellerId = productSummary.vendorId;
                    // 判断是否是自营
                    if(TextUtils.equals(productSummary.vendorName, "苏宁自营")){
                        // Entries whose vendor name matches the fixed self-operated label get a
                        // fixed seller code instead of their own vendor id.
                        sellerId = "0000000000";
                    }
                    // Each entry reads productId__2_sellerId, with productId zero-padded by the
                    // helper; two kept summaries with ids P1, P2 and sellers S1, S2 give
                    // "P1__2_S1,P2__2_S2".
                    stringBuilder.append(productId);
                    stringBuilder.append("_");
                    stringBuilder.append("_");
                    //商品类型
                    stringBuilder.append("2");
                    stringBuilder.append("_");
                    //卖家编码
                    stringBuilder.append(sellerId);
                    if(i != len - 1){
                        stringBuilder.append(",");
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 获取请求url
     */
    public String getUrl() {
        StringBuffer stringBuffer = new StringBuffer();
        // Layout after the base host:
        // ds/generalForTile/items-helperCity_locationCity_longitude_latitude---321-customerNumber-xxx.json,
        // where missing longitude and latitude stay as empty strings between the underscores.
        stringBuffer.append(Http2Internal.getInstance().performModify(SuningUrl.DS_SUNING_CN));
        stringBuffer.append("ds/");
        stringBuffer.append("generalForTile/");
        stringBuffer.append(itemsParam);
        stringBuffer.append("-");
        stringBuffer.append(ProductImageHelper.getCityCode());
        stringBuffer.append("_");
        stringBuffer.append(getCityCode());
        stringBuffer.append("_");
        stringBuffer.append(getLongitude());
        stringBuffer.append("_");
        stringBuffer.append(getLatitude());
        stringBuffer.append("-");
        stringBuffer.append("-");
        stringBuffer.append("-");
        //渠道
        stringBuffer.append("321");
        stringBuffer.append("-");
        //客户编码
        stringBuffer.append(ProductImageHelper.getCustNum());
        stringBuffer.append("-");
        stringBuffer.append("xxx.json");
        // The full URL is logged at error level on every call.
        SuningLog.e("CapturePriceTask", stringBuffer.toString());
        return stringBuffer.toString();
    }

    /**
     * 解析请求结果
     */
    public SuningNetResult parseResponse(JSONObject jsonObject) {
        // optInt gives 0 when status is absent, so a reply without a status field falls through to
        // the -1 result.
        if(jsonObject.optInt("status") == 200){
            JSONArray jsonArray = jsonObject.optJSONArray("rs");
            if(jsonArray != null && jsonArray.length() > 0){
                int len = jsonArray.length();
                List<ProductInfo> productInfos = new ArrayList<>();
                for(int i = 0; i < len; i++){
                    JSONObject object = jsonArray.optJSONObject(i);
                    // Elements that are not objects are skipped, so an rs array holding no objects
                    // still returns success with an empty list.
                    if(object != null){
                        ProductInfo productInfo = new ProductInfo(object);
                        productInfos.add(productInfo);
                    }
                }
                return new BasicNetResult(true, productInfos);
            }
        }
        // Same shape as the onNetErrorResponse result: code -1 with an empty message.
        return new BasicNetResult(-1, "");
    }

    /**
     * 网络请求出错
     */
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(-1, "");
    }

    private String getLatitude(){
        ModuleBarcode.getBarcodeModule();
        Application application = Module.getApplication();
        // The application is cast to SNApplication, so this throws if it is another type; a
        // missing localizer or missing location data gives an empty string.
        SmartLocalizer location = Localizer.getSmartLocalizer((SNApplication) application);
        EBuyLocation loc = null;
        if (location != null) {
            loc = location.getLocationData();
        }
        return loc != null ? loc.latitude+"" : "";
    }


    private String getLongitude(){
        ModuleBarcode.getBarcodeModule();
        Application application = Module.getApplication();
        SmartLocalizer location = Localizer.getSmartLocalizer((SNApplication) application);
        EBuyLocation loc = null;
        if (location != null) {
            loc = location.getLocationData();
        }
        return loc != null ? loc.longitude+"" : "";
    }

    private String getCityCode(){
        ModuleBarcode.getBarcodeModule();
        Application application = Module.getApplication();
        SmartLocalizer location = Localizer.getSmartLocalizer((SNApplication) application);
        EBuyLocation loc = null;
        if (location != null) {
            loc = location.getLocationData();
        }
        // Falls back to the helper's city code when there is no location or its cityCodePd is
        // empty, so the helper's code fills in whenever the location gives none.
        String cityCode = loc != null ? loc.cityCodePd : "";
        return TextUtils.isEmpty(cityCode) ? ProductImageHelper.getCityCode() : cityCode;
    }
}
