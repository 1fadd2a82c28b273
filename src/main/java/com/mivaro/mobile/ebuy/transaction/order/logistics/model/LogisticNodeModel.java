/*
 * Holds one node of a parcel's hwgNodeList: node text and a light flag, both read with optString
 * from an object that must be non-null.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class LogisticNodeModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String nodeContent;
    private String lightFlag;

    public LogisticNodeModel(JSONObject object) {
        nodeContent = object.optString("nodeContent");
        lightFlag = object.optString("lightFlag");
    }

    public String getNodeContent() {
        return nodeContent;
    }

    public String getLightFlag() {
        return lightFlag;
    }
}
