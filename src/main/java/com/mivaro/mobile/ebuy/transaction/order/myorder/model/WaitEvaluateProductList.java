/*
 * Parses a response holding an officialDetail string and the returnCloudDiamondInfoDTOS array into
 * WaitEvaluateProduct items. isNotEmpty reports whether any item was parsed, and
 * getProductCodeList maps the items to their commodity codes in array order.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WaitEvaluateProductList extends MyOrderBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String officialDetail;

    public List<WaitEvaluateProduct> getWaitEvaluateProductList() {
        return waitEvaluateProductList;
    }

    public String getOfficialDetail() {
        return officialDetail;
    }

    /**
     * Null when the array is absent or empty; because non-object elements are skipped, it can also
     * be an empty list.
     */
    private List<WaitEvaluateProduct> waitEvaluateProductList;

    /**
     * Covers both the null and the empty list, so it returns false for a missing array and for an
     * array with no objects.
     */
    public boolean isNotEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13211, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return waitEvaluateProductList != null && !waitEvaluateProductList.isEmpty();
    }

    public WaitEvaluateProductList(JSONObject object) {
        officialDetail = getString(object, "officialDetail");
        JSONArray array = object.optJSONArray("returnCloudDiamondInfoDTOS");
        if (array != null && array.length() > 0) {
            waitEvaluateProductList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                if (jsonObject != null) {
                    waitEvaluateProductList.add(new WaitEvaluateProduct(jsonObject));
                }
            }
        }
    }

    /**
     * Iterates waitEvaluateProductList directly, which is assigned only when the array had
     * elements, and isNotEmpty tells whether that happened. Output order and duplicates follow the
     * array.
     */
    public List<String> getProductCodeList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13212, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<String> list = new ArrayList<>();
        for (WaitEvaluateProduct product : waitEvaluateProductList) {
            list.add(product.getCommodityCode());
        }
        return list;
    }
}
