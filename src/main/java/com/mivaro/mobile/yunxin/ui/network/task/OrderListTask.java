/*
 * Requests one page of the order list and turns the JSON reply into OrderInfoEntity objects, each
 * holding its OrderItemInfoEntity items. setParams stores the page number, getRequestBody sends it
 * with a fixed appCode, and the URL comes from YunxinChatConfig through the stored Context.
 * onNetResponse treats resultCode "0" as success and returns a CommonNetResult wrapping the list.
 * Every other outcome returns null, and only a null reply or a parsing exception also writes a
 * LogStatisticsUtils failure log.
 */
package com.mivaro.mobile.yunxin.ui.network.task;

import android.content.Context;
import android.text.TextUtils;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p/>
 * Description :订单列表查询
 */
public class OrderListTask extends SuningJsonTask {
    /**
     * Read by getRequestBody, the failure log messages and toString. setParams turns null or empty
     * input into "".
     */
    String pageNumber = "";
    private Context context;

    public OrderListTask(Context context) {
        super();
        this.context = context;
    }

    public void setParams(String pageNumber) {
        this.pageNumber = TextUtils.isEmpty(pageNumber) ? "" : pageNumber;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
       return YunxinChatConfig.getInstance(context).getChatTimelyOnlineQueryCrmOrderListUrlOld();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("pageNumber", pageNumber));
        params.add(new BasicNameValuePair("appCode", "SNYGJS"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningLog.i("QueryCrmOrderListTask", "_fun#onNetResponse");
        if (null == jsonObject) {
            SuningLog.w("QueryCrmOrderListTask", "_fun#onNetResponse:result is null!");
            // A null reply is recorded with code 2102, and the method then returns null at the
            // end.
            LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面", getUrl(), LogStatisticsUtils.buildTag("apporderlist", "2102"), "接口成功数据为空,No Data pageNumber = " + pageNumber, getClass());

        } else {
            // The result code and message are logged for every non-null reply before the check.
            // This is the only trace left when the code is not "0", because that path returns null
            // without a statistics log.
            String resultCode = jsonObject.optString("resultCode");
            SuningLog.i("QueryCrmOrderListTask", "_fun#onNetResponse:resultCode = " + resultCode
                    + ",resultMsg = " + jsonObject.optString("resultMsg"));
            if ("0".equals(resultCode)) {
                try {
                    // A missing orderList array skips the loop and reaches the final return null
                    // without any failure log.
                    JSONArray orderArr = jsonObject.optJSONArray("orderList");
                    if (orderArr != null) {
                        List<OrderInfoEntity> orderInfoEntityList = new ArrayList<>();
                        int length = orderArr.length();
                        for (int i = 0; i < length; i++) {
                            // getJSONObject throws for a non-object entry in either array. That
                            // abandons the page through the catch, which logs code 2102 with an
                            // Exception message.
                            JSONObject order = orderArr.getJSONObject(i);
                            OrderInfoEntity orderInfoEntity = new OrderInfoEntity();
                            orderInfoEntity.setOrderId(order.optString("orderId"));
                            orderInfoEntity.setOrderTime(order.optString("orderTime"));
                            orderInfoEntity.setTotalAmount(order.optString("totalAmount"));
                            orderInfoEntity.setOrderStatus(order.optString("orderStatus"));
                            // The reply key cmmdtyCtgry is stored as the commodity category.
                            orderInfoEntity.setCommodityCategory(order.optString("cmmdtyCtgry"));
                            orderInfoEntity.setDeliveryType(order.optString("deliveryType"));
                            orderInfoEntity.setOmsOrderId(order.optString("omsOrderId"));
                            JSONArray itemArr = order.optJSONArray("itemList");
                            // Only orders that carry an itemList array are added to the result; an
                            // order without one is built and then dropped. An empty itemList still
                            // adds the order, with an empty item list.
                            if (itemArr != null) {
                                List<OrderItemInfoEntity> orderItemInfoEntityList = new ArrayList<>();
                                int len = itemArr.length();
                                for (int j = 0; j < len; j++) {
                                    JSONObject item = itemArr.getJSONObject(j);
                                    OrderItemInfoEntity orderItem = new OrderItemInfoEntity();
                                    orderItem.setItemId(item.optString("itemId"));
                                    orderItem.setVendorCode(item.optString("vendorCode"));
                                    orderItem.setPartNumber(item.optString("partNumber"));
                                    orderItem.setProdName(item.optString("prodName"));
                                    orderItem.setPrice(item.optString("price"));
                                    orderItem.setQuantity(item.optString("quantity"));
                                    orderItem.setTotalPrice(item.optString("totalPrice"));
                                    // Logs each parsed item with its index through the entity's
                                    // toString.
                                    SuningLog.i("QueryCrmOrderListTask", "_fun#onNetResponse: k = " + j + ",orderItem = " + orderItem);
                                    orderItemInfoEntityList.add(orderItem);
                                }
                                orderInfoEntity.setOrderItemList(orderItemInfoEntityList);
                                orderInfoEntityList.add(orderInfoEntity);
                                SuningLog.i("QueryCrmOrderListTask", "_fun#onNetResponse: i = " + i + ",order = " + orderInfoEntity);
                            }
                        }
                        // An empty orderList array still gives a successful result holding an
                        // empty list.
                        return new CommonNetResult<List<OrderInfoEntity>>(true, orderInfoEntityList);
                    }
                } catch (Exception e) {
                    SuningLog.e("QueryCrmOrderListTask", "_fun#onNetResponse:parse json object occurred exception");
                    LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面", getUrl(), LogStatisticsUtils.buildTag("apporderlist", "2102"), "接口成功数据为空,Exception pageNumber = " + pageNumber, getClass());

                }
            }
        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        // Network errors are only logged, and the caller receives null.
        SuningLog.w("QueryCrmOrderListTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public String toString() {
        // Used for logging. It includes only the page number.
        return "QueryCrmOrderListTask{" +
                "pageNumber='" + pageNumber + '\'' +
                '}';
    }
}
