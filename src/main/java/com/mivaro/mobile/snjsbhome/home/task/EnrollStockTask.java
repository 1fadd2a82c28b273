/*
 * Sends one GET for a whole list of enroll items and writes the per-item answers back into those
 * same item objects. bindEnrolls must run first: it keeps the list and flattens the items' fields
 * into dash-joined strings that getRequestBody sends. When the reply arrives, parseResponse fills
 * stock, picture, price and display price by position. It then collects the enrollIds of items
 * that fail the stock, promotion-price or inventory-status checks and starts a
 * ReportAbnormalDataTask for them. The caller sees the results in its own list, because the list
 * is kept by reference.
 */
package com.mivaro.mobile.snjsbhome.home.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.snjsbhome.home.utils.FlashSaleUtil;
import com.mivaro.mobile.snjsbhome.model.ChannelPrice;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;
import com.mivaro.mobile.util.ProductCodeUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *介绍 [查询报名商品的库存、活动图和价格，并上报不可售的报名数据]
 */
public class EnrollStockTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<JsbHomeEnrolls.EnrollsBean> enrollsList;

    /**
     * A null or empty list returns at once and leaves every field below as it was, so those fields
     * keep earlier values or stay null.
     */
    public void bindEnrolls(List<JsbHomeEnrolls.EnrollsBean> enrolls, String cityId) {
        if (PatchProxy.proxy(new Object[]{enrolls, cityId}, this, changeQuickRedirect, false,
                17428, new Class[]{List.class, String.class}, void.class).isSupported) {
            return;
        }
        if (enrolls == null || enrolls.isEmpty()) {
            return;
        }
        enrollsList = enrolls;
        StringBuffer actIds = new StringBuffer();
        StringBuffer materialCodes = new StringBuffer();
        StringBuffer venderCodes = new StringBuffer();
        StringBuffer minAmounts = new StringBuffer();
        StringBuffer supplierCodes = new StringBuffer();
        // Each item adds a leading dash to every buffer, keeping all five strings aligned by
        // index; supplier codes get only the dash, meaning empty values.
        for (int i = 0; i < enrolls.size(); i++) {
            JsbHomeEnrolls.EnrollsBean enrollsBean = enrolls.get(i);
            actIds.append("-").append(enrollsBean.actId);
            materialCodes.append("-").append(ProductCodeUtil.toPartNumber(enrollsBean.productCode));
            venderCodes.append("-").append(FlashSaleUtil.vendorCode10(enrollsBean.venderCode));
            minAmounts.append("-").append(enrollsBean.minAmount);
            supplierCodes.append("-");
        }
        // replaceFirst drops the leading dash: actIds 11 and 22 give "-11-22" and then "11-22",
        // and three items give supplier codes "---" and then "--", which is three empty slots.
        this.actIds = actIds.toString().replaceFirst("-", "");
        this.partNumbers = materialCodes.toString().replaceFirst("-", "");
        this.vendorCodes = venderCodes.toString().replaceFirst("-","");
        this.amounts = minAmounts.toString().replaceFirst("-","");
        this.supplierCodes = supplierCodes.toString().replaceFirst("-","");
        this.cityId = cityId;
    }

    /**
     * Request parameters filled by bindEnrolls; they are public, so they can also be set directly
     * before the request is built.
     */
    public String actIds;
    public String partNumbers;
    public String vendorCodes;
    public String amounts;
    public String supplierCodes;
    public String cityId;
    /**
     * Fixed values sent with every request.
     */
    public String deviceType = "2";
    public String picSizes = "400";

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                17430, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        List<NameValuePair> list = new ArrayList<>();
        // The dash-joined lists must keep the same item order as enrollsList, because the reply is
        // matched back to the items by index.
        list.add(new BasicNameValuePair("actId", this.actIds));
        list.add(new BasicNameValuePair("partnumber", this.partNumbers));
        list.add(new BasicNameValuePair("vendor", this.vendorCodes));
        list.add(new BasicNameValuePair("supplierCode", this.supplierCodes));
        list.add(new BasicNameValuePair("amount", this.amounts));
        list.add(new BasicNameValuePair("cityId", this.cityId));
        list.add(new BasicNameValuePair("deviceType", this.deviceType));
        list.add(new BasicNameValuePair("picSizes", this.picSizes));
        return list;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                17429, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.PGUA_YIZHIMAI_SUNING_COM + "api/pgs/channelEBuyBackCommission.do";
    }

    /**
     * Unlike the other overrides, this one does not consult the redirect hook itself; it casts and
     * delegates, and the hook check happens inside parseResponse.
     */
    @Override
    public SuningNetResult onNetResponse(Object resultObj) {
        JSONObject responseJSON = (JSONObject) resultObj;

        return parseResponse(responseJSON);
    }

    /**
     * Returns success for any non-null reply, even when sections are missing or abnormal items
     * were reported; only a null reply fails.
     */
    public SuningNetResult parseResponse(JSONObject responseJSON) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{responseJSON}, this, changeQuickRedirect, false,
                17431, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        SuningNetResult result = null;
        if (responseJSON != null) {
            // Stock counts apply only when the section's code is "1". data[i] goes to item i,
            // extra entries beyond the list are ignored, and items past the array's end keep their
            // earlier value; optInt gives 0 for a missing or non-numeric entry.
            if (responseJSON.has("hasStockAmount")) {
                JSONObject stockJSON = responseJSON.optJSONObject("hasStockAmount");
                if (stockJSON != null) {
                    String code = stockJSON.optString("code");
                    if ("1".equals(code)) {
                        JSONArray stockArr = stockJSON.optJSONArray("data");
                        if (stockArr != null && stockArr.length() > 0) {
                            for (int i = 0; i < stockArr.length(); i++) {
                                if (enrollsList != null && i < enrollsList.size()) {
                                    JsbHomeEnrolls.EnrollsBean productData = enrollsList.get(i);
                                    productData.hasStockAmount = stockArr.optInt(i);
                                }
                            }
                        }
                    }
                }
            }
            // Same positional rule as stock: picture strings are written only when this section's
            // code is "1".
            if (responseJSON.has("actPic")) {
                JSONObject picJSON = responseJSON.optJSONObject("actPic");
                if (picJSON != null) {
                    String code = picJSON.optString("code");
                    if ("1".equals(code)) {
                        JSONArray picArr = picJSON.optJSONArray("data");
                        if (picArr != null && picArr.length() > 0) {
                            for (int i = 0; i < picArr.length(); i++) {
                                if (enrollsList != null && i < enrollsList.size()) {
                                    JsbHomeEnrolls.EnrollsBean productData = enrollsList.get(i);
                                    productData.actPic = picArr.optString(i);
                                }
                            }
                        }
                    }
                }
            }
            // Prices have no code check; each entry is turned into a ChannelPrice for the item at
            // the same index.
            if (responseJSON.has("prices")) {
                JSONArray pricesArr = responseJSON.optJSONArray("prices");
                if (pricesArr != null && pricesArr.length() > 0) {
                    for (int i = 0; i < pricesArr.length(); i++) {
                        if (enrollsList != null && i < enrollsList.size()) {
                            JSONObject priceJSON = pricesArr.optJSONObject(i);
                            ChannelPrice channelPrice = ChannelPrice.createFromJSONObj(priceJSON);
                            enrollsList.get(i).channelPrice = channelPrice;
                        }
                    }
                }
            }
            // Display prices are copied as plain strings, again by index and without a code check.
            if (responseJSON.has("viewPrice")) {
                JSONArray pricesArr = responseJSON.optJSONArray("viewPrice");
                if (pricesArr != null && pricesArr.length() > 0) {
                    for (int i = 0; i < pricesArr.length(); i++) {
                        if (enrollsList != null && i < enrollsList.size()) {
                            String viewPrice = pricesArr.optString(i);
                            enrollsList.get(i).viewPrice = viewPrice;
                        }
                    }
                }
            }
            // Runs after all four sections, so the checks see the values just written.
            StringBuffer enrollIdsBuffer = new StringBuffer();
            for (int i = 0; enrollsList != null && i < enrollsList.size(); i++) {
                JsbHomeEnrolls.EnrollsBean productData = enrollsList.get(i);
                if(productData != null){
                    // An item counts as in stock only when its stock value is exactly 1; any other
                    // number, such as 0 or 2, marks it abnormal.
                    boolean hasStock = productData.hasStockAmount == 1;
                    // 没有价格数据时不视为异常
                    boolean hasPromotionPrice = productData.channelPrice == null || !TextUtils.isEmpty(productData.channelPrice.promotionPrice);
                    // Inventory status must be "1" or "4"; as with the promotion price, a null
                    // ChannelPrice passes.
                    boolean isCanBuy =  productData.channelPrice == null || ("1".equals(productData.channelPrice.invStatus) || "4".equals(productData.channelPrice.invStatus));
                    // Example: if the items with enrollIds 5 and 9 fail a check, the buffer holds
                    // "-5-9", which is trimmed to "5-9" for the report.
                    if(!hasStock || !hasPromotionPrice || !isCanBuy){
                        enrollIdsBuffer.append("-").append(productData.enrollId);
                    }
                }
            }
            String enrollIds = enrollIdsBuffer.toString().replaceFirst("-","");
            // The report is started only when at least one item failed, and it runs as its own
            // task without changing this result.
            if(!TextUtils.isEmpty(enrollIds)){
                ReportAbnormalDataTask task = new ReportAbnormalDataTask();
                task.setReportKeys(enrollIds, cityId);
                task.execute();
            }
            result = new BasicNetResult(true);
        } else {
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError errorObj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorObj}, this, changeQuickRedirect, false,
                17432, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // The error object is ignored; any network error gives a failed result and leaves the
        // enroll items untouched.
        return new BasicNetResult(false);
    }
}
