package com.mivaro.mobile.ebuy.community.evaluate.model;

import java.io.Serializable;

/**
 * The order item a review is written for, as the review page receives it: the source and OMS
 * order ids, the product, the order type, the cloud diamonds the review earns, the shop and its
 * type, and the product's name and picture.
 */
public class EvaluatePrepareInfo implements Serializable {

    public final String orderId;
    public final String orderItemId;
    public final String omsOrderId;
    public final String omsOrderItemId;
    public final String productCode;
    public final String orderType;
    public final int cloudDiamond;
    public final String shopId;
    public final String productName;
    public final String shopType;
    public final String productImgUrl;

    public EvaluatePrepareInfo(String orderId, String orderItemId, String omsOrderId, String omsOrderItemId,
                               String productCode, String orderType, int cloudDiamond, String shopId,
                               String productName, String shopType) {
        this(orderId, orderItemId, omsOrderId, omsOrderItemId, productCode, orderType, cloudDiamond, shopId,
                productName, shopType, "");
    }

    public EvaluatePrepareInfo(String orderId, String orderItemId, String omsOrderId, String omsOrderItemId,
                               String productCode, String orderType, int cloudDiamond, String shopId,
                               String productName, String shopType, String productImgUrl) {
        this.orderId = orderId;
        this.orderItemId = orderItemId;
        this.omsOrderId = omsOrderId;
        this.omsOrderItemId = omsOrderItemId;
        this.productCode = productCode;
        this.orderType = orderType;
        this.cloudDiamond = cloudDiamond;
        this.shopId = shopId;
        this.productName = productName;
        this.shopType = shopType;
        this.productImgUrl = productImgUrl;
    }
}
