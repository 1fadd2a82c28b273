/*
 * Parses one package's logistics record from JSON: the package id, its status code and text, the
 * latest logistics entry as a LogisticInfoBean, the item lines as ItemListBean objects, and an
 * account balance. The two quick-activity fields are never read from JSON and are filled only
 * through their setters. The nested beans are built eagerly in the constructor, and the getters
 * return the stored values and list directly.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Desc  : 微代签收物流model
 */
public class OrderLogisticsModel {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int pkgId;
    private String pkgStatusCode;
    private String pkgStatusContent;
    private LogisticInfoBean logisticInfo;
    private List<ItemListBean> itemList;


    public String getBalance() {
        return balance;
    }

    /**
     * 账户余额
     */
    private String balance;

    /**
     * 极速到账相关参数
     */
    private String quickActivityUrl;
    private String quickActivitySwitch;


    /**
     * The argument is dereferenced without a check, so callers must pass a non-null object;
     * missing keys give 0 for pkgId and "" for the strings.
     */
    public OrderLogisticsModel(JSONObject jsonObject) {
        pkgId = jsonObject.optInt("pkgId");
        pkgStatusCode = jsonObject.optString("pkgStatusCode");
        pkgStatusContent = jsonObject.optString("pkgStatusContent");
        // A LogisticInfoBean is always created, even when "logisticInfo" is absent; in that case
        // the bean exists but holds null content and time.
        logisticInfo = new LogisticInfoBean(jsonObject.optJSONObject("logisticInfo"));

        JSONArray array = jsonObject.optJSONArray("itemList");
        // itemList is left null, not empty, when the array is missing or has no entries, so
        // getItemList can return null.
        if (array != null && array.length() > 0) {
            itemList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                itemList.add(new ItemListBean(array.optJSONObject(i)));
            }
        }

        this.balance = jsonObject.optString("balance");

    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public LogisticInfoBean getLogisticInfo() {
        return logisticInfo;
    }

    public int getPkgId() {
        return pkgId;
    }

    public String getPkgStatusCode() {
        return pkgStatusCode;
    }

    public String getPkgStatusContent() {
        return pkgStatusContent;
    }

    public String getQuickActivitySwitch() {
        return quickActivitySwitch;
    }

    public String getQuickActivityUrl() {
        return quickActivityUrl;
    }

    public void setQuickActivitySwitch(String quickActivitySwitch) {
        this.quickActivitySwitch = quickActivitySwitch;
    }

    public void setQuickActivityUrl(String quickActivityUrl) {
        this.quickActivityUrl = quickActivityUrl;
    }

    @Override
    public String toString() {
        // PatchProxy is consulted first; when it reports the call as supported, its result
        // replaces the built string.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9008, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // The text is labelled PkgListBean and shows only logisticInfo, pkgId and
            // pkgStatusCode.
            return "PkgListBean{" +
                    "logisticInfo=" + logisticInfo +
                    ", pkgId=" + pkgId +
                    ", pkgStatusCode='" + pkgStatusCode + '\'' +
                    '}';
        }
    }

    public static class LogisticInfoBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String content;
        private String time;

        /**
         * A null object leaves both fields null; otherwise missing keys become empty strings.
         */
        public LogisticInfoBean(JSONObject jsonObject) {
            if (jsonObject == null) {
                return;
            }

            content = jsonObject.optString("content");
            time = jsonObject.optString("time");
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }

    public static class ItemListBean {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String itemId;
        private String omsItemId;
        private String partNumber;

        private String qty;
        private String vendorCode;

        private String productImgUrl;

        /**
         * Each of the six fields is copied as a string, so a numeric qty of 2 is read as "2".
         */
        public ItemListBean(JSONObject jsonObject) {
            itemId = jsonObject.optString("itemId");
            omsItemId = jsonObject.optString("omsItemId");
            partNumber = jsonObject.optString("partNumber");
            qty = jsonObject.optString("qty");
            vendorCode = jsonObject.optString("vendorCode");
            productImgUrl = jsonObject.optString("productImgUrl");
        }

        public String getItemId() {
            return itemId;
        }

        public String getOmsItemId() {
            return omsItemId;
        }

        public String getPartNumber() {
            return partNumber;
        }

        public String getProductImgUrl() {
            return productImgUrl;
        }

        public String getQty() {
            return qty;
        }

        public String getVendorCode() {
            return vendorCode;
        }
    }
}
