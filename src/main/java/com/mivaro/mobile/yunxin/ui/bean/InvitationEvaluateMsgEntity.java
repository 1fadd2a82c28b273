/*
 * Carries one commodity's name, code, image URL and a tip text together with the shop and order
 * identifiers, all as Strings set and read one by one with no checks.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class InvitationEvaluateMsgEntity implements Serializable {
    private String commodityName;
    /**
     * The image address is kept as text; nothing here fetches or validates it.
     */
    private String imgUrl;
    private String tips;
    /**
     * commodityCode and shopId are plain text and read null until set.
     */
    private String commodityCode;
    private String shopId;
    /**
     * Two id pairs sit side by side, orderId with orderItemId and omsOrderId with omsOrderItemId;
     * each is set independently and nothing here keeps them consistent.
     */
    private String orderId;
    private String orderItemId;
    private String omsOrderId;
    private String omsOrderItemId;

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }

    public String getOmsOrderItemId() {
        return omsOrderItemId;
    }

    public void setOmsOrderItemId(String omsOrderItemId) {
        this.omsOrderItemId = omsOrderItemId;
    }
}
