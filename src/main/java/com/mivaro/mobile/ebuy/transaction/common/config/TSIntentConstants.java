/*
 * Holds the page ids and Bundle key names that senders such as TransactionIntent and the receiving
 * pages must share. The int constants are page ids for BaseModule.pageRouter, mostly grouped by
 * prefix: 2710xx for cart one, 2730xx for cart two, 2740xx for payment, 2724xx for coupons and
 * recharge, and 2700xx for orders and the newer result pages. The String constants are Bundle
 * keys, and an extra reaches its page only when sender and receiver use keys with identical
 * values.
 */
package com.mivaro.mobile.ebuy.transaction.common.config;

/**
 * 常量类
 */
public class TSIntentConstants {
    // 购物车首页
    public static final int CART1_MAIN_PAGE = 271001;
    // 购物车碎片
    public static final int CART1_FRG_PAGE = 271002;
    // 购物车无货页面
    public static final int CART1_NO_STOCK_PAGE = 271003;
    // 购物车超量页面
    public static final int CART1_OVER_LIMIT_PAGE = 271004;

    // 购物车2主页
    public static final int CART2_MAIN_PAGE = 273001;
    // 购物车恢复页面
    public static final int CART_RESTORE_PAGE = 273002;
    // 非标品购物车
    public static final int CART_NO_STD_PAGE = 273003;

    // 支付结果页
    public static final int CART4_PAGE = 274003;
    // 支付结果页升级版本
    public static final int CART4_NEW_PAGE = 270011;
    // 支付结果页插件化版本
    public static final int CART4_PAGE_PLUGIN = 270012;

    // 订单首页
    public static final int ORDER_LIST_ALL_PAGE = 270001;
    /**
     * These continue the 2700xx sequence after ORDER_LIST_ALL_PAGE. The result pages above already
     * take 270011 and 270012, so new ids in this range must avoid them.
     */
    public static final int ORDER_LIST_WAIT_RECEIPT_PAGE = 270002;
    public static final int ORDER_LIST_WAIT_PAY_PAGE = 270003;
    public static final int ORDER_DETAIL_PAGE = 270004;
    // 物流列表
    public static final int ORDER_LOGISTICS_LIST_PAGE = 270005;
    // 物流详情
    public static final int ORDER_LOGISTICS_DETAIL_PAGE = 270006;
    // 门店自提列表
    public static final int ORDER_STORE_LIST_PAGE = 270007;
    // 常用购买列表
    public static final int ORDER_ALWAYS_PAGE = 270008;
    // 订单es礼品卡填充信息
    public static final int ORDER_ESINFO_SUBMIT_PAGE = 270009;
    // 订单通知评价页面
    public static final int ORDER_TO_EVALUATED_PAGE = 270015;

    // 订单电子发票
    public static final int ORDER_ELECTRONIC_INVOICE_PAGE = 270013;
    // 订单物流浮层
    public static final int ORDER_LOGISTICS_FLOATING_PAGE = 270014;

    // 商品详情页
    public static final int COMMODITY_MAIN_PAGE = 252013;

    // 优惠券中心
    public static final int COUPONS_CENTER_PAGE = 272401;
    // 我的优惠券
    public static final int MY_COUPON_PAGE = 272402;
    // 优惠券搜索
    public static final int COUPON_SEARCH_PAGE = 272403;
    // 优惠券搜索结果
    public static final int COUPON_SEARCH_RESULT_PAGE = 272404;
    // 我的优惠券详情
    public static final int MY_COUPON_DETAIL_PAGE = 272405;
    // 充值未下单订单列表
    public static final int RECHARGE_TO_ORDER_WAIT = 272406;
    // 充值领补贴首页
    public static final int COUPON_ALLOWANCE_PAGE = 272407;
    // 充值列表页
    public static final int RECHARGE_AMUSEMENT_LISE = 272408;
    // 充值订单详情页
    public static final int RECHARGE_AMUSEMENT_DEAIL = 272409;
    // 充值卡券页
    public static final int COUPON_CARD_VOUCHER_PAGE = 272410;
    // 充值领券宣传页
    public static final int COUPON_PROMOTE_PAGE = 272411;
    // 支付页
    public static final int CART3_PAGE = 274001;
    // 其他付款方式
    public static final int OTHER_PAY_PAGE = 274002;

    /**
     * Shares the 2740xx range with CART3_PAGE, OTHER_PAY_PAGE and CART4_PAGE, so 274001 to 274004
     * are all taken.
     */
    public static final int WAP_PAY_PAGE = 274004; //wap支付页

    /**
     * KEY_ORDER_ID and KEY_ORDERID hold the same string, so a value put under one is read back
     * under the other.
     */
    public static final String KEY_ORDER_ID = "orderId";
    public static final String KEY_ORDERID = "orderId";
    /**
     * The productCode, vendorCode and productType pairs work the same way: both spellings in each
     * pair name one Bundle key.
     */
    public static final String KEY_PRODUCT_CODE = "productCode";
    public static final String KEY_PRODUCTCODE = "productCode";
    public static final String KEY_VENDOR_CODE = "vendorCode";
    public static final String KEY_VENDORCODE = "vendorCode";
    public static final String KEY_SUPPLIER_CODE = "supplierCode";
    public static final String KEY_PRODUCT_TYPE = "productType";
    public static final String KEY_PRODUCTTYPE = "productType";
    /**
     * Not interchangeable with orderId, because the result pages receive their id under this key.
     */
    public static final String KEY_PAY_ORDERID = "pay_orderId";
    public static final String KEY_ORDERPRICE = "orderPrice";
    public static final String KEY_PAY_INTEREST = "pay_interest";
    public static final String KEY_PAY_PERIODS = "pay_periods";
    public static final String KEY_CREDIT_PAY_FLAG = "credit_pay";
    public static final String KEY_CREDIT_RXD_PAY_FLAG = "credit_rxd_pay";
    public static final String IS_FROM_COMM_SOURCE_DATA = "is_from_comm_source_data";
    public static final String TWO_SOURCE_DATA = "two_source_data";
    public static final String KEY_TS_CART2_LEAVE_WORD = "ts_cart2_leave_word";
    public static final String KEY_CART2_NO = "cart2_no";
    /**
     * Stored by toOtherPay only when true, so this key's presence is what marks the flag.
     */
    public static final String KEY_FROM_CART2 = "cart2";
    public static final String KEY_WXOTHERPAYFLAG = "wxOtherPayFlag";
    /**
     * The wap keys use underscore names, so order_id is a different Bundle key from orderId above.
     */
    public static final String KEY_WAP_ORDER_ID = "order_id";
    public static final String KEY_WAP_ORDER_INFO = "order_info";
    public static final String KEY_WAP_ORDER_PRICE = "order_price";
    public static final String KEY_FROM_FLAG = "fromFlag";
    public static final String KEY_OMS_ORDER_ID = "omsOrderId";
    public static final String KEY_OMS_ITEM_ID = "omsItemId";
    public static final String KEY_SOURCE_TYPE = "sourceType";
    public static final String KEY_PRODUCT_REDUCTION = "reduction";
    public static final String KEY_SHOP_CODE = "shopCode";
    /**
     * 是否为自提
     */
    public static final String KEY_IS_STORE_PICK = "is_store_pick";
    //付款方式的标识
    public static final String KEY_IS_OTHER_PAY = "is_other_pay";
    /**
     * Carries purchaseType for the non-standard cart two page, set by toNSTCart2.
     */
    public static final String KEY_NST_CART2_TYPE = "nst_cart2_type";//非标品购物车类型
    public static final String KEY_HWG_ORDER_FLAG = "hwg_order"; //hwg跨境订单
    //第二次支付key值
    public static final String KEY_SECOND_PAY_FLAG = "second_pay";
    /**
     * The private toCart3 reads these two keys and adds backType and payType only when they are
     * non-empty.
     */
    public static String CART3_BAKCTYPE = "cart3_bakctype";
    public static String CART3_PAY_TYPE = "cart3_payType";
    /**
     * Only ever added as true; the route id stays CART3_PAGE either way.
     */
    public static final String KEY_TO_MINICART3 = "to_minicart3";//是否跳转到微信小额支付页面
    //S码页面类型
    public static final String KEY_SCODE_PAGE_TYPE = "scode_page_type";
    //取消时是否关闭页面
    public static final String KEY_WAP_FINISH_IF_CANCEl = "finish_if_cancel";
    /**
     * 是否从购物车1进入
     */
    public static final String KEY_IS_FROM_CART1 = "is_from_cart1";


}
