/*
 * Enumerates the pay-method codes, each carrying the code string returned by getType. For most
 * constants that string equals the constant name, but two constants map to different strings.
 */
package com.mivaro.mobile.ebuy.transaction.pay.model;

import com.meituan.robust.ChangeQuickRedirect;

public enum EppPayTypeCodeEnum {
	DEBIT_QUICKPAYMENT("DEBIT_QUICKPAYMENT"),//储蓄卡快捷
	CREDIT_QUICKPAYMENT("CREDIT_QUICKPAYMENT"),//信用卡快捷
	DEBIT_ENTRUSTMENT("DEBIT_ENTRUSTMENT"),//储蓄卡网关
	CREDIT_ENTRUSTMENT("CREDIT_ENTRUSTMENT"),//信用卡网关
	EPP_BALANCE("EPP_BALANCE"),//易付宝
	BOF_BALANCE("BOF_BALANCE"),//预付宝
	EPP_CREDITPAYMENT("EPP_CREDITPAYMENT"),//先享卡
    EPP_LOANPAYMENT("EPP_LOANPAYMENT"),//小贷先享付（代付）
    /**
     * The code string here is "EPP_TONGBAN", not the constant name. Likewise EPP_SINGLEPAYMENT
     * carries "EPP_SCPAY", so name() and getType() differ for these two.
     */
    EPP_TONGBANPAYMENT("EPP_TONGBAN"),//双协议
    EPP_NONE("EPP_NONE"),//无支付方式
    EPP_RECOMMEND_CARD("EPP_RECOMMEND_CARD"),//推荐支付-快捷支付
    EPP_RECOMMEND_BOF("EPP_RECOMMEND_BOF"),//推荐支付-余额支付
    EPP_RECOMMEND_CREDITPAYMENT("EPP_RECOMMEND_CREDITPAYMENT"),//推荐支付-先享卡支付
    //云闪付
    EPP_SINGLEPAYMENT("EPP_SCPAY"),
    //快捷分期支付
    QUICK_INSTALLMENT_PAY("QUICK_INSTALLMENT_PAY");

    public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Code string used for matching. Match against getType rather than name(), because the two
	 * differ for some constants.
	 */
	private final String type;

	private EppPayTypeCodeEnum(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
