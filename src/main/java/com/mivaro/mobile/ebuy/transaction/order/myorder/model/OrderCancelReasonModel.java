/*
 * Parses the payload for cancelling an order into a reminder text, the list of selectable cancel
 * reasons, and a list of strings under daList. Each reason object is passed to
 * OrderCancelReasonDetail, which parses its own fields.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderCancelReasonModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String remindContent;
    private List<OrderCancelReasonDetail> reasonList;
    private List<String> daList;

    public OrderCancelReasonModel(JSONObject jsonObj) {
        remindContent = jsonObj.optString("remindContent");
        JSONArray reasonArray = jsonObj.optJSONArray("reasonList");
        // Both lists stay null, not empty, when their array is missing or has no elements, so
        // their getters can return null.
        if (reasonArray != null && reasonArray.length() > 0) {
            reasonList = new ArrayList<>();
            for (int index = 0; index < reasonArray.length(); index++) {
                JSONObject reasonObj = reasonArray.optJSONObject(index);
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array.
                if (reasonObj != null) {
                    reasonList.add(new OrderCancelReasonDetail(reasonObj));
                }
            }
        }
        JSONArray daArray = jsonObj.optJSONArray("daList");
        if (daArray != null && daArray.length() > 0) {
            daList = new ArrayList<>();
            // Every index adds one entry, so daList keeps the array's length and order.
            for (int index = 0; index < daArray.length(); index++) {
                daList.add(daArray.optString(index));
            }
        }
    }

    public String getRemindContent() {
        return remindContent;
    }

    public List<OrderCancelReasonDetail> getCancelReasonList() {
        return reasonList;
    }

    public List<String> getDaList() {
        return daList;
    }
}
