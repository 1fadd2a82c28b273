/*
 * Holds one filter group: its field, its display name and the values that BrandValue builds from
 * the values array.
 */
package com.mivaro.mobile.ebuy.couponsearch.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 筛选分组信息
 *
 */

public class FilterGroup implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String field; // 字段
    private String fieldDesc; //筛选分组名称
    /**
     * Starts true and the constructor never changes it, so isMultiSel() returns true for every
     * parsed group.
     */
    private boolean isMultiSel = true; //是否可多选，默认是多选，true是多选，false是单选
    private List<BrandValue> values; //筛选分组值列表

    public FilterGroup(JSONObject jo) {
        if (jo != null) {
            field = jo.optString("field");
            fieldDesc = jo.optString("fieldDesc");
            if (jo.has("values")) {
                JSONArray ja = jo.optJSONArray("values");
                // values stays null when the key is absent, is not an array, or is empty; a
                // non-object element passes null to BrandValue.
                if (ja != null && ja.length() > 0) {
                    values = new ArrayList<>();
                    for (int i = 0; i < ja.length(); i++) {
                        values.add(new BrandValue(ja.optJSONObject(i)));
                    }
                }
            }
        }
    }

    public String getField() {
        return field;
    }

    public String getFieldDesc() {
        return fieldDesc;
    }

    public boolean isMultiSel() {
        return isMultiSel;
    }

    public List<BrandValue> getValues() {
        return values;
    }
}
