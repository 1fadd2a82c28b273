/*
 * Represents one tracking record: date, time, content text, courier id, and a node code and node
 * text, read through the base class getString and getInt helpers and exposed only through getters.
 * DeliveryModel and ParcelModel build lists of it, and ParcelModel can pull its first entry out as
 * the current record.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderBaseModel;

import org.json.JSONObject;

public class LogisticModel extends MyOrderBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String date;
    private String time;
    private String content;
    private String courierId;

    private int logisticNodeCode;
    private String logisticNodeContent;

    public LogisticModel(JSONObject object) {
        // A null object leaves the strings null and logisticNodeCode at 0.
        if (object != null) {
            this.date = getString(object, "date");
            this.time = getString(object, "time");
            this.content = getString(object, "content");
            this.courierId = getString(object, "courierId");
            this.logisticNodeCode = getInt(object, "logisticNodeCode");
            this.logisticNodeContent = getString(object, "logisticNodeContent");
        }
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getCourierId() {
        return courierId;
    }

    public String getDate() {
        return date;
    }

    public int getLogisticNodeCode() {
        return logisticNodeCode;
    }

    public String getLogisticNodeContent() {
        return logisticNodeContent;
    }
}
