package com.mivaro.mobile.ebuy.transaction.common.model;

/**
 * One product of a price query handed to the web page: the product code and the code of the
 * product it belongs to.
 */
public class Cart1QueryPriceModel {

    private String cmmdtyCode;
    private String bizCode;

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }
}
