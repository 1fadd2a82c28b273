/*
 * Parses one service entry of a cart line from JSON into flat fields and a nested structure of
 * PylonsGroup objects, each holding PylonsItem rows, and exposes it through the CartItemBase
 * getters. The inner classes are non-static, so they are built through a ProductService instance
 * and call the opt helpers on the enclosing object. PylonsItem can write its fields back out as a
 * JSONObject.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductService extends CartItemBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String serveCode;
    public String serveName;
    public String itemNo;
    /**
     * Read from the "cmmdtyQty" key and returned by getQuantity.
     */
    public int quantity;
    public String servePrice;
    public String serveFlag;
    public List<PylonsGroup> pylonsGroups;


    ProductService(JSONObject jsonObject) {
        itemNo = optString(jsonObject, "itemNo");
        serveCode = optString(jsonObject, "serveCode");
        serveName = optString(jsonObject, "serveName");
        quantity = optInt(jsonObject, "cmmdtyQty");
        servePrice = optString(jsonObject, "serveCodePrice");
        serveFlag = optString(jsonObject, "serveFlag");

        // pylonsGroups stays null when the key is absent and becomes an empty list when the array
        // holds no objects; non-object entries are skipped.
        JSONArray array = optJSONArray(jsonObject, "pylonsInfoList");
        if (array != null) {
            pylonsGroups = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = optJSONObject(array, i);
                if (object != null) {
                    PylonsGroup pylons = new PylonsGroup(object);
                    pylonsGroups.add(pylons);
                }
            }
        }
    }

    /**
     * These overrides hand CartItemBase callers the fields as follows: title is itemNo, subtitle
     * is serveCode, code is serveName and unit is servePrice.
     */
    @Override
    public String getTitle() {
        return itemNo;
    }

    @Override
    public String getSubtitle() {
        return serveCode;
    }

    @Override
    public String getCode() {
        return serveName;
    }

    @Override
    public int getQuantity() {
        return quantity;
    }

    @Override
    public String getUnit() {
        return servePrice;
    }

    /**
     * A service row has no image, so callers get null.
     */
    @Override
    public String getImageUrl() {
        return null;
    }

    /**
     * This class reports overseas unconditionally, whatever its JSON holds.
     */
    @Override
    public boolean isOverseas() {
        return true;
    }

    public class PylonsItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String node;
        public String pylonsCode;
        public String pylonsName;
        public String pylonsQty;
        public String pylonsPrice;

        public PylonsItem(JSONObject jsonObject) {
            node = optString(jsonObject, "node");
            pylonsCode = optString(jsonObject, "pylonsCode");
            pylonsName = optString(jsonObject, "pylonsName");
            pylonsQty = optString(jsonObject, "pylonsQty");
            pylonsPrice = optString(jsonObject, "pylonsPrice");
        }

        /**
         * Builds a fresh object with the five parsed fields; if a put throws JSONException, it is
         * logged and the object is returned with only the fields put before the failure.
         */
        public JSONObject toJson() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15164, new Class[0], JSONObject.class);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
            JSONObject object = new JSONObject();
            try {
                object.put("node", node);
                object.put("pylonsCode", pylonsCode);
                object.put("pylonsName", pylonsName);
                object.put("pylonsQty", pylonsQty);
                object.put("pylonsPrice", pylonsPrice);
            } catch (JSONException e) {
                SuningLog.e(this, e);
            }
            return object;
        }
    }

    public class PylonsGroup {
        public String listNode;
        public String totalPrice;
        public List<PylonsItem> pylonsList;

        public PylonsGroup(JSONObject jsonObject) {
            listNode = optString(jsonObject, "listNode");
            totalPrice = optString(jsonObject, "totalPrice");

            // pylonsList follows the same rule as pylonsGroups: null when the key is absent, and
            // empty when the array holds no objects.
            JSONArray array = optJSONArray(jsonObject, "pylonsList");
            if (array != null) {
                pylonsList = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = optJSONObject(array, i);
                    if (object != null) {
                        PylonsItem item = new PylonsItem(object);
                        pylonsList.add(item);
                    }
                }
            }
        }
    }
}
