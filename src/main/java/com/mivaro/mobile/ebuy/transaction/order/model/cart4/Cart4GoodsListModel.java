/*
 * Parses a goods-list response: a return code, an error message and an array of goods entries,
 * each turned into a Cart4GoodModel. The list keeps the same order as the JSON array.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.cart4;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Cart4GoodsListModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<Cart4GoodModel> goodsList;
    private String retCode;
    private String errMsg;


    /**
     * goodsList is assigned only when ListUtil.isNotEmpty accepts the array, so getGoodsList can
     * return null. Each array element is passed straight to Cart4GoodModel and must be a JSON
     * object.
     */
    public Cart4GoodsListModel(JSONObject jsonObject) {
        retCode = jsonObject.optString("retCode");
        errMsg = jsonObject.optString("errMsg");
        JSONArray jsonArray = jsonObject.optJSONArray("goodsList");
        if (ListUtil.isNotEmpty(jsonArray)) {
            int count = jsonArray.length();
            // Sized to the element count, since exactly count entries are added below.
            goodsList = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                goodsList.add(new Cart4GoodModel(jsonArray.optJSONObject(i)));
            }
        }
    }

    public String getRetCode() {
        return retCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public List<Cart4GoodModel> getGoodsList() {
        return goodsList;
    }
}
