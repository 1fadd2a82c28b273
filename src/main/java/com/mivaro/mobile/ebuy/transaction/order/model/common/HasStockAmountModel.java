/*
 * Carries only a code and a message string from a response.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.common;

/**
 * 寻源-有货金额
 */
public class HasStockAmountModel {

    public String code;

    public String msg;

}
