package com.mivaro.service.ebuy.service.transaction.modle;

/**
 * What a payment is for: the order (or the order info a page hands over), the amount, where the
 * payment was started and how it is paid.
 */
public class PayInfo {
    public String mOrderId;
    public String mPayAmount;
    public PayFrom mPayFrom;
    public PayType mPayType;
    /** "01" or "02" for a prepayment, otherwise empty. */
    public String mPrepareType = "";
    /** The order info a page hands over for the pay types that take one. */
    public String orderInfo;
    public boolean isOldWay;
    public boolean isShowPayLoading = true;

    public PayInfo(String orderId, String payAmount, PayFrom payFrom, PayType payType) {
        this.mOrderId = orderId;
        this.mPayAmount = payAmount;
        this.mPayFrom = payFrom;
        this.mPayType = payType;
    }

    public PayInfo(String orderId, String payAmount, PayFrom payFrom, PayType payType, boolean isShowPayLoading) {
        this(orderId, payAmount, payFrom, payType);
        this.isShowPayLoading = isShowPayLoading;
    }

    public PayInfo(String orderId, PayFrom payFrom, PayType payType) {
        this(orderId, null, payFrom, payType);
    }

    /**
     * A prepayment of the order.
     */
    public PayInfo(String orderId, String payAmount, String prepareType, PayFrom payFrom) {
        this(orderId, payAmount, payFrom, PayType.PREPARE_PAY);
        this.mPrepareType = prepareType == null ? "" : prepareType;
    }

    public PayInfo(String orderInfo, boolean isOldWay, PayFrom payFrom, PayType payType) {
        this(null, null, payFrom, payType);
        this.orderInfo = orderInfo;
        this.isOldWay = isOldWay;
    }

    public void updatePayType(PayType payType) {
        this.mPayType = payType;
    }
}
