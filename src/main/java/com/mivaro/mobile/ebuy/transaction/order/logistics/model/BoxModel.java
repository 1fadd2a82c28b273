/*
 * Models one box: its name, its total product count kept as a string, and the goods items parsed
 * from the itemList array into PkgItem objects; the object must be non-null.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoxModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String boxName;
    private String totalProductNum;
    private List<PkgItem> itemList;

    public BoxModel(JSONObject object) {
        boxName = object.optString("boxName");
        totalProductNum = object.optString("totalProductNum");
        JSONArray array = object.optJSONArray("itemList");
        // itemList stays null when the array is missing or empty, so callers of getItemList must
        // check for null rather than expect an empty list.
        if (array != null && array.length() > 0) {
            itemList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject yields null for non-object entries, which are skipped, so the list
                // can be shorter than the array.
                JSONObject itemObj = array.optJSONObject(i);
                if (itemObj != null) {
                    itemList.add(new PkgItem(itemObj));
                }
            }
        }
    }

    public String getBoxName() {
        return boxName;
    }

    public String getTotalProductNum() {
        return totalProductNum;
    }

    public List<PkgItem> getItemList() {
        return itemList;
    }
}
