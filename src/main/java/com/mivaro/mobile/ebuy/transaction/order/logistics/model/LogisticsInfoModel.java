/*
 * Reads one package entry from JSON at construction. Six text fields come through the base model's
 * getString, and a goods list is built from goodsList, with each entry turned into a
 * LogisticsGoodsItem. Nothing is changed afterwards, since only getters are exposed.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderBaseModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One package of an order in the package list (pkgList of queryOrderPkgList): its status text,
 * pick-up code text, image URL base and goods.
 */
public class LogisticsInfoModel extends MyOrderBaseModel {
    private String packageNo;
    private String logisticsText;
    private String primaryDetail;
    private String secondaryDetail;
    private String codeText;
    private String urlBase;
    private List<LogisticsGoodsItem> goodsList;

    public LogisticsInfoModel(JSONObject object) {
        packageNo = getString(object, "packageNo");
        logisticsText = getString(object, "logisticsText");
        primaryDetail = getString(object, "primaryDetail");
        secondaryDetail = getString(object, "secondaryDetail");
        codeText = getString(object, "codeText");
        urlBase = getString(object, "urlBase");
        JSONArray array = getJSONArray(object, "goodsList");
        // goodsList stays null when getJSONArray gives null and becomes an empty list when the
        // array is empty, so callers must test for null before calling size.
        if (array != null) {
            goodsList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = getJSONObject(array, i);
                // Entries for which getJSONObject gives null are skipped, so the list can be
                // shorter than the array: three entries with one unreadable yield two items.
                if (item != null) {
                    goodsList.add(new LogisticsGoodsItem(item));
                }
            }
        }
    }

    public String getPackageNo() {
        return packageNo;
    }

    public String getLogisticsText() {
        return logisticsText;
    }

    public String getPrimaryDetail() {
        return primaryDetail;
    }

    public String getSecondaryDetail() {
        return secondaryDetail;
    }

    public String getCodeText() {
        return codeText;
    }

    public String getUrlBase() {
        return urlBase;
    }

    public List<LogisticsGoodsItem> getGoodsList() {
        return goodsList;
    }
}
