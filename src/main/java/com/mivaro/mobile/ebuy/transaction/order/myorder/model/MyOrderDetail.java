/*
 * Holds one order's detail as parsed from a JSON response and carries it between Android
 * components as a Parcelable. The constructor copies the flat string fields through the inherited
 * getString helper. It then picks one of two list parsers by the order state the caller passes in.
 * For SDT, SDR and SC, merchant items are grouped into MyOrderPackage objects whose products are
 * then flattened; for any other state, merchant items are read straight into products. The query
 * methods choose SNProductList or CShopProductList by whether supplierCode is empty. The Parcel
 * constructor must read values in exactly the order writeToParcel writes them.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.taskmodel.OrderServiceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单详情信息
 */
public class MyOrderDetail extends MyOrderBaseModel implements Parcelable {
    /**
     * Consulted by the PatchProxy.proxy calls in this class; when a call reports isSupported, the
     * method returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the caller, not read from the JSON. It alone chooses between parceJson and
     * parceJsonOld, and it is kept through parceling.
     */
    private String orderStateInList;
    private String currentTime;
    private String orderId; // 订单id
    /**
     * 新单服务ID
     */
    private String omsOrderId;
    /**
     * 状态
     */
    private String oiStatus;
    private String lastUpdate; // 订单更新时间
    private String totalPrice; // 订单总金额
    private String totalDiscount; // 优惠金额
    private String orderTotalTax; // 订单税金
    private String prepayAmount; // 预付款
    private String realPayAmount; // 实付款
    private String policyDesc; // 满减，包邮描述
    private String merchantOrder; // 是否是商户订单
    private String comments;
    private String ormOrder;
    /**
     * 是否可以支付尾款
     */
    private String canAnotherPay;
    /**
     * 是否需要填写周知函
     */
    private String showNotifySend;
    /**
     * 是否可以再次购买
     */
    private String canTwiceBuy;
    /**
     * 是否可以申请退货
     */
    private String canReturnOrder;

    /**
     * Filled by both parsers from carServiceList, keeping only the entries that are JSON objects.
     */
    private List<OrderServiceInfo> carServiceList;
    private String totalShipPrice;
    private String totalShipCharge;
    /**
     * Products from ordersDisplay. getProductList uses this list when supplierCode is empty.
     */
    private List<MyProductOrderDetail> SNProductList;
    /**
     * Products from cShopOrderList. In the package path it is every package's product list joined
     * in order; in the old path each array entry is one product.
     */
    private List<MyProductOrderDetail> CShopProductList;

    private String supplierCode; // 供应商code
    private String orderRemark; // 订单留言
    private String cShopName; // 企业名称
    /**
     * Only assigned by parceJson. After parceJsonOld it stays null, so getPackageList returns null
     * for states other than SDT, SDR and SC.
     */
    private List<MyOrderPackage> packageList;// 企业商城分单信息
    private String canConfirmAccept;//能否确认收货
    private String djtOrder;
    private String djtAmt;
    private String djtRemain;
    private String djtOrderStatus;
    private String djtEndTime;
    private String djtRemainEndTime;
    private String cartNo;// 购物车编号
    private String mCanModifyFlag;// 售后修改标志
    private String mModifyOrderForWapURL;// 跳转售后修改页面H5
    private String discountAmount;// 优惠金额
    private String jnbtDiscountAmount;// 金币折抵的优惠金额
    private String jnbtOrderFlag;// 是否是金币折抵的订单标识

    //票务
    private String ticketTxt;
    //线下支付
    private String storePayHint;
    //售后标识
    private String afterSaleFlag;
    private String storePayTip;

    /**
     * Expects a non-null obj; missing keys become empty strings through getString. Every scalar
     * field is assigned before the list parsers run, because both parsers hand orderId to the
     * child objects and parceJson also hands them supplierCode.
     */
    public MyOrderDetail(JSONObject obj, String orderState) {
        orderStateInList = orderState;
        storePayHint = getString(obj, "storePayHint");
        afterSaleFlag = getString(obj, "afterSaleFlag");
        storePayTip = getString(obj, "storePayTip");
        ticketTxt = getString(obj, "ticketTxt");
        orderTotalTax = getString(obj, "orderTotalTax");
        currentTime = getString(obj, "currentTime");
        showNotifySend = getString(obj, "showNotifySend");
        orderId = getString(obj, "orderId");
        this.omsOrderId = getString(obj, "omsOrderId");
        // The status field is read from the key transStatus, not from oiStatus.
        oiStatus = getString(obj, "transStatus");
        lastUpdate = getString(obj, "lastUpdate");
        totalPrice = getString(obj, "totalPrice");
        totalDiscount = getString(obj, "totalDiscount");
        prepayAmount = getString(obj, "prepayAmount");
        realPayAmount = getString(obj, "realPayAmount");
        policyDesc = getString(obj, "policyDesc");
        merchantOrder = getString(obj, "merchantOrder");
        this.comments = getString(obj, "comments");
        this.ormOrder = getString(obj, "ormOrder");
        this.canTwiceBuy = getString(obj, "canTwiceBuy");
        this.canAnotherPay = getString(obj, "canAnotherPay");
        this.canReturnOrder = getString(obj, "canReturnOrder");
        totalShipPrice = getString(obj, "totalShipPrice");
        totalShipCharge = getString(obj, "totalShipCharge");
        supplierCode = getString(obj, "supplierCode");
        orderRemark = getString(obj, "orderRemark");
        cShopName = getString(obj, "cShopName");
        canConfirmAccept = getString(obj, "canConfirmAccept");
        djtOrder = getString(obj, "djtOrder");
        djtAmt = getString(obj, "djtAmt");
        djtRemain = getString(obj, "djtRemain");
        djtOrderStatus = getString(obj, "djtOrderStatus");
        djtEndTime = getString(obj, "djtEndTime");
        djtRemainEndTime = getString(obj, "djtRemainEndTime");
        cartNo = getString(obj, "cartNo");
        // The JSON keys here drop the m prefix that the field names carry.
        mCanModifyFlag = getString(obj, "canModifyFlag");
        mModifyOrderForWapURL = getString(obj, "modifyOrderForWapURL");
        discountAmount = getString(obj, "discountAmount");
        jnbtDiscountAmount = getString(obj, "jnbtDiscountAmount");
        jnbtOrderFlag = getString(obj, "jnbtOrderFlag");

        // 这三种状态按分单信息解析
        if ("SDT".equals(orderStateInList)
                || "SDR".equals(orderStateInList)
                || "SC".equals(orderStateInList)) {
            parceJson(obj);
        } else {
            parceJsonOld(obj);
        }
    }

    /**
     * Creates all four lists anew, so a second call would replace anything parsed before.
     */
    private void parceJson(JSONObject obj) {
        // When a patch answers, none of the lists are created here and they stay null.
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13146, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        SNProductList = new ArrayList<>();
        CShopProductList = new ArrayList<>();
        packageList = new ArrayList<>();
        carServiceList = new ArrayList<>();
        // 解析orderDisplay 里的item
        JSONArray ordersDisplayArr = getJSONArray(obj, "ordersDisplay");
        // A missing ordersDisplay leaves SNProductList empty rather than null.
        if (ordersDisplayArr != null) {
            for (int i = 0; i < ordersDisplayArr.length(); i++) {
                JSONObject itemAry = getJSONObject(ordersDisplayArr, i);
                MyProductOrderDetail pinfo = new MyProductOrderDetail(itemAry, orderId);
                SNProductList.add(pinfo);
            }
        }
        // 解析cShopOrderList 里的item
        JSONArray cShopOrderArr = getJSONArray(obj, "cShopOrderList");
        if (cShopOrderArr != null) {
            for (int i = 0; i < cShopOrderArr.length(); i++) {
                JSONObject item = getJSONObject(cShopOrderArr, i);
                // Each package receives this order's orderId and supplierCode and stores them as
                // its own.
                MyOrderPackage pinfo = new MyOrderPackage(item, orderId, supplierCode);
                packageList.add(pinfo);
            }
            // Flattening runs only after every package is built. Every package's productList
            // exists even when its itemList is absent, so addAll always gets a list. Example:
            // packages holding 2 and 3 items give CShopProductList 5 entries, with the first two
            // coming from the first package.
            for (MyOrderPackage parcel : packageList) {
                CShopProductList.addAll(parcel.getProductList());
            }
        }
        JSONArray serviceList = getJSONArray(obj, "carServiceList");
        if (null != serviceList) {
            for (int i = 0; i < serviceList.length(); i++) {
                // Calls optJSONObject directly instead of the getJSONObject helper and skips
                // non-object entries, so OrderServiceInfo is never built from null.
                JSONObject itemAry = serviceList.optJSONObject(i);
                if (itemAry != null) {
                    OrderServiceInfo pinfo = new OrderServiceInfo(itemAry);
                    carServiceList.add(pinfo);
                }
            }
        }
    }

    /**
     * Works like parceJson, except that cShopOrderList entries are read as products themselves. No
     * packages are built here and packageList is never assigned.
     */
    private void parceJsonOld(JSONObject obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13147, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        SNProductList = new ArrayList<>();
        CShopProductList = new ArrayList<>();
        carServiceList = new ArrayList<>();
        // 解析orderDisplay 里的item
        JSONArray ordersDisplayArr = getJSONArray(obj, "ordersDisplay");
        if (ordersDisplayArr != null) {
            for (int i = 0; i < ordersDisplayArr.length(); i++) {
                JSONObject itemAry = getJSONObject(ordersDisplayArr, i);
                MyProductOrderDetail pinfo = new MyProductOrderDetail(itemAry, orderId);
                SNProductList.add(pinfo);
            }
        }
        // 解析cShopOrderList 里的item
        JSONArray cShopOrderArr = getJSONArray(obj, "cShopOrderList");
        if (cShopOrderArr != null) {
            for (int i = 0; i < cShopOrderArr.length(); i++) {
                JSONObject item = getJSONObject(cShopOrderArr, i);
                // Uses the two-argument product constructor; MyOrderPackage instead uses the
                // three-argument one, which also passes its supplierSWL flag.
                MyProductOrderDetail pinfo = new MyProductOrderDetail(item, orderId);
                CShopProductList.add(pinfo);
            }
        }
        JSONArray serviceList = getJSONArray(obj, "carServiceList");
        if (null != serviceList) {
            for (int i = 0; i < serviceList.length(); i++) {
                JSONObject itemAry = serviceList.optJSONObject(i);
                if (itemAry != null) {
                    OrderServiceInfo pinfo = new OrderServiceInfo(itemAry);
                    carServiceList.add(pinfo);
                }
            }
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public List<MyProductOrderDetail> getProductList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13148, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Returns a new list on each call, so adding or removing entries does not change the
        // stored lists.
        List<MyProductOrderDetail> list = new ArrayList<>();
        List<MyProductOrderDetail> target;
        // An empty supplierCode, whether null or "", selects SNProductList; any other value
        // selects CShopProductList.
        if (TextUtils.isEmpty(supplierCode)) {
            target = SNProductList;
        } else {
            target = CShopProductList;
        }
        for (MyProductOrderDetail m : target) {
            // Only products with a non-empty invoice description are kept. Example: merchant
            // products whose descriptions are "x", "" and null give a one-item list.
            if(!TextUtils.isEmpty(m.getInvoiceDescription())) {
                list.add(m);
            }
        }
        return list;
    }

    public List<String> getProductCodeList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13149, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // The codes come from the filtered getProductList, so products without an invoice
        // description contribute none. Order and duplicates follow that list.
        List<String> list = new ArrayList<>();
        for (MyProductOrderDetail m : getProductList()) {
            list.add(m.getProductCode());
        }
        return list;
    }

    // 查询物流，遇到延保品即停止
    public List<MyProductOrderDetail> getQueryLogisticsProduct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13150, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Takes the filtered products in order up to the first one whose isExWarranty is true,
        // without including it. Later products are dropped even when they are not ex-warranty.
        // Example: [A, B(ex-warranty), C] gives [A], and an ex-warranty first product gives an
        // empty list.
        List<MyProductOrderDetail> list = new ArrayList<>();
        for (MyProductOrderDetail m : getProductList()) {
            if (m.isExWarranty()) {// 延保商品，不支持添加物流信息
                break;
            }
            list.add(m);
        }
        return list;
    }

    /**
     * 个人商城
     */
    public boolean getIsNormalCShop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13151, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only when supplierCode is non-empty and getMswl finds no merchant product with the
        // supplierSWL flag. The char acts only as an intermediate: 0 maps to false and 1 maps to
        // true.
        char c = (TextUtils.isEmpty(getSupplierCode()) || "true".equals(getMswl())) ? (char) 0 : (char) 1;
        return c != 0;
    }

    public List<MyOrderPackage> getPackageList() {
        // May be null; see packageList.
        return packageList;
    }

    /**
     * Returns the strings "true" or "false", not a boolean. It returns "true" as soon as any
     * CShopProductList product reports getSupplierSWL, and "false" when the list is null, empty,
     * or has no such product.
     */
    private String getMswl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13152, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (CShopProductList != null && CShopProductList.size() > 0) {
            for (MyProductOrderDetail info : CShopProductList) {
                if (info.getSupplierSWL()) {
                    return "true";
                }
            }
        }
        return "false";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 41 strings and then four typed lists. The private Parcel constructor reads them back
     * in the same sequence, so any field added, removed or reordered here must be matched there,
     * or every later value lands in the wrong field. A null list, such as packageList after the
     * old parser, is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 13153, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(this.orderStateInList);
        dest.writeString(this.currentTime);
        dest.writeString(this.orderId);
        dest.writeString(this.omsOrderId);
        dest.writeString(this.oiStatus);
        dest.writeString(this.lastUpdate);
        dest.writeString(this.totalPrice);
        dest.writeString(this.totalDiscount);
        dest.writeString(this.orderTotalTax);
        dest.writeString(this.prepayAmount);
        dest.writeString(this.realPayAmount);
        dest.writeString(this.policyDesc);
        dest.writeString(this.merchantOrder);
        dest.writeString(this.comments);
        dest.writeString(this.ormOrder);
        dest.writeString(this.canAnotherPay);
        dest.writeString(this.showNotifySend);
        dest.writeString(this.canTwiceBuy);
        dest.writeString(this.canReturnOrder);
        dest.writeString(this.totalShipPrice);
        dest.writeString(this.totalShipCharge);
        dest.writeString(this.supplierCode);
        dest.writeString(this.orderRemark);
        dest.writeString(this.cShopName);
        dest.writeString(this.canConfirmAccept);
        dest.writeString(this.djtOrder);
        dest.writeString(this.djtAmt);
        dest.writeString(this.djtRemain);
        dest.writeString(this.djtOrderStatus);
        dest.writeString(this.djtEndTime);
        dest.writeString(this.djtRemainEndTime);
        dest.writeString(this.cartNo);
        dest.writeString(this.mCanModifyFlag);
        dest.writeString(this.mModifyOrderForWapURL);
        dest.writeString(this.discountAmount);
        dest.writeString(this.jnbtDiscountAmount);
        dest.writeString(this.jnbtOrderFlag);
        dest.writeString(this.ticketTxt);
        dest.writeString(this.storePayHint);
        dest.writeString(this.afterSaleFlag);
        dest.writeString(this.storePayTip);
        dest.writeTypedList(this.SNProductList);
        dest.writeTypedList(this.CShopProductList);
        dest.writeTypedList(this.packageList);
        dest.writeTypedList(this.carServiceList);
    }

    /**
     * Used only by CREATOR. No JSON parsing happens here: orderStateInList is restored as stored
     * and neither list parser runs.
     */
    private MyOrderDetail(Parcel in) {
        this.orderStateInList = in.readString();
        this.currentTime = in.readString();
        this.orderId = in.readString();
        this.omsOrderId = in.readString();
        this.oiStatus = in.readString();
        this.lastUpdate = in.readString();
        this.totalPrice = in.readString();
        this.totalDiscount = in.readString();
        this.orderTotalTax = in.readString();
        this.prepayAmount = in.readString();
        this.realPayAmount = in.readString();
        this.policyDesc = in.readString();
        this.merchantOrder = in.readString();
        this.comments = in.readString();
        this.ormOrder = in.readString();
        this.canAnotherPay = in.readString();
        this.showNotifySend = in.readString();
        this.canTwiceBuy = in.readString();
        this.canReturnOrder = in.readString();
        this.totalShipPrice = in.readString();
        this.totalShipCharge = in.readString();
        this.supplierCode = in.readString();
        this.orderRemark = in.readString();
        this.cShopName = in.readString();
        this.canConfirmAccept = in.readString();
        this.djtOrder = in.readString();
        this.djtAmt = in.readString();
        this.djtRemain = in.readString();
        this.djtOrderStatus = in.readString();
        this.djtEndTime = in.readString();
        this.djtRemainEndTime = in.readString();
        this.cartNo = in.readString();
        this.mCanModifyFlag = in.readString();
        this.mModifyOrderForWapURL = in.readString();
        this.discountAmount = in.readString();
        this.jnbtDiscountAmount = in.readString();
        this.jnbtOrderFlag = in.readString();
        this.ticketTxt = in.readString();
        this.storePayHint = in.readString();
        this.afterSaleFlag = in.readString();
        this.storePayTip = in.readString();
        this.SNProductList = in.createTypedArrayList(MyProductOrderDetail.CREATOR);
        this.CShopProductList = in.createTypedArrayList(MyProductOrderDetail.CREATOR);
        this.packageList = in.createTypedArrayList(MyOrderPackage.CREATOR);
        this.carServiceList = in.createTypedArrayList(OrderServiceInfo.CREATOR);
    }

    /**
     * Required by the Parcelable contract to rebuild instances. createFromParcel consults its own
     * patch hook before calling the private constructor.
     */
    public static final Parcelable.Creator<MyOrderDetail> CREATOR = new Parcelable.Creator<MyOrderDetail>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public MyOrderDetail createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 13154, new Class[]{Parcel.class}, MyOrderDetail.class);
            return proxy.isSupported ? (MyOrderDetail) proxy.result : new MyOrderDetail(source);
        }

        public MyOrderDetail[] newArray(int size) {
            // Gives an array of nulls of the requested size.
            return new MyOrderDetail[size];
        }
    };
}
