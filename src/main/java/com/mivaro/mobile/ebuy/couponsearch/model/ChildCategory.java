/*
 * Holds one child category read from an org.json object; CategoryBean builds one for each
 * childList element.
 */
package com.mivaro.mobile.ebuy.couponsearch.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

import org.json.JSONObject;

public class ChildCategory implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private String id;
    private boolean checked;
    private String parentId;

    /**
     * A null object, which optJSONObject returns for a non-object element, leaves all fields null
     * and checked false.
     */
    public ChildCategory(JSONObject jo) {
        if (jo != null) {
            name = jo.optString("name");
            checked = jo.optBoolean("checked");
            id = jo.optString("id");
            parentId = jo.optString("parentId");
        }
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
