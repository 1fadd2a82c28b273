/*
 * Holds a name, description and link read from JSON, and hasData reports whether any of them is
 * set.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class ShoreTraceModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String shoreTraceName;
    private String shoreTraceDesc;
    private String shoreTraceUrl;

    public ShoreTraceModel(JSONObject object) {
        // optString turns missing keys into empty strings, which hasData then counts as no data.
        shoreTraceName = object.optString("shoreTraceName");
        shoreTraceDesc = object.optString("shoreTraceDesc");
        shoreTraceUrl = object.optString("shoreTraceUrl");
    }

    public String getShoreTraceName() {
        return shoreTraceName;
    }

    public String getShoreTraceDesc() {
        return shoreTraceDesc;
    }

    public String getShoreTraceUrl() {
        return shoreTraceUrl;
    }

    /**
     * Returns false only when all three fields are null or empty; one non-empty field, even just
     * the link, makes it true. An installed Robust patch may answer instead.
     */
    public boolean hasData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13186, new Class[0], Boolean.TYPE);
        if(result.isSupported)
            return ((Boolean)result.result).booleanValue();
        if (TextUtils.isEmpty(shoreTraceName) && TextUtils.isEmpty(shoreTraceDesc) &&
                TextUtils.isEmpty(shoreTraceUrl)) {
            return false;
        }
        return true;
    }
}
