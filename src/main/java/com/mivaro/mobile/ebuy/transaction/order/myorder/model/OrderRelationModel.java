/*
 * Parses a group of related orders into a header message, a pay method, a list of rows, and a
 * comma-separated string of their b2cOrderId values. The first list entry is a summary row built
 * from totalAmount and totalNum, so the real order rows start at index 1.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderRelationModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String headMsg;
    private String payMethod;
    private List<OrderRelationDetailModel> orderList;
    private String orderIds;

    public OrderRelationModel(JSONObject jsonObj) {
        headMsg = jsonObj.optString("headMsg");
        payMethod = jsonObj.optString("payMethod");
        // orderList is never null and always holds at least the summary row, even when the
        // orderList array is missing.
        orderList = new ArrayList<>();
        OrderRelationDetailModel headDetail = new OrderRelationDetailModel(jsonObj.optString("totalAmount"), jsonObj.optString("totalNum"));
        orderList.add(headDetail);
        JSONArray detailArray = jsonObj.optJSONArray("orderList");
        StringBuilder strBuilder = new StringBuilder();
        if (detailArray != null && detailArray.length() > 0) {
            int arraySize = detailArray.length();
            for (int index = 0; index < arraySize; index++) {
                JSONObject detailObj = detailArray.optJSONObject(index);
                // Entries that are not JSON objects are skipped entirely, with no row added and no
                // separator written.
                if (detailObj != null) {
                    OrderRelationDetailModel detailModel = new OrderRelationDetailModel(detailObj);
                    // Only non-empty ids are joined. For example, three entries with ids 11, 22
                    // and 33 give "11,22,33".
                    if (!TextUtils.isEmpty(detailModel.getB2cOrderId())) {
                        strBuilder.append(detailModel.getB2cOrderId());
                        if (index != arraySize - 1) {
                            strBuilder.append(",");
                        }
                    }
                    orderList.add(detailModel);
                }
            }
        }
        orderIds = strBuilder.toString();
    }

    public String getHeadMsg() {
        return headMsg;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public List<OrderRelationDetailModel> getOrderList() {
        return orderList;
    }

    public String getOrderIds() {
        return orderIds;
    }

}
