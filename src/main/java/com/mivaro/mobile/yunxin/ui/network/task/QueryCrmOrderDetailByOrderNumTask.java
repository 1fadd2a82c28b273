/*
 * Fetches order details for one customer and order number and converts the JSON reply into a list
 * of OrderInfoEntity objects, each holding OrderItemInfoEntity items. A caller builds the task
 * with a Context and sets the customer and order numbers through setParams; getRequestBody then
 * sends them. Both default to "", so the request never carries null. onNetResponse accepts a reply
 * only when meta.result is "success" and data.appOrderInfoDTO.appOrderInfoList exists, and wraps
 * the orders in a CommonNetResult. Every other outcome returns null; a null reply, a non-success
 * meta and a parse exception are also reported through LogStatisticsUtils.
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
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.yunxin.ui.bean.OrderInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderItemInfoEntity;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的订单数据查询
 */
public class QueryCrmOrderDetailByOrderNumTask extends SuningJsonTask {

    /**
     * When PatchProxy.proxy reports isSupported for a method, its result replaces that method's
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String orderNum;
    private String custNum;
    private Context context;

    public QueryCrmOrderDetailByOrderNumTask(Context context) {
        // These start as "", so a request sent without setParams carries empty strings rather than
        // nulls.
        this.orderNum = "";
        this.custNum = "";
        this.context = context;
    }

    public void setParams(String custNum, String orderNum) {
        if (PatchProxy.proxy(new Object[]{custNum, orderNum}, this, changeQuickRedirect, false, 23750, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Null and empty both become "", which keeps the request fields non-null.
            this.custNum = TextUtils.isEmpty(custNum) ? "" : custNum;
            this.orderNum = TextUtils.isEmpty(orderNum) ? "" : orderNum;
        }
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23751, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        } else {
            // The URL comes from YunxinChatConfig for the Context given at construction, read on
            // each call.
            return YunxinChatConfig.getInstance(this.context).getChatTimelyYunXinOrderDetailInfoQueryByOrderNumUr();
        }
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23752, new Class[0], List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        } else {
            List<NameValuePair> list = new ArrayList();
            list.add(new BasicNameValuePair("orderNum", this.orderNum));
            list.add(new BasicNameValuePair("custNum", this.custNum));
            list.add(new BasicNameValuePair("appCode", "YOUR_APP_CODE"));
            return list;
        }
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject result) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 23753, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        } else {
            SuningLog.i("QueryCrmOrderDetailByOrderNumTask", "_fun#onNetResponse");
            // A null reply is logged as empty data for this order number and returns null.
            if (result == null) {
                SuningLog.w("QueryCrmOrderDetailByOrderNumTask", "_fun#onNetResponse:result is null!");
                LogStatisticsUtils.getInstance(this.context).logFail(this.context, "云信会话页面", this.getUrl(), LogStatisticsUtils.buildTag("apporderinfo", "2102"), "接口成功数据为空,No Data orderNum = " + this.orderNum, this.getClass());
                return null;
            } else {
                // A missing meta object leaves method as "", which fails the success check the
                // same way as any other result value.
                JSONObject optJSONObject = result.optJSONObject("meta");
                String method = "";
                if (optJSONObject != null) {
                    method = optJSONObject.optString("result");
                }
                if (!"success".equals(method)) {
                    LogStatisticsUtils.getInstance(this.context).logFail(this.context, "云信会话页面", this.getUrl(), LogStatisticsUtils.buildTag("apporderinfo", "2102"), "接口成功数据为空,No Data orderNum = " + this.orderNum, this.getClass());
                    return null;
                } else {
                    // A missing data, appOrderInfoDTO or appOrderInfoList falls through to the
                    // final null, and unlike the cases above, none of these is logged.
                    JSONObject data = result.optJSONObject("data");
                    if ( data != null ) {
                        try {
                            JSONObject appOrderInfoObj = data.optJSONObject("appOrderInfoDTO");
                            if (appOrderInfoObj != null) {
                                JSONArray orderInfoAr = appOrderInfoObj.optJSONArray("appOrderInfoList");
                                String totalAmount;
                                if (orderInfoAr != null) {
                                    List orderList = new ArrayList();
                                    int orderLength = orderInfoAr.length();
                                    for (int i = 0; i < orderLength; i++) {
                                        // getJSONObject throws for a non-object element. The outer
                                        // catch then logs it, and the whole reply yields null,
                                        // discarding any orders already parsed.
                                        JSONObject orderObj = orderInfoAr.getJSONObject(i);
                                        OrderInfoEntity order = new OrderInfoEntity();
                                        order.setOrderId(orderObj.optString("orderId"));
                                        order.setOrderTime(orderObj.optString("orderTime"));
                                        totalAmount = orderObj.optString("totalAmount");
                                        // An empty amount is reported to a separate log, against
                                        // the CRM order detail URL rather than this task's URL.
                                        // The amount is kept as the empty string.
                                        if (TextUtils.isEmpty(totalAmount)) {
                                            LogStatisticsUtils.getInstance(this.context).logFailToBps(this.context, "云信会话页面", YunxinChatConfig.getInstance(this.context).getChatTimelyOnlineQueryCrmOrderDetailUrl(), LogStatisticsUtils.buildTag("appyxordershadowprice", "2102"), "订单投影-商品价格为空_" + order.getOrderId());
                                        } else {
                                            try {
                                                // Non-empty amounts are reformatted to two decimals,
                                                // e.g. "12.5" becomes "12.50". The value is parsed
                                                // as a float first; if parsing fails, the raw string
                                                // is kept.
                                                DecimalFormat format = new DecimalFormat("0.00");
                                                double amount = (double) Float.parseFloat(totalAmount);
                                                totalAmount = format.format(amount);
                                            } catch (Exception e) {
                                                SuningLog.e("QueryCrmOrderDetailByOrderNumTask", "string format occur exception:" + e);
                                            }
                                        }

                                        order.setTotalAmount(totalAmount);
                                        order.setOrderStatus(orderObj.optString("orderStatus"));
                                        order.setOmsOrderId(orderObj.optString("omsOrderId"));
                                        JSONArray itemListAr = orderObj.optJSONArray("itemList");
                                        // 只有带商品列表的订单才加入结果
                                        if (itemListAr != null) {
                                            // An itemList that is present but empty still adds the
                                            // order, with an empty item list.
                                            ArrayList itemList = new ArrayList();
                                            int itemLength = itemListAr.length();
                                            for (int j = 0; j < itemLength; ++j) {
                                                // Each item field is copied as a string; optString
                                                // gives "" for absent keys.
                                                JSONObject itemObj = itemListAr.getJSONObject(j);
                                                OrderItemInfoEntity item = new OrderItemInfoEntity();
                                                item.setItemId(itemObj.optString("itemId"));
                                                item.setVendorCode(itemObj.optString("vendorCode"));
                                                item.setPartNumber(itemObj.optString("partNumber"));
                                                item.setProdName(itemObj.optString("prodName"));
                                                item.setPrice(itemObj.optString("price"));
                                                item.setQuantity(itemObj.optString("quantity"));
                                                item.setTotalPrice(itemObj.optString("totalPrice"));
                                                item.setOrderType(itemObj.optString("orderType"));
                                                item.setProductCode(itemObj.optString("productCode"));
                                                item.setImgUrl(itemObj.optString("imgUrl"));
                                                item.setOmsItemId(itemObj.optString("omsItemId"));
                                                SuningLog.i("QueryCrmOrderDetailByOrderNumTask", "_fun#onNetResponse: k = " + j + ",orderItem = " + item);
                                                itemList.add(item);
                                            }

                                            order.setOrderItemList(itemList);
                                            orderList.add(order);
                                            SuningLog.i("QueryCrmOrderDetailByOrderNumTask", "_fun#onNetResponse: i = " + i + ",order = " + order);
                                        }
                                    }

                                    // Returned even when no order qualifies, so a successful reply
                                    // with an empty list stays distinct from the null failure
                                    // results.
                                    return new CommonNetResult(true, orderList);
                                }
                            }
                        } catch (Exception e) {
                            SuningLog.e("QueryCrmOrderDetailByOrderNumTask", "_fun#onNetResponse:parse json object occurred exception");
                            LogStatisticsUtils.getInstance(this.context).logFail(this.context, "云信会话页面", this.getUrl(), LogStatisticsUtils.buildTag("apporderinfo", "2102"), "接口成功数据为空,Exception orderNum = " + this.orderNum, this.getClass());
                        }
                    }

                    // Reached after a caught exception, or when data, appOrderInfoDTO or
                    // appOrderInfoList is missing.
                    return null;
                }
            }
        }
    }

    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23754, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (patchResult.isSupported) {
            return (SuningNetResult) patchResult.result;
        } else {
            // Network errors are only written to the local log, not reported through
            // LogStatisticsUtils, and yield null.
            SuningLog.w("QueryCrmOrderDetailByOrderNumTask", "_fun#onNetErrorResponse");
            return null;
        }
    }

    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23755, new Class[0], String.class);
        if (patchResult.isSupported) {
            return (String) patchResult.result;
        } else {
            StringBuilder sb = new StringBuilder();
            // The output takes the form
            // QueryCrmOrderDetailByOrderNumTask{custNum='C1'orderNum='O1'}, with no separator
            // between the two fields.
            sb.append("QueryCrmOrderDetailByOrderNumTask");
            sb.append("{");
            sb.append("custNum='");
            sb.append(this.custNum);
            sb.append("'");
            sb.append("orderNum='");
            sb.append(this.orderNum);
            sb.append("'");
            sb.append("}");
            return sb.toString();
        }
    }
}
