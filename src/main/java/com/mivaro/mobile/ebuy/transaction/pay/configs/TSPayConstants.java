/*
 * Shared payment-module constants. Pay-type and pay-channel codes are strings compared by value,
 * installment keys are plain string keys, cart source levels are ints, and the remaining strings
 * name a cart plugin package and activity class, a broadcast action and an extra key.
 */
package com.mivaro.mobile.ebuy.transaction.pay.configs;

/**
 * 支付公用静态变量
 *
 */
public class TSPayConstants {

    /**
     * Pay-type code "0". Pay types are strings, so they must be compared with equals, not by
     * number.
     */
    public static final String PAY_TYPE_EPP = "0";
    /**
     * 支付宝支付类型
     */
    public static final String PAY_TYPE_ALI = "1";
    /**
     * 微信支付类型
     */
    public static final String PAY_TYPE_WX = "4";
    /**
     * Two-digit string code. "04" is not equal to PAY_TYPE_WX "4" under String.equals, so the
     * two-digit codes and the single-digit pay types are separate value sets.
     */
    public static final String HUAWEI_PAY = "04";
    /**
     * 三星支付
     */
    public static final String SAMSUNG_PAY = "02";
    public static final String ANDROIDPAY = "androidPay";
    /**
     * 花呗分期子单类型：花呗分期付款方式
     */
    public static final String HUABEI_INSTALLMENT_NUM = "huabei_installment_num";
    public static final String RXF_INSTALLMENT_NUM = "rxf_installment_num";
    /**
     * mipay支付方式
     */
    public static final String MI_PAY = "25";
    /**
     * An int code, unlike the string pay-type codes above.
     */
    public static final int MODULE_CODE_OTHER_PAY = 31;
    public static final String HUABEI_NUM_EMPTY = "huabei_num_empty";
    /**
     * 购物车三期
     */
    public static final int SOURCE_CART_3 = 3;
    /**
     * 购物车二期
     */
    public static final int SOURCE_CART_2 = 2;
    /**
    * 迷你购物车
    */
    public static final int SOURCE_MINI_CART_3 = 1;
    //跳转购物车插件包信息
    public static final String CART4_PLUGIN_PAKAGENAME = "com.mivaro.mobile.ebuy.transaction.cart4";

    /**
     * Fully qualified activity class name that belongs with CART4_PLUGIN_PAKAGENAME above.
     */
    public static final String CART4_PLUGIN_CLASSENAME = "com.mivaro.mobile.ebuy.transaction.cart4.Cart4NewActivity";
    //招商关闭广播
    public static final String CMB_CLOSE_ACTION = "com.mivaro.mobile.ebuy.transaction.pay.CMB_CLOSE_ACTION";
    /**
     * String key under which a URL value is stored or looked up.
     */
    public static final String CMB_H5_URL = "cmb_h5_url";
}
