/*
 * Asks for the sale status of a product and its sub-codes, encoding every parameter in the URL
 * path and sending no body. setRequestParams must run before getUrl, since each field is placed
 * into that path. parseSalesStatusResponse turns the response into a map from part number to
 * inventory status. It reads subCodePriceInfo when that array is non-empty and clusterPriceInfo
 * otherwise. Promotion prices are collected as well, but only when promotionPrices is non-null.
 */
package com.mivaro.mobile.ebuy.commodity.newgoodsdetail.request;

import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.SimpleTextInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.H5UrlProvider;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：售卖状态请求
 */

public class SalesStatusRequest extends EncryptedJsonTask {

    private String cityCode;

    private String storeId;

    private String goodsCode;

    private String priceType;

    private String channelType;

    private String vendorCode;

    private String pricePeriod;

    private String userLevel;

    /**
     * Keyed by part number; parsing fills it only when it is non-null.
     */
    private Map<String, SimpleTextInfo> promotionPrices;

    @Override
    public SuningNetResult onNetResponse(Object json) {
        return parseSalesStatusResponse((JSONObject) json);
    }

    public void setRequestParams(String cityCode, String storeId, String vendorCode, String goodsCode, String priceType, String channelType, String pricePeriod, String userLevel) {
        this.cityCode = cityCode;
        this.storeId = storeId;
        this.goodsCode = goodsCode;
        this.priceType = priceType;
        this.channelType = channelType;
        this.vendorCode = vendorCode;
        this.pricePeriod = pricePeriod;
        this.userLevel = userLevel;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // Fields are joined by underscores around the constants 2 and 66. For example, city "025",
        // store "S1", vendor "V", goods "G", price type "0", channel "1", empty period and level
        // "L" give base + "nsSalesStatusSpeed_025_S1_V_2_66_G_0_1__L.html".
        return H5UrlProvider.getBaseUrl() + "nsSalesStatusSpeed_" + cityCode + "_" + storeId + "_" + vendorCode
                + "_" + 2 + "_" + 66 + "_" + goodsCode
                + "_" + priceType + "_" + channelType + "_" + pricePeriod
                + "_" + userLevel + ".html";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // All inputs travel in the URL, so there is no body.
        return null;
    }


    /**
     * 解析售卖状态
     */
    public SuningNetResult parseSalesStatusResponse(JSONObject json) {
        JSONObject dataJson = json.optJSONObject("data");

        // subCodePriceInfo wins whenever it is a non-empty array; clusterPriceInfo is consulted
        // only otherwise.
        if (dataJson != null && dataJson.has("subCodePriceInfo")
                && dataJson.optJSONArray("subCodePriceInfo") != null
                && dataJson.optJSONArray("subCodePriceInfo").length() > 0) {
            JSONArray subCodePriceJsonArray = dataJson.optJSONArray("subCodePriceInfo");
            int length = subCodePriceJsonArray.length();
            JSONObject itemDataObject;
            Map<String, String> salesStatusMap = new HashMap<String, String>();
            for (int i = 0; i < length; i++) {
                itemDataObject = subCodePriceJsonArray.optJSONObject(i);
                // Items that are null or lack comboOrGeneralPriceDtoList are skipped instead of
                // failing the whole parse.
                if (itemDataObject == null) {
                    continue;
                }

                JSONArray priceJsonArray = itemDataObject.optJSONArray("comboOrGeneralPriceDtoList");
                if (priceJsonArray == null) {
                    continue;
                }

                int lengthJ = priceJsonArray.length();
                for (int j = 0; j < lengthJ; j++) {
                    JSONObject priceInfoData = priceJsonArray.optJSONObject(j);
                    String partNumber = priceInfoData.optString("partNumber");
                    String invStatus = priceInfoData.optString("invStatus");
                    // Each promotion price is stored with its part number as both content and key,
                    // so a repeated part number overwrites the earlier item.
                    if (this.promotionPrices != null && priceInfoData.has("promotionPrice")) {
                        SimpleTextInfo item = new SimpleTextInfo();
                        item.title = priceInfoData.optString("promotionPrice");
                        item.content = partNumber;
                        promotionPrices.put(item.content, item);
                    }
                    // A later entry with the same part number replaces the earlier status.
                    salesStatusMap.put(partNumber, invStatus);
                }
            }
            // Success is returned even when every item was skipped and the map is empty.
            return new BasicNetResult(true, salesStatusMap);
        } else if (dataJson != null && dataJson.has("clusterPriceInfo")
                && dataJson.optJSONArray("clusterPriceInfo") != null
                && dataJson.optJSONArray("clusterPriceInfo").length() > 0) {
            JSONArray subCodePriceJsonArray = dataJson.optJSONArray("clusterPriceInfo");
            int length = subCodePriceJsonArray.length();
            JSONObject itemDataObject;
            Map<String, String> salesStatusMap = new HashMap<String, String>();
            for (int i = 0; i < length; i++) {
                itemDataObject = subCodePriceJsonArray.optJSONObject(i);

                String partNumber = itemDataObject.optString("partNumber");
                String priceType = itemDataObject.optString("priceType");
                String invStatus = itemDataObject.optString("invStatus");
                // This branch reads part number and status straight from each cluster item, with
                // no nested price list.
                salesStatusMap.put(partNumber, invStatus);
            }
            return new BasicNetResult(true, salesStatusMap);
        } else {
            // "0000" is the failure payload both when neither array has data and on a network
            // error.
            return new BasicNetResult(false, "0000");
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, "0000");
    }
}
