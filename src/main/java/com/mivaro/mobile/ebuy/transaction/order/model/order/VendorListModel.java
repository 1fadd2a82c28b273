/*
 * Models one vendor block inside an order: its identity, status, items, flags, insurance and share
 * data, plus curOrderListModel, a reference to the owning order. The ProductInfo and IpiVendorInfo
 * answers come from the first entry of itemList, except the product type, which comes from the
 * owning order. The order getters delegate to curOrderListModel and return real data only after
 * that field is set. Patchable methods first consult PatchProxy and return a patched result when
 * one is supported.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.order;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.common.model.BSnpmModel;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.order.info.IpiProductInfo;
import com.mivaro.mobile.ebuy.transaction.order.info.ProductInfo;
import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;

import java.util.List;

public class VendorListModel extends BSnpmModel implements ProductInfo, IpiProductInfo.IpiVendorInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String vendorCode;
    public String vendorName;
    public String vendorLogo;
    public String vendorType;
    public String transStatus;
    public String transStatusColor;
    /**
     * Only element 0 feeds getStoreCode, getIProductCode and getIVendorCode. OrderListModel also
     * flattens the whole list.
     */
    public List<CommodityItemModel> itemList;
    public VendorFlagModel vendorFlag;
    public String oneHourIcon;
    public String pkgNum;
    public List<InsuranceModel> insuranceInfoList;
    public List<CommodityVOListModel> cmmdtyVOList;
    public RedPkgModel redPkgInfo;
    public String jnbtStatus;
    public String goodStoreLogo;
    public String snHwgVendorUrl;
    //当前订单信息，非接口返回，内部添加，oms订单传递时使用
    public OrderListModel curOrderListModel;
    public int curOrderVendorIndex;
    public int curOrderVendorSize;
    public List<CommBtnModel> vendorBtnList;

    /**
     * 是否可显示分享领红包
     */
    public boolean canShowRedPkg() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12350, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The flag must equal "1" and title, icon URL, content and target URL must all be
        // non-empty. TextUtils.isEmpty treats null and "" alike, so any missing one gives false.
        if (redPkgInfo != null && "1".equals(redPkgInfo.showShareRedPkgFlag)
                && !TextUtils.isEmpty(redPkgInfo.shareRedPkgTitle)
                && !TextUtils.isEmpty(redPkgInfo.shareRedPkgIconUrl)
                && !TextUtils.isEmpty(redPkgInfo.shareRedPkgContent)
                && !TextUtils.isEmpty(redPkgInfo.shareRedPkgTargetUrl)) {
            return true;
        }
        return false;
    }

    public String getStoreCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12351, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Reads only the first item's storeCode. A null or empty itemList or a null first item
        // returns null, and later items are never consulted.
        if (ListUtil.isNotEmpty(itemList) && itemList.get(0) != null) {
            return itemList.get(0).storeCode;
        } else
            return null;
    }

    @Override
    public String getIShopCode() {
        return vendorCode;
    }

    @Override
    public String getIProductCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12352, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Same first-item rule as getStoreCode, returning partNumber instead.
        if (ListUtil.isNotEmpty(itemList) && itemList.get(0) != null) {
            return itemList.get(0).partNumber;
        } else
            return null;
    }

    @Override
    public String getIVendorCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12353, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (ListUtil.isNotEmpty(itemList) && itemList.get(0) != null) {
            CommodityItemFlagModel itemFlag = itemList.get(0).itemFlag;
            // The first item's supplierCode is returned, if non-empty, in two cases: the item's
            // mptmFlag is "1", or the vendor's hwgFlag and the item's lyHwgFlag are both "1". For
            // example, item mptmFlag "0", vendor hwgFlag "1", lyHwgFlag "1" and supplierCode "S1"
            // give "S1". A null itemFlag skips both cases and returns null.
            if (itemFlag != null && "1".equals(itemFlag.mptmFlag) && StringUtils.isNotEmpty(itemList.get(0).supplierCode)) {
                return itemList.get(0).supplierCode;
            }
            if (vendorFlag != null && "1".equals(vendorFlag.hwgFlag) && itemFlag != null && "1".equals(itemFlag.lyHwgFlag) && StringUtils.isNotEmpty(itemList.get(0).supplierCode)) {
                return itemList.get(0).supplierCode;
            }
            return null;
        } else
            return null;
    }

    @Override
    public String getIProductType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12354, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns "5" only when the owning order's orderFlag.leaseFlag is "1". A missing order, a
        // missing orderFlag or any other value gives null.
        if (curOrderListModel != null && curOrderListModel.orderFlag != null && "1".equals(curOrderListModel.orderFlag.leaseFlag)) {
            return "5";
        } else
            return null;
    }

    @Override
    public String getIPIVendorCode() {
        return vendorCode;
    }

    public String getOrderType() {
        // When no owning order is attached, these getters return "". Otherwise they pass the
        // order's own field through, so a null field still comes back as null.
        if (curOrderListModel == null) {
            return "";
        }
        return curOrderListModel.orderType;
    }

    public String getOrderId() {
        if (curOrderListModel == null) {
            return "";
        }
        return curOrderListModel.orderId;
    }

    public String getOmsOrderId() {
        if (curOrderListModel == null) {
            return "";
        }
        return curOrderListModel.omsOrderId;
    }

    public String getCanModifyFlag() {
        if (curOrderListModel == null) {
            return "";
        }
        // Both the order and its orderFlag are checked, and either one missing gives "".
        // getRelationFlag uses the same two-step guard.
        if (curOrderListModel.orderFlag == null) {
            return "";
        }
        return curOrderListModel.orderFlag.canModifyFlag;
    }

    public String getRelationFlag() {
        if (curOrderListModel == null) {
            return "";
        }
        if (curOrderListModel.orderFlag == null) {
            return "";
        }
        return curOrderListModel.orderFlag.relationFlag;
    }

    public String getOrderAmt() {
        if (curOrderListModel == null) {
            return "";
        }
        return curOrderListModel.orderAmt;
    }

    public PeriodInfoModel getPeriodInfo() {
        // Returns null rather than "" when no order is attached or the order has no periodInfo.
        if (curOrderListModel == null) {
            return null;
        }
        return curOrderListModel.periodInfo;
    }

    public String getCurPeriodAmount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12355, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A non-null getPeriodInfo() proves that curOrderListModel and its periodInfo both exist,
        // so the field chain below cannot throw. curPeriodAmount itself may still be null.
        if (getPeriodInfo() == null) {
            return "";
        }
        return curOrderListModel.periodInfo.curPeriodAmount;
    }

}
