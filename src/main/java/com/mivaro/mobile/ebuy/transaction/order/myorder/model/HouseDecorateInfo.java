/*
 * Parses a decoration installment plan from JSON: the current period, end time, and current and
 * total amounts as raw strings, plus one HouseDecorateDetailInfo per object in the periodList
 * array. It reads the data once in the constructor and exposes it only through getters. Nothing
 * here links the current period to the list entries.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 装修分期信息
 */
public class HouseDecorateInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String curPeriod;// 当前期数
    private String endTime;// 结束时间
    private String curPeriodAmount;// 当前期数金额
    private String totalAmount;// 总金额
    private List<HouseDecorateDetailInfo> periodList;// 各期信息列表

    /**
     * periodList stays null when the array is absent or empty, so getPeriodList may return null.
     * Entries that are not objects are skipped, and the rest keep their server order.
     */
    public HouseDecorateInfo(JSONObject obj) {
        this.curPeriod = obj.optString("curPeriod");
        this.endTime = obj.optString("endTime");
        this.curPeriodAmount = obj.optString("curPeriodAmount");
        this.totalAmount = obj.optString("totalAmount");
        JSONArray periodListArray = obj.optJSONArray("periodList");
        if (periodListArray != null && periodListArray.length() > 0) {
            periodList = new ArrayList<>();
            int length = periodListArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject periodItem = periodListArray.optJSONObject(i);
                if (periodItem != null) {
                    periodList.add(new HouseDecorateDetailInfo(periodItem));
                }
            }
        }
    }

    public String getCurPeriod() {
        return curPeriod;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCurPeriodAmount() {
        return curPeriodAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public List<HouseDecorateDetailInfo> getPeriodList() {
        return periodList;
    }
}
