/*
 * Parses one delivery package: express number, company name and number, display flags, remark and
 * scheduling time, plus two nested lists built element by element, goods items as
 * LogisticsGoodsItem and tracking records as LogisticModel. Strings come through the base class
 * getString helper and array elements through getJSONObject. toString dumps every field for
 * debugging unless a Robust patch supplies its own result.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderBaseModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeliveryModel extends MyOrderBaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String expNo;
    private String expCompName;
    private String expCompNo;
    private String showMapFlag;
    private String showComplaintFlag;
    private String pkgRemark;
    private String schedulingTime;
    private List<LogisticsGoodsItem> itemList;
    private List<LogisticModel> logisticList;

    public DeliveryModel(JSONObject object) {
        // A null object leaves every field null, so this model can be built from a missing array
        // element.
        if (object != null) {
            this.expNo = getString(object, "expNo");
            this.expCompName = getString(object, "expCompName");
            this.expCompNo = getString(object, "expCompNo");
            this.showMapFlag = getString(object, "showMapFlag");
            this.showComplaintFlag = getString(object, "showComplaintFlag");
            this.pkgRemark = getString(object, "pkgRemark");
            // The lookup key is shcedulingTime, which differs from the field name; toString prints
            // it under that same spelling.
            this.schedulingTime = getString(object, "shcedulingTime");

            JSONArray arrayItem = object.optJSONArray("itemList");
            // A missing itemList leaves the field null, while an empty array gives an empty list;
            // each index produces one entry with no skipping, unlike the optJSONObject loops in
            // ParcelModel.
            if (arrayItem != null) {
                itemList = new ArrayList<>();
                for (int i = 0; i < arrayItem.length(); i++) {
                    LogisticsGoodsItem item = new LogisticsGoodsItem(getJSONObject(arrayItem, i));
                    itemList.add(item);
                }
            }

            //物流
            JSONArray arrayLogistic = object.optJSONArray("logisticList");
            // The same null-versus-empty rule applies to logisticList, which has no getter in this
            // class and is read only by toString.
            if (arrayLogistic != null) {
                logisticList = new ArrayList<>();
                for (int i = 0; i < arrayLogistic.length(); i++) {
                    LogisticModel logisticModel = new LogisticModel(getJSONObject(arrayLogistic, i));
                    logisticList.add(logisticModel);
                }
            }
        }
    }

    public List<LogisticsGoodsItem> getItemList() {
        return itemList;
    }

    @Override
    public String toString() {
        // If a Robust patch is installed and reports this call supported, its returned string
        // replaces the one built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12322, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "DeliveryModel{" +
                "expNo='" + expNo + '\'' +
                ", expCompName='" + expCompName + '\'' +
                ", expCompNo='" + expCompNo + '\'' +
                ", showMapFlag='" + showMapFlag + '\'' +
                ", showComplaintFlag='" + showComplaintFlag + '\'' +
                ", pkgRemark='" + pkgRemark + '\'' +
                ", shcedulingTime='" + schedulingTime + '\'' +
                ", itemList=" + itemList +
                ", logisticList=" + logisticList +
                '}';
    }
}
