/*
 * Holds one order from an order list response as public fields and derives a few values from them.
 * Vendor data sits in vendorList: the two flattening methods walk it in order and join each
 * vendor's lists, and the first-item lookup reads only vendor 0's item 0. Each derived method
 * first asks PatchProxy and returns its result when a patch is supported, so the local body runs
 * only when none applies.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.order;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.order.info.IpiProductInfo;
import com.mivaro.mobile.ebuy.transaction.order.model.response.OrderListResult;

import java.util.ArrayList;
import java.util.List;

public class OrderListModel implements IpiProductInfo.IpiOrderInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String orderType;
    public String orderId;
    public String omsOrderId;
    public String submitTime;
    public String orderAmt;
    public String payMethod;
    public String shipChargeAmt;
    public String orderFoldNum;
    public String telePayTip;
    public String storePayTip;
    public String lockCountDownTime;
    public String payCountDownTime;
    public OrderFlagModel orderFlag;
    public String jnbtUrl;
    public String jnbtContent;
    public String onTimePayDeadline;
    public String mergePayType;
    public ReserveModel yudingInfo;
    public HWGCertModel hwgCertInfo;
    public List<VendorListModel> vendorList;
    public LeaseModel leaseInfo;
    //订单后款信息
    public PeriodInfoModel periodInfo;
    public OrderListResult curOrderListResult;
    //离岸跟踪
    public ShoreTrace offShoreTrace;

    public boolean needHideMergePay() {
        // When PatchProxy reports isSupported for this method, its boxed result is returned as is
        // and the logic below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12344, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only the exact string "0" hides merge pay. The constant is the receiver of equals, so
        // null, empty or any other value gives false.
        if ("0".equals(this.mergePayType)) {
            return true;
        }
        return false;
    }

    /**
     * Returns a new list, never null, which is empty when vendorList is null or empty. Null
     * vendors and vendors with an empty itemList are skipped, so vendors holding 2 items, null and
     * 3 items give 5 entries. Entries inside an itemList are not checked for null.
     */
    public List<CommodityItemModel> getAllCommodityByOrder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12345, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<CommodityItemModel> itemModels = new ArrayList<>();
        if (ListUtil.isNotEmpty(this.vendorList)) {

            for (int i = 0; i < this.vendorList.size(); i++) {
                if (this.vendorList.get(i) != null && ListUtil.isNotEmpty(this.vendorList.get(i).itemList)) {
                    itemModels.addAll(this.vendorList.get(i).itemList);
                }
            }
        }
        return itemModels;
    }

    /**
     * Same walk as getAllCommodityByOrder, but over each vendor's cmmdtyVOList. The returned list
     * is new, though its elements are the vendors' own objects.
     */
    public List<CommodityVOListModel> getAllCommodityVOListByOrder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12346, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<CommodityVOListModel> itemModels = new ArrayList<>();

        if (ListUtil.isNotEmpty(this.vendorList)) {

            for (int i = 0; i < this.vendorList.size(); i++) {
                if (this.vendorList.get(i) != null && ListUtil.isNotEmpty(this.vendorList.get(i).cmmdtyVOList)) {
                    itemModels.addAll(this.vendorList.get(i).cmmdtyVOList);
                }
            }
        }
        return itemModels;
    }

    /**
     * 获取第一个商家第一个商品oms
     */
    public String getFirstVendorFirstOmsItemId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12347, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Starting from "" means a missing vendor or item yields "" rather than null. A present
        // first item whose omsItemId is null still returns null.
        String omsId = "";

        // Each check short-circuits before the next get(0), so empty lists and null entries never
        // cause an index or null-pointer exception.
        if (ListUtil.isNotEmpty(this.vendorList) && this.vendorList.get(0) != null
                && ListUtil.isNotEmpty(this.vendorList.get(0).itemList) && this.vendorList.get(0).itemList.get(0) != null) {
            omsId = this.vendorList.get(0).itemList.get(0).omsItemId;
        }
        return omsId;
    }

    @Override
    public String getIPIOrderType() {
        return orderType;
    }
}
