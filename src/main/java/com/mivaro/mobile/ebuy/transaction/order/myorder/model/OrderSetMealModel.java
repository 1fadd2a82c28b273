/*
 * Parses one set-meal item from JSON and recurses into childCmmdtyVOList, so children become
 * nested models of the same type. Each model built, parent or child, sends a statistics event
 * tagged with its shop code and item code.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderSetMealModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String activityType;
    private String cmmdtyCode;
    private String cmmdtyQty;
    private String shopCode;
    /**
     * Null when the JSON has no child array or an empty one, so callers must check for null before
     * iterating.
     */
    private List<OrderSetMealModel> childCmmdtyVOList;

    public OrderSetMealModel(JSONObject jsonObject) {
        activityType = jsonObject.optString("activityType");
        cmmdtyCode = jsonObject.optString("cmmdtyCode");
        cmmdtyQty = jsonObject.optString("cmmdtyQty");
        shopCode = jsonObject.optString("shopCode");
        // The event value is a fixed prefix followed by shop code and item code; shop S1 and item
        // C9 give "order_orderbuy_1-1_p_S1_C9". Missing keys leave those parts empty.
        StatisticsTools.customEvent("recommendation_trade", "recvalue", "order_orderbuy_1-1" + "_p_" + shopCode + "_" + cmmdtyCode);

        JSONArray array = jsonObject.optJSONArray("childCmmdtyVOList");
        if (array != null && array.length() > 0) {
            childCmmdtyVOList = new ArrayList<>();
            for (int index = 0; index < array.length(); index++) {
                JSONObject object = array.optJSONObject(index);
                // Array entries that are not JSON objects are skipped rather than failing the
                // whole parse.
                if (object != null) {
                    OrderSetMealModel model = new OrderSetMealModel(object);
                    childCmmdtyVOList.add(model);
                    StatisticsTools.customEvent("recommendation_trade", "recvalue", "order_orderbuy_1-1" + "_p_" + model.getShopCode() + "_" + model.getCmmdtyCode());
                }
            }
        }
    }

    public String getActivityType() {
        return activityType;
    }

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public String getCmmdtyQty() {
        return cmmdtyQty;
    }

    public String getShopCode() {
        return shopCode;
    }

    public List<OrderSetMealModel> getChildCmmdtyVOList() {
        return childCmmdtyVOList;
    }
}
