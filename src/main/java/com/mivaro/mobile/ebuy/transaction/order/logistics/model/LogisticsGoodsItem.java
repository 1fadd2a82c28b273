/*
 * Holds one goods row of a logistics package, copied field by field from a JSON object at
 * construction and read back through getters only. Each field is taken from the JSON key of the
 * same name by the base model's getString and kept as a string, numbers included. Callers that
 * count or sum quantity, goodsNum or totalProduct must parse them first. No setter exists, so an
 * item never changes after it is built.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.mivaro.mobile.ebuy.transaction.order.myorder.model.MyOrderBaseModel;

import org.json.JSONObject;

/**
 * One goods item of a package (itemList of a package, parcel or package list entry). A null
 * object leaves every field null.
 */
public class LogisticsGoodsItem extends MyOrderBaseModel {
    private String productCode;
    private String productName;
    private String quantity;
    private String orderItemId;
    private String omsOrderItemId;
    private String vendorCode;
    private String supplierCode;
    private String productType;
    private String itemType;
    /**
     * pictureUrl, imageUrl and productImgUrl are three separate keys read as they are; nothing
     * here picks one of them or joins it with specialUrlBase, so that is left to whoever shows the
     * image.
     */
    private String pictureUrl;
    private String imageUrl;
    private String productImgUrl;
    private String specialUrlBase;
    private String fsFlag;
    private String totalProduct;
    private String itemTaxAmount;
    private String goodsCode;
    private String goodsNum;
    private String itemKey;
    private String itemValue;

    public LogisticsGoodsItem(JSONObject object) {
        // The check lets callers pass an array entry straight in without testing it first.
        if (object != null) {
            // Each key must match the server's name exactly; renaming a field here does not change
            // the key that is read.
            productCode = getString(object, "productCode");
            productName = getString(object, "productName");
            quantity = getString(object, "quantity");
            orderItemId = getString(object, "orderItemId");
            omsOrderItemId = getString(object, "omsOrderItemId");
            vendorCode = getString(object, "vendorCode");
            supplierCode = getString(object, "supplierCode");
            productType = getString(object, "productType");
            itemType = getString(object, "itemType");
            pictureUrl = getString(object, "pictureUrl");
            imageUrl = getString(object, "imageUrl");
            productImgUrl = getString(object, "productImgUrl");
            specialUrlBase = getString(object, "specialUrlBase");
            fsFlag = getString(object, "fsFlag");
            totalProduct = getString(object, "totalProduct");
            itemTaxAmount = getString(object, "itemTaxAmount");
            goodsCode = getString(object, "goodsCode");
            goodsNum = getString(object, "goodsNum");
            // itemKey and itemValue are read as a separate pair beside the product fields.
            itemKey = getString(object, "itemKey");
            itemValue = getString(object, "itemValue");
        }
    }

    /**
     * Getters return the stored value; a key missing from the JSON gives whatever getString
     * returned for it.
     */
    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public String getOmsOrderItemId() {
        return omsOrderItemId;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getProductType() {
        return productType;
    }

    public String getItemType() {
        return itemType;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public String getSpecialUrlBase() {
        return specialUrlBase;
    }

    public String getFsFlag() {
        return fsFlag;
    }

    public String getTotalProduct() {
        return totalProduct;
    }

    public String getItemTaxAmount() {
        return itemTaxAmount;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getItemKey() {
        return itemKey;
    }

    public String getItemValue() {
        return itemValue;
    }
}
