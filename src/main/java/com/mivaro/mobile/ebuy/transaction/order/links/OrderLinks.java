/*
 * Holds web page address constants for orders in nested interfaces, which implementing classes
 * such as BaseOrderListAdapter can reach directly.
 */
package com.mivaro.mobile.ebuy.transaction.order.links;

import com.mivaro.service.ebuy.config.SuningUrl;

/**
 * 订单－链接地址管理类
 *
 */
public interface OrderLinks {

    /**
     * 电子发票跳转地址
     */
    interface ElecInvoiceLinks {
        /**
         * Built by appending the invoice page path to the shared order host constant; interface
         * fields are implicitly public static final.
         */
        String url = SuningUrl.ORDER_SUNING_COM + "project/orderOther/dist/elecInvoiceInfo.html";
    }
}
