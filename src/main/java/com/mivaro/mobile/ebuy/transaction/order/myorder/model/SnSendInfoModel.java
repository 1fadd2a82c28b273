/*
 * Parses a popup type, a detail link, tips, an overtime code and two string lists from one JSON
 * object.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SnSendInfoModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String popupType;
    private String sendDetailUrl;
    private String tips;
    private String isOvertime;
    /**
     * Both lists stay null when their JSON array is missing or empty, so callers must check for
     * null before iterating.
     */
    private List<String> reason;
    private List<String> dalList;

    public SnSendInfoModel(JSONObject object) {
        popupType = object.optString("popupType");
        sendDetailUrl = object.optString("sendDetailUrl");
        tips = object.optString("tips");
        // Unlike the other fields, a missing isOvertime key yields "03" instead of an empty
        // string.
        isOvertime = object.optString("isOvertime", "03");

        JSONArray reasonArray = object.optJSONArray("reason");
        if (reasonArray != null && reasonArray.length() > 0) {
            reason = new ArrayList<>();
            for (int index = 0; index < reasonArray.length(); index++) {
                // optString turns each array element into text, so numbers come through in string
                // form and each index adds one entry.
                reason.add(reasonArray.optString(index));
            }
        }

        JSONArray dalArray = object.optJSONArray("dalList");
        if (dalArray != null && dalArray.length() > 0) {
            dalList = new ArrayList<>();
            for (int index = 0; index < dalArray.length(); index++) {
                dalList.add(dalArray.optString(index));
            }
        }
    }

    public String getPopupType() {
        return popupType;
    }

    public String getSendDetailUrl() {
        return sendDetailUrl;
    }

    public String getTips() {
        return tips;
    }

    public String getIsOvertime() {
        return isOvertime;
    }

    public List<String> getReason() {
        return reason;
    }

    /**
     * The getter name differs from the field name dalList.
     */
    public List<String> getDaList() {
        return dalList;
    }
}
