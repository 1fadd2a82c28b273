/*
 * Builds one order entry from a JSON order object plus context supplied by the caller: the vendor
 * it belongs to, a merge-pay flag, whether it is the first or last shop, and a fold number.
 * Top-level fields are read directly. Lease terms and order flags come from the nested leaseInfo
 * and orderFlag objects, and certificate, reservation and period data are parsed by their own
 * model classes. getPartNumbers joins the part numbers of the vendors in vendorList.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderNewInfoModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String orderId;
    private String omsOrderId;
    private String orderType;
    private String submitTime;
    private String onTimePayDeadline;
    private String payCountDownTime;
    private String leaseTerm;
    private String leaseTermAmount;
    private String lockCountDownTime;
    private String storePayTip;
    private int mergePayType;
    private String checkStandFlag;
    private String showOrderIdFlag;
    private String blindnessFlag;
    private String leaseFlag;
    private String addCartFlag;
    private String relationFlag;
    private String canDeleteFlag;
    private String payMethod;
    private String orderAmt;
    private String shipChargeAmt;
    /**
     * The three nested models hwgCertInfo, yudingInfo and periodInfo stay null when their JSON
     * value is absent or is not an object.
     */
    private OrderHwgCerInfo hwgCertInfo;
    private OrderReserveInfoModel yudingInfo;
    private List<VendorModel> vendorList;
    /**
     * mergePayFlag, isFirstShop, isLastShop and foldNum come from constructor arguments, not from
     * the order JSON.
     */
    private String mergePayFlag;
    private boolean isFirstShop;
    private boolean isLastShop;
    private String foldNum;
    private String telePayTip;
    private HouseDecorateInfo periodInfo;

    /**
     * The vendor, the flag and the position values are stored exactly as the caller passes them,
     * with no checks against the JSON.
     */
    public OrderNewInfoModel(JSONObject jsonObj, VendorModel vendor, String mergePayFlag, boolean isFirstShop, boolean isLastShop, String foldNum) {
        orderId = jsonObj.optString("orderId");
        omsOrderId = jsonObj.optString("omsOrderId");
        orderType = jsonObj.optString("orderType");
        submitTime = jsonObj.optString("submitTime");
        onTimePayDeadline = jsonObj.optString("onTimePayDeadline");
        payCountDownTime = jsonObj.optString("payCountDownTime");
        // leaseTerm and leaseTermAmount are read from the nested leaseInfo object. When it is
        // absent they stay null rather than empty, unlike the top-level strings.
        JSONObject leaseInfoObj = jsonObj.optJSONObject("leaseInfo");
        if (leaseInfoObj != null) {
            leaseTerm = leaseInfoObj.optString("leaseTerm");
            leaseTermAmount = leaseInfoObj.optString("leaseTermAmount");
        }
        lockCountDownTime = jsonObj.optString("lockCountDownTime");
        storePayTip = jsonObj.optString("storePayTip");
        // mergePayType is the only numeric field; optInt yields 0 when the key is missing or its
        // value cannot be converted.
        mergePayType = jsonObj.optInt("mergePayType");
        // The same rule holds for the seven flags under orderFlag: all of them stay null when
        // orderFlag is missing, so compare them in a null-safe way.
        JSONObject orderFlagObj = jsonObj.optJSONObject("orderFlag");
        if (orderFlagObj != null) {
            checkStandFlag = orderFlagObj.optString("checkStandFlag");
            showOrderIdFlag = orderFlagObj.optString("showOrderIdFlag");
            blindnessFlag = orderFlagObj.optString("blindnessFlag");
            leaseFlag = orderFlagObj.optString("leaseFlag");
            addCartFlag = orderFlagObj.optString("addCartFlag");
            relationFlag = orderFlagObj.optString("relationFlag");
            canDeleteFlag = orderFlagObj.optString("canDeleteFlag");
        }
        payMethod = jsonObj.optString("payMethod");
        orderAmt = jsonObj.optString("orderAmt");
        shipChargeAmt = jsonObj.optString("shipChargeAmt");
        JSONObject hwgCertObj = jsonObj.optJSONObject("hwgCertInfo");
        if (hwgCertObj != null){
            hwgCertInfo = new OrderHwgCerInfo(hwgCertObj);
        }
        JSONObject yudingObj = jsonObj.optJSONObject("yudingInfo");
        if (yudingObj != null) {
            yudingInfo = new OrderReserveInfoModel(yudingObj);
        }
        // vendorList always starts with exactly one element, the vendor argument. getVendorList()
        // returns this same list, so any change made through it also changes what getPartNumbers()
        // produces.
        vendorList = new ArrayList<>();
        vendorList.add(vendor);
        this.mergePayFlag = mergePayFlag;
        this.isFirstShop = isFirstShop;
        this.isLastShop = isLastShop;
        this.foldNum = foldNum;
        telePayTip = jsonObj.optString("telePayTip");
        JSONObject periodInfoObj = jsonObj.optJSONObject("periodInfo");
        if (periodInfoObj != null) {
            periodInfo = new HouseDecorateInfo(periodInfoObj);
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getOnTimePayDeadline() {
        return onTimePayDeadline;
    }

    public String getPayCountDownTime() {
        return payCountDownTime;
    }

    public String getLeaseTerm() {
        return leaseTerm;
    }

    public String getLeaseTermAmount() {
        return leaseTermAmount;
    }

    public String getLeaseFlag() {
        return leaseFlag;
    }

    public String getAddCartFlag() {
        return addCartFlag;
    }

    public String getRelationFlag() {
        return relationFlag;
    }

    public String getCanDeleteFlag() {
        return canDeleteFlag;
    }

    public String getLockCountDownTime() {
        return lockCountDownTime;
    }

    public String getStorePayTip() {
        return storePayTip;
    }

    public int getMergePayType() {
        return mergePayType;
    }

    public String getCheckStandFlag() {
        return checkStandFlag;
    }

    public String getShowOrderIdFlag() {
        return showOrderIdFlag;
    }

    public String getBlindnessFlag() {
        return blindnessFlag;
    }

    public String getFoldNum() {
        return foldNum;
    }

    public String getMergePayFlag() {
        return mergePayFlag;
    }

    public String getShipChargeAmt() {
        return shipChargeAmt;
    }

    public OrderHwgCerInfo getHwgCertInfo() { return hwgCertInfo; }

    public String getPayMethod() {
        return payMethod;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public OrderReserveInfoModel getYudingInfo() {
        return yudingInfo;
    }

    public List<VendorModel> getVendorList() {
        return vendorList;
    }

    /**
     * The position flags are returned as the caller gave them; they are not worked out from
     * vendorList.
     */
    public boolean isFirstShop() {
        return isFirstShop;
    }

    public boolean isLastShop() {
        return isLastShop;
    }

    public String getTelePayTip() {
        return telePayTip;
    }

    public HouseDecorateInfo getPeriodInfo() {
        return periodInfo;
    }

    public String getPartNumbers() {
        // When PatchProxy finds a registered patch for this method, result.isSupported is true and
        // the patch's result is returned in place of the code below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13175, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder strBuilder = new StringBuilder();
        // Joins each vendor's own getPartNumbers() with a "-" between entries and none after the
        // last. For example, vendors giving "A1" and "B2" produce "A1-B2", a single vendor gives
        // its value alone, and an empty list gives an empty string.
        if (vendorList != null && vendorList.size() > 0) {
            int size = vendorList.size();
            for (int index = 0; index < size; index++) {
                strBuilder.append(vendorList.get(index).getPartNumbers());
                if (index != size - 1) {
                    strBuilder.append("-");
                }
            }
        }
        return strBuilder.toString();
    }

}
