package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * How an order is paid.
 */
public enum PayType {
    ALIPAY, ALIPAY_WITH_ORDERINFO, AL_HUABEI_PAY, WXPAY, WXPAY_WITH_ORDERINFO, WXPAY_WAP, EPAY_SDK, PREPARE_PAY
}
