/*
 * Holds one page of an order-list response, with paging data and feature flags kept as raw
 * strings. needHideMergePay scans the orders to decide whether the merge-pay entry should be
 * hidden.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.order.base.event.EventMarker;
import com.mivaro.mobile.ebuy.transaction.order.model.order.OrderListModel;

import java.util.List;

public class OrderListResult extends EventMarker {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 返回代码 */
    public String retCode;
    /** 返回信息 */
    public String errMsg;
    /** 当前页数 */
    public String currPage;
    /** 总页数 */
    public String totalPage;
    /** 每页条数 */
    public String pageSize;
    /** 合并订单数 */
    public String foldNum;
    /** 当前服务端时间 */
    public String currTime;
    /** 合并付款开关 */
    public String mergePayFlag;
    /** 推荐商品开关 */
    public String recommendGoodFlag;
    /** 绑定实名有礼开关 */
    public String realNameBonusFlag;
    /** 推荐页地址 */
    public String recommendUrl;
    /** 滚动文字公告 */
    public String announcement;
    /** 订单列表集合 */
    public List<OrderListModel> orderList;

    /**
     * 是否隐藏合并支付入口
     *
     * @return
     */
    public boolean needHideMergePay() {
        // A supporting Robust patch may supply the answer; otherwise the scan below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12361, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Defaults to showing the entry, which is also the answer for a null or empty order list.
        boolean hide = false;
        if (ListUtil.isNotEmpty(orderList)) {
            for (OrderListModel model : orderList) {
                // Any order whose mergePayType is not exactly "0", including null, forces hiding.
                // For example, types "0","1" give true, and all "0" gives false. The loop stops at
                // the first such order.
                if (!"0".equals(model.mergePayType)) {
                    hide = true;
                    break;
                }
            }
        }
        return hide;
    }

}
