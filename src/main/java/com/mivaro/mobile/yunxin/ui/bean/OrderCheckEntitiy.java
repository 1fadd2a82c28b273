/*
 * Holds an error message, return and modify URLs, two text flags, a commodity name, image, total
 * quantity and amount, consignee name, address and phone, and a checkModifyDto value, all as
 * Strings with plain accessors and no checks.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class OrderCheckEntitiy implements Serializable {
    /**
     * Null until set; nothing in this class treats a non-null message differently from the other
     * fields.
     */
    private String errorMessage;
    private String returnUrl;
    /**
     * A text flag rather than a boolean; null, empty and any other value are all stored as given,
     * so callers decide what counts as set.
     */
    private String atferSaleFlag;
    /**
     * Also text, with the same caveat as atferSaleFlag.
     */
    private String modifiable;
    private String cmmdtyName;
    private String saleQtyTotal;
    /**
     * Amount and saleQtyTotal are text, so totals need parsing before arithmetic; string
     * comparison ranks "9" above "10".
     */
    private String totalAmount;
    private String consignee;
    private String address;
    private String mobPhoneNum;
    private String cmmdtyImg;
    private String modifiyUrl;
    /**
     * A String, not a nested object; any structure inside it must be parsed by whoever reads it.
     */
    private String checkModifyDto;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getAtferSaleFlag() {
        return atferSaleFlag;
    }

    public void setAtferSaleFlag(String atferSaleFlag) {
        this.atferSaleFlag = atferSaleFlag;
    }

    public String getModifiable() {
        return modifiable;
    }

    public void setModifiable(String modifiable) {
        this.modifiable = modifiable;
    }

    public String getCmmdtyName() {
        return cmmdtyName;
    }

    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    public String getSaleQtyTotal() {
        return saleQtyTotal;
    }

    public void setSaleQtyTotal(String saleQtyTotal) {
        this.saleQtyTotal = saleQtyTotal;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobPhoneNum() {
        return mobPhoneNum;
    }

    public void setMobPhoneNum(String mobPhoneNum) {
        this.mobPhoneNum = mobPhoneNum;
    }

    public String getCmmdtyImg() {
        return cmmdtyImg;
    }

    public void setCmmdtyImg(String cmmdtyImg) {
        this.cmmdtyImg = cmmdtyImg;
    }

    public String getModifiyUrl() {
        return modifiyUrl;
    }

    public void setModifiyUrl(String modifiyUrl) {
        this.modifiyUrl = modifiyUrl;
    }

    public String getCheckModifyDto() {
        return checkModifyDto;
    }

    public void setCheckModifyDto(String checkModifyDto) {
        this.checkModifyDto = checkModifyDto;
    }
}
