/*
 * Fetches one page of orders for a member number, optionally narrowed by a fuzzy query, and
 * flattens them into the rows a dialog list shows. setParams fills custNum, fuzzyQuery and
 * pageNumber, getRequestBody sends them with a fixed appCode, and the URL comes from
 * YunxinChatConfig through the stored Context. onNetResponse walks meta.result,
 * data.appOrderInfoDTO and appOrderInfoList. For each order it emits one title row followed by one
 * detail row per item, and wraps the rows with the paging fields in an OrderListDTO. Every failure
 * path returns null after a LogStatisticsUtils failure log tagged 2102 or 2101.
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
import com.mivaro.mobile.yunxin.ui.bean.OrderInfoDialogEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderItemInfoDetailEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderItemInfoTitleEntity;
import com.mivaro.mobile.yunxin.ui.bean.OrderListDTO;
import com.mivaro.mobile.yunxin.ui.config.YunxinChatConfig;
import com.mivaro.mobile.yunxin.ui.network.http.result.CommonNetResult;
import com.mivaro.mobile.yunxin.ui.utils.LogStatisticsUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Desc : 根据IM内的会员id获取订单列表
 */
public class OrderListByCustNumTask extends SuningJsonTask {

    private Context context;
    /**
     * These fields start as "" and setParams keeps them non-null, so the request body never
     * carries a null value.
     */
    private String custNum = "";
    private String fuzzyQuery = "";
    private String pageNumber = "";

    public OrderListByCustNumTask(Context context) {
        super();
        this.context = context;
    }

    public void setParams(String custNum, String fuzzyQuery, String pageNumber) {
        this.custNum = TextUtils.isEmpty(custNum) ? "" : custNum;
        this.fuzzyQuery = TextUtils.isEmpty(fuzzyQuery) ? "" : fuzzyQuery;
        this.pageNumber = TextUtils.isEmpty(pageNumber) ? "" : pageNumber;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return YunxinChatConfig.getInstance(context).getChatTimelyYunXinOrderInfoQueryByCustNumUrl();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("custNum", custNum));
        params.add(new BasicNameValuePair("fuzzyQuery", fuzzyQuery));
        params.add(new BasicNameValuePair("pageNumber", pageNumber));
        params.add(new BasicNameValuePair("appCode", "SNYGJS"));
        return params;
    }


    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        SuningLog.i("QueryCrmOrderListByCustNumTask", "_fun#onNetResponse");
        // A null reply is logged with code 2102 and falls through to the final return null.
        if (null == jsonObject) {
            SuningLog.w("QueryCrmOrderListByCustNumTask", "_fun#onNetResponse:result is null!");
            LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面", getUrl(), LogStatisticsUtils.buildTag("apporderlist", "2102"), "接口成功数据为空,No Data pageNumber = " + pageNumber, getClass());
        } else {
            String resultCode = "";
            JSONObject metaJsonObj = jsonObject.optJSONObject("meta");
            if (null != metaJsonObj) {
                resultCode = metaJsonObj.optString("result");
            }
            // Only a meta.result of exactly "success" goes on. A missing meta leaves resultCode as
            // "" and takes the else branch, which logs 2102 and returns at once.
            if ("success".equals(resultCode)) {
                JSONObject dataObj = jsonObject.optJSONObject("data");
                if (null != dataObj) {
                    try {
                        OrderListDTO orderListDTO = new OrderListDTO();
                        JSONObject orderObj = dataObj.optJSONObject("appOrderInfoDTO");
                        // If appOrderInfoDTO is absent, orderObj is null and this call throws. The
                        // catch below logs it, and control reaches the 2101 log.
                        String returnFlag = orderObj.optString("returnFlag");
                        // Any returnFlag other than "Y", or a missing appOrderInfoList, skips
                        // parsing and ends at the 2101 log with no result.
                        if ("Y".equals(returnFlag)) {
                            String currentPageNumber = orderObj.optString("currentPageNumber");
                            String totalRecord = orderObj.optString("totalRecord");
                            JSONArray listArr = orderObj.optJSONArray("appOrderInfoList");
                            if (listArr != null) {
                                List<OrderInfoDialogEntity> orderInfoEntityList = new ArrayList<>();
                                int length = listArr.length();
                                for (int i = 0; i < length; i++) {
                                    // getJSONObject throws for an entry that is not an object,
                                    // which ends the whole page through the catch instead of
                                    // skipping just that entry.
                                    JSONObject order = listArr.getJSONObject(i);
                                    OrderItemInfoTitleEntity orderItemInfoTitleEntity = new OrderItemInfoTitleEntity();
                                    orderItemInfoTitleEntity.setId(order.optString("orderId"));
                                    // Example: totalAmount "12.5" is parsed and formatted to
                                    // "12.50". An unparsable value such as "abc" is logged and
                                    // kept as raw text, and an empty value passes through
                                    // untouched. The resulting value is also copied onto every
                                    // detail row of this order.
                                    String priceAmount = order.optString("totalAmount");
                                    if (!TextUtils.isEmpty(priceAmount)) {
                                        try {
                                            // 使用时 定义 返回值为 String 类型
                                            DecimalFormat df = new DecimalFormat("0.00");
                                            double price = Float.parseFloat(priceAmount);
                                            priceAmount = df.format(price);  //返回的是String类型
                                        } catch (Exception e) {
                                            SuningLog.e("QueryCrmOrderListByCustNumTask", "string format occur exception:" + e);
                                        }
                                    }
                                    orderItemInfoTitleEntity.setPriceAmount(priceAmount);
                                    orderItemInfoTitleEntity.setTime(order.optString("orderTime"));
                                    orderItemInfoTitleEntity.setState(order.optString("orderStatus"));
                                    orderItemInfoTitleEntity.setOmsOrderId(order.optString("omsOrderId"));

                                    OrderInfoDialogEntity orderInfoDialogEntity = new OrderInfoDialogEntity();
                                    // The title row is added before its item rows, so in the flat
                                    // list each order's title sits directly above its items. The
                                    // detail flag tells the two kinds of row apart.
                                    orderInfoDialogEntity.setDetail(false);
                                    orderInfoDialogEntity.setTitleEntity(orderItemInfoTitleEntity);
                                    orderInfoEntityList.add(orderInfoDialogEntity);

                                    JSONArray itemArr = order.optJSONArray("itemList");
                                    if (itemArr != null) {
                                        int len = itemArr.length();
                                        for (int j = 0; j < len; j++) {
                                            // optJSONObject gives null for a non-object entry, and
                                            // the next call on item then throws into the outer
                                            // catch, so no result is returned for the page.
                                            JSONObject item = itemArr.optJSONObject(j);
                                            OrderItemInfoDetailEntity orderItemInfoDetailEntity = new OrderItemInfoDetailEntity();

                                            String type = item.optString("orderType");
                                            // The title takes its name from the first non-empty
                                            // orderType among the items. An empty type leaves the
                                            // name blank, so a later item can still set it. The
                                            // self flag is set at the same moment and is true only
                                            // when that type equals the fixed literal.
                                            if (TextUtils.isEmpty(orderItemInfoTitleEntity.getName())) {
                                                orderItemInfoTitleEntity.setName(type);
                                                orderItemInfoTitleEntity.setSelf("苏宁自营".equals(type));
                                            }
                                            orderItemInfoDetailEntity.setOrderType(type);

                                            orderItemInfoDetailEntity.setItemId(item.optString("itemId"));
                                            orderItemInfoDetailEntity.setPartNumber(item.optString("partNumber"));
                                            orderItemInfoDetailEntity.setVendorName(item.optString("vendorName"));
                                            orderItemInfoDetailEntity.setPrice(item.optString("price"));
                                            orderItemInfoDetailEntity.setProdName(item.optString("prodName"));
                                            // Cuts the quantity text at its first dot, so "2.00"
                                            // becomes "2". A value that starts with a dot, such as
                                            // ".5", has indexOf 0 and is kept unchanged, and so is
                                            // "3".
                                            if (item.optString("quantity").indexOf(".") > 0) {
                                                orderItemInfoDetailEntity.setQuantity(item.optString("quantity").substring(0, item.optString("quantity").indexOf(".")));
                                            } else {
                                                orderItemInfoDetailEntity.setQuantity(item.optString("quantity"));
                                            }
                                            orderItemInfoDetailEntity.setTotalPrice(item.optString("totalPrice"));
                                            orderItemInfoDetailEntity.setVendorCode(item.optString("vendorCode"));
                                            orderItemInfoDetailEntity.setProductCode(item.optString("productCode"));
                                            orderItemInfoDetailEntity.setImgUrl(item.optString("imgUrl"));
                                            // Each detail row carries the item count of its order;
                                            // an order with three items puts "3" on all three
                                            // rows.
                                            orderItemInfoDetailEntity.setCount(len + "");

                                            // Order-level fields are repeated on each detail row,
                                            // so a row can be used without its title row.
                                            orderItemInfoDetailEntity.setOrderId(order.optString("orderId"));
                                            orderItemInfoDetailEntity.setPriceAmount(priceAmount);
                                            orderItemInfoDetailEntity.setOrderTime(order.optString("orderTime"));
                                            orderItemInfoDetailEntity.setOrderStatus(order.optString("orderStatus"));
                                            orderItemInfoDetailEntity.setOmsOrderId(order.optString("omsOrderId"));
                                            // orderItemId is read from the order object, while
                                            // omsOrderItemId comes from the item's omsItemId.
                                            orderItemInfoDetailEntity.setOrderItemId(order.optString("orderItemId"));
                                            orderItemInfoDetailEntity.setOmsOrderItemId(item.optString("omsItemId"));

                                            OrderInfoDialogEntity detailDialogEntity = new OrderInfoDialogEntity();
                                            detailDialogEntity.setDetail(true);
                                            detailDialogEntity.setDetailEntity(orderItemInfoDetailEntity);
                                            orderInfoEntityList.add(detailDialogEntity);
                                        }
                                    }
                                }
                                // totalRecord and currentPageNumber are passed on as raw strings,
                                // "" when absent, for the caller's paging.
                                orderListDTO.setTotalRecord(totalRecord);
                                orderListDTO.setCurrentPageNumber(currentPageNumber);
                                orderListDTO.setOrderInfoDialogEntityList(orderInfoEntityList);
                                return new CommonNetResult<>(true, orderListDTO);
                            }
                        }
                    } catch (Exception e) {
                        // Parsing errors stop here. Execution goes on to the 2101 log below, and
                        // the method returns null.
                        SuningLog.e("QueryCrmOrderListByCustNumTask", "_fun#onNetResponse:parse json object occurred exception");
                    }
                }
            } else {
                LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面", getUrl(), LogStatisticsUtils.buildTag("apporderlist", "2102"), "接口成功数据为空,No Data pageNumber = " + pageNumber, getClass());
                return null;
            }
            // Code 2101 marks a reply whose meta said success but whose data could not be turned
            // into a list. The message records the page and the fuzzy query.
            LogStatisticsUtils.getInstance(context).logFail(context, "云信会话页面", getUrl(), LogStatisticsUtils.buildTag("apporderlist", "2101"), "接口成功返回异常:No Data pageNumber = " + pageNumber
                    + " and productName = " + fuzzyQuery, getClass());

        }
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {

        // Network errors are only logged; the error object is not inspected, and the caller
        // receives null.
        SuningLog.w("QueryCrmOrderListByCustNumTask", "_fun#onNetErrorResponse");
        return null;
    }

    @Override
    public String toString() {
        // Used for logging. It shows the three request parameters under the task's log tag name.
        return "QueryCrmOrderListByCustNumTask{" +
                "custNum='" + custNum + '\'' +
                "fuzzyQuery='" + fuzzyQuery + '\'' +
                "pageNumber='" + pageNumber + '\'' +
                '}';
    }
}
