/*
 * Fetches stock, head picture, sale store, price, poll and received-coupon data for a list of
 * enroll beans and writes the results back into those same beans. setEnrollData must be called
 * first: it keeps the list and joins each item's fields into dash-separated strings that
 * getRequestBody sends. parseResponse matches every reply array to the beans by position, so the
 * reply must keep the request's order. It then collects the enroll ids of beans lacking stock, a
 * price or an accepted inventory status and sends them through ReportAbnormalDataTask. The result
 * carries no data; callers read the updated beans.
 */
package com.mivaro.mobile.snjsbhome.home.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.snjsbhome.home.utils.FlashSaleUtil;
import com.mivaro.mobile.snjsbhome.model.ChannelPrice;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;
import com.mivaro.mobile.snjsbhome.model.PinHomeListCouponInfo;
import com.mivaro.mobile.util.ProductCodeUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 活动列表商品信息请求（库存，头图，价格等）
 */
public class EnrollDetailTask extends SuningJsonTask {

    /**
     * The request fields from here down to supplierCodes hold one value per bean, joined with
     * dashes in list order by setEnrollData.
     */
    public String actIds;//活动ids
    public String productCodes;//商品comdityId
    public String vendorCodes;//商品vendorcode
    public String minAmounts;//amount
    public String cityId;

    public String supplierCodes;//suplierCode
    /**
     * Fixed defaults sent on every request; they are public, so a caller can change them before
     * the task runs.
     */
    public String picSizes = "400",deviceType = "2";
    public String channelId = "78";
    /**
     * The caller's own list, kept by reference; parseResponse mutates its beans in place.
     */
    private List<JsbHomeEnrolls.EnrollsBean> enrollBeans;

    /**
     * @param enrollBeans 活动商品list
     * @param cityCode 城市编码
     */
    public void setEnrollData(List<JsbHomeEnrolls.EnrollsBean> enrollBeans, String cityCode) {
        // With a null or empty list nothing is set: the joined fields stay null and enrollBeans
        // keeps any earlier list.
        if (enrollBeans == null || enrollBeans.isEmpty()) {
            return;
        }
        this.enrollBeans = enrollBeans;
        StringBuffer actIds = new StringBuffer(),
                productCodes = new StringBuffer(),
                vendorCodes = new StringBuffer(),
                minAmounts = new StringBuffer(),
                suppliers = new StringBuffer();

        for (int i = 0; i < enrollBeans.size(); i++) {
            JsbHomeEnrolls.EnrollsBean data = enrollBeans.get(i);
            // Each value is appended after a dash and the leading dash is stripped afterwards,
            // e.g. actIds 11 and 22 build "-11-22", which becomes "11-22".
            actIds.append("-").append(data.actId);
            productCodes.append("-").append(ProductCodeUtil.normalize(data.productCode));
            vendorCodes.append("-").append(FlashSaleUtil.vendorCode10(data.venderCode));
            minAmounts.append("-").append(data.minAmount);
            // Only separators are added for suppliers, so three beans give "---", stored as "--":
            // three empty slots.
            suppliers.append("-");
        }

        // replaceFirst removes just the first dash, which is always the leading separator because
        // every loop step starts with one.
        this.actIds = actIds.toString().replaceFirst("-", "");
        this.productCodes = productCodes.toString().replaceFirst("-", "");
        this.vendorCodes = vendorCodes.toString().replaceFirst("-", "");
        this.minAmounts = minAmounts.toString().replaceFirst("-", "");
        this.supplierCodes = suppliers.toString().replaceFirst("-", "");
        // The city code is also reused later when reporting abnormal enroll ids.
        this.cityId = cityCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("actId", actIds));
        params.add(new BasicNameValuePair("partnumber", productCodes));
        params.add(new BasicNameValuePair("vendor", vendorCodes));
        params.add(new BasicNameValuePair("amount", minAmounts));
        params.add(new BasicNameValuePair("cityId", cityId));
        params.add(new BasicNameValuePair("picSizes", picSizes));
        params.add(new BasicNameValuePair("deviceType", deviceType));
        params.add(new BasicNameValuePair("supplierCode", supplierCodes));
        params.add(new BasicNameValuePair("channelId", channelId));
        return params;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PGUA_YIZHIMAI_SUNING_COM + "api/pgs/channelEBuyViewDetail.do";
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(Object returnValue) {
        return parseResponse((JSONObject) returnValue);
    }

    public SuningNetResult parseResponse(JSONObject data) {
        // A null reply is a failure and leaves every bean untouched.
        if (data == null) {
            return new BasicNetResult(false);
        }
        //库存
        if (data.has("hasStockAmount")) {
            JSONObject stockObj = data.optJSONObject("hasStockAmount");
            // Each section is applied only when its code is "1"; otherwise that field keeps its
            // previous value on every bean.
            if (stockObj != null && "1".equals(stockObj.optString("code"))) {
                JSONArray stocks = stockObj.optJSONArray("data");
                if (stocks != null && stocks.length() > 0) {
                    for (int i = 0; i < stocks.length(); i++) {
                        // Reply index i maps to bean i; reply entries past the bean count are
                        // ignored, and beans past the reply length keep old values. optInt gives 0
                        // for a missing entry, which the report step treats as no stock.
                        if (enrollBeans != null && i < enrollBeans.size()) {
                            enrollBeans.get(i).hasStockAmount = stocks.optInt(i);
                        }
                    }
                }
            }
        }

        //头图
        if (data.has("actPic")) {
            JSONObject actPicObj = data.optJSONObject("actPic");
            if (actPicObj != null && "1".equals(actPicObj.optString("code"))) {
                JSONArray actPics = actPicObj.optJSONArray("data");
                if (actPics != null && actPics.length() > 0) {
                    for (int i = 0; i < actPics.length(); i++) {
                        if (enrollBeans != null && i < enrollBeans.size()) {
                            enrollBeans.get(i).actPic = actPics.optString(i);
                        }
                    }
                }
            }
        }

        //活动详情
        if (data.has("saleStore")) {
            JSONObject actStoreObj = data.optJSONObject("saleStore");
            if (actStoreObj != null && "1".equals(actStoreObj.optString("code"))) {
                JSONArray saleStores = actStoreObj.optJSONArray("data");
                if (saleStores != null && saleStores.length() > 0) {
                    for (int i = 0; i < saleStores.length(); i++) {
                        if (enrollBeans != null && i < enrollBeans.size()) {
                            JSONObject obj = saleStores.optJSONObject(i);
                            enrollBeans.get(i).saleStore = JsbHomeEnrolls.SaleStore.createFromJSONObj(obj);
                        }
                    }
                }
            }
        }

        //价格
        if (data.has("prices")) {
            JSONArray dataArray = data.optJSONArray("prices");
            if (dataArray != null && dataArray.length() > 0) {
                for (int i = 0; i < dataArray.length(); i++) {
                    if (enrollBeans != null && i < enrollBeans.size()) {
                        JSONObject obj = dataArray.optJSONObject(i);
                        enrollBeans.get(i).channelPrice = ChannelPrice.createFromJSONObj(obj);
                    }
                }
            }
        }

        //poll 选项
        if (data.has("pollInfo")) {
            JSONObject pollObj = data.optJSONObject("pollInfo");
            if (pollObj != null && "1".equals(pollObj.optString("code"))) {
                JSONObject dataObj = pollObj.optJSONObject("data");
                if (dataObj != null) {
                    JSONArray resultArr = dataObj.optJSONArray("result");
                    if (resultArr != null && resultArr.length() > 0) {
                        for (int i = 0; i < resultArr.length(); i++) {
                            if (enrollBeans != null && i < enrollBeans.size()) {
                                // Each matched bean gets a fresh list, empty when its entry is
                                // missing or not a non-empty array, replacing any earlier poll
                                // info.
                                List<JsbHomeEnrolls.PollInfo> pollList = new ArrayList<>();
                                JSONArray dataArray = resultArr.optJSONArray(i);
                                if (dataArray != null && dataArray.length() > 0) {
                                    for (int d = 0; d < dataArray.length(); d++) {
                                        pollList.add(JsbHomeEnrolls.PollInfo.createFromJSONObj(dataArray.optJSONObject(d)));
                                    }
                                }
                                enrollBeans.get(i).pollInfos = pollList;
                            }
                        }
                    }
                }
            }
        }

        //获取已领取的券信息
        if (data.has("cResult")) {
            JSONArray couponInfoArray = data.optJSONArray("cResult");
            if (couponInfoArray != null) {
                for (int i = 0; i < couponInfoArray.length(); i++) {
                    // The coupon object is built before the bound check, so entries without a
                    // matching bean are parsed and then dropped.
                    PinHomeListCouponInfo testCouponInfo = PinHomeListCouponInfo.createFromJSONObj(couponInfoArray.optJSONObject(i));
                    if (enrollBeans != null && i < enrollBeans.size()) {
                        enrollBeans.get(i).couponInfo=testCouponInfo;
                    }
                }
            }
        }




        //enroll id的上报
        StringBuffer buffer = new StringBuffer();
        // The report loop runs over every bean, including ones the reply did not cover, so their
        // older values decide whether they are flagged.
        for (int i = 0; enrollBeans != null && i < enrollBeans.size(); i++) {
            JsbHomeEnrolls.EnrollsBean bean = enrollBeans.get(i);
            if (bean != null) {
                // Price and status default to true, so a bean without channelPrice is flagged only
                // by stock; stock counts only when exactly 1. Example: stock 1, promotionPrice ""
                // gives hasPrice false and the bean is flagged; invStatus "2" is flagged, "1" or
                // "4" pass.
                boolean hasStock = bean.hasStockAmount == 1, hasPrice = true, hasChannelStatu = true;
                if (bean.channelPrice != null) {
                    hasPrice = !TextUtils.isEmpty(bean.channelPrice.promotionPrice);
                    hasChannelStatu = "1".equals(bean.channelPrice.invStatus) || "4".equals(bean.channelPrice.invStatus);
                }
                if (!hasStock || !hasPrice || !hasChannelStatu) {
                    // Flagged ids are joined like the request fields, e.g. e1 and e3 give
                    // "-e1-e3", stored as "e1-e3".
                    buffer.append("-").append(bean.enrollId);
                }
            }
        }
        String keys = buffer.toString().replaceFirst("-", "");
        // A report is sent only when at least one bean was flagged, using the cityId from
        // setEnrollData; its result is not read here.
        if (!TextUtils.isEmpty(keys)) {
            ReportAbnormalDataTask task = new ReportAbnormalDataTask();
            task.setReportKeys(keys, cityId);
            task.execute();
        }

        // Success for any non-null reply, even when no section was applied.
        return new BasicNetResult(true);
    }

}
