/*
 * Holds one product line of an order as raw strings, filled from a JSON item object and passed
 * between Android components through a Parcel. Both JSON constructors copy keys by name through
 * the inherited getString helper and take the order id from the caller; they differ only in
 * whether the supplier flag comes from the JSON or from an argument. A few fields are set only
 * through setters or the Parcel. Boolean and int getters derive their values from string flags and
 * the score text. writeToParcel and the Parcel constructor must handle fields in exactly the same
 * order, and most logic-bearing methods first offer the call to PatchProxy, returning its result
 * whenever it reports the call as supported.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import org.json.JSONObject;

/**
 * Extends MyOrderBaseModel, which supplies the getString(JSONObject, String) helper both JSON
 * constructors depend on; implementing Parcelable requires the public static field below to be
 * named exactly CREATOR, because Android looks it up by that name when unparcelling.
 */
public class MyProductOrderDetail extends MyOrderBaseModel implements Parcelable {
    /**
     * Static hook passed into each PatchProxy.proxy call made by this class's own methods; the
     * anonymous Creator below declares its own separate field for its call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rebuilds instances from a Parcel for the Android framework; it must stay public, static and
     * final under this name for Parcelable to work.
     */
    public static final Creator<MyProductOrderDetail> CREATOR = new Creator<MyProductOrderDetail>() {
        // Belongs to the anonymous Creator class, so createFromParcel's proxy call consults this
        // field rather than the outer class's one.
        public static ChangeQuickRedirect changeQuickRedirect;

        // Offers the call to PatchProxy first; otherwise it delegates to the Parcel constructor,
        // which reads the strings in the order writeToParcel wrote them.
        public MyProductOrderDetail createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 13166, new Class[]{Parcel.class}, MyProductOrderDetail.class);
            if (result.isSupported) {
                return (MyProductOrderDetail) result.result;
            }
            return new MyProductOrderDetail(source);
        }

        // Used by the framework to size typed arrays; the returned slots start out null and are
        // filled by separate createFromParcel calls.
        public MyProductOrderDetail[] newArray(int size) {
            return new MyProductOrderDetail[size];
        }
    };
    /**
     * Neither JSON constructor sets this; it gets a value only from setInvoiceBlueUrl or from the
     * Parcel, and writeToParcel still carries it so a set value survives a round trip.
     */
    private String invoiceBlueUrl;
    private String orderItemId;
    /**
     * Like supplierCode, the itemType and fsFlag fields are not read from JSON by either
     * constructor, so they stay null unless a setter or the Parcel fills them.
     */
    private String supplierCode;
    private String productName;
    private String number;
    private String invoiceCode;
    private String invoice;
    private String createInvoiceDate;
    /**
     * Kept as text; isExWarranty treats only the exact string "1" as true.
     */
    private String exWarrantyFlag;
    private String phoneNum;
    private String isBundle;
    private String unitPrice;
    private String exWarrantyQuantity;
    private String address;
    private String simOrPhoneFlag;
    private String itemType;
    private String hwlwmc;
    private String isHwg;
    private String canReturnOrderNew;
    private String monthlyAmt;
    private String errorContent;
    private String invoiceNumber;
    private String kpfBankNum;
    /**
     * Filled from the "supplierSWL" key by the two-argument JSON constructor but from the
     * supplierSwitch argument by the three-argument one; getSupplierSWL turns it into a boolean.
     */
    private String supplierSWL;
    private String totalCapLetter;
    private String payAmount;
    private String jldw;
    private String posOrderNumber;
    private String quantityInIntValue;
    private String kpfTaxName;
    private String industryName;
    private String itemPlacerName;
    private String taxType;
    private String ewmInfo;
    private String exWarrantyPrice;
    private String kpfTaxAdress;
    private String currentShipModeType;
    private String ggxh;
    private String kpfTaxNum;
    private String receiverTaxNum;
    private String totalProduct;
    private String special;
    private String createrName;
    private String content;
    /**
     * Read together with commentOrNot by getCanEva, which needs both to be "1".
     */
    private String showOrNot;
    private String receiverName;
    private String invoiceDescription;
    private String exWarrantyName;
    private String partName;
    private String kpfPhoneNum;
    private String verificationCode;
    private String itemTaxAmount;
    /**
     * getCanReviewEva reports true only when this is exactly "0", so null or any other text means
     * false.
     */
    private String storeScoresOrNot;
    private String productId;
    private String productCode;
    private String fsFlag;
    private String simPicPath;
    private String picPath;
    private String itemMobilePhone;
    private String printPwd;
    private String planTypeName;
    private String totalAmount;
    private String kpfBankName;
    private String isSx;
    private String returnStatus;
    private String commentOrNot;
    private String productRviewId;
    /**
     * Not part of the item JSON: both JSON constructors take it from their orderId argument, and
     * the Parcel carries it so it is not lost.
     */
    private String orderId;
    private String omsOrderId;
    private String omsOrderItemId;
    /**
     * Kept as the raw server text; getScore parses it on each call instead of caching an int.
     */
    private String score;
    private String signDuration;
    private String carServiceFlag;
    private String jnbtOrderItemFlag;
    private String medicalExpireDate;
    private String medicalFlag;
    private String medicalServiceUrl;
    private String productImgUrl;

    public String getQuantityInIntValue() {
        return this.quantityInIntValue;
    }

    public void setQuantityInIntValue(String quantityInIntValue) {
        this.quantityInIntValue = quantityInIntValue;
    }

    public String getTotalProduct() {
        return this.totalProduct;
    }

    public void setTotalProduct(String totalProduct) {
        this.totalProduct = totalProduct;
    }

    public String getInvoiceDescription() {
        return this.invoiceDescription;
    }

    public String getPrintPwd() {
        return this.printPwd;
    }

    public String getInvoiceCode() {
        return this.invoiceCode;
    }

    public String getInvoiceNumber() {
        return this.invoiceNumber;
    }

    /**
     * Compares with "1".equals so a null flag gives false instead of throwing; "0", "true" or " 1"
     * are all false too.
     */
    public boolean isExWarranty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13160, new Class[0], Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : "1".equals(this.exWarrantyFlag);
    }

    public String getProductRviewId() {
        return this.productRviewId;
    }

    public String getIsHwg() {
        return this.isHwg;
    }

    public String getOrderItemId() {
        return this.orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getProductCode() {
        return this.productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getSupplierCode() {
        return this.supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getItemType() {
        return this.itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getFsFlag() {
        return this.fsFlag;
    }

    public void setFsFlag(String fsFlag) {
        this.fsFlag = fsFlag;
    }

    public String getProductName() {
        return this.productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImgUrl() {
        return this.productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    /**
     * True only when commentOrNot and showOrNot are both exactly "1"; if either is null or
     * anything else, the result is false.
     */
    public boolean getCanEva() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13161, new Class[0], Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : "1".equals(this.commentOrNot) && "1".equals(this.showOrNot);
    }

    /**
     * The test is against "0", not "1", so an unset field (null) yields false.
     */
    public boolean getCanReviewEva() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13162, new Class[0], Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : "0".equals(this.storeScoresOrNot);
    }

    public String getInvoiceBlueUrl() {
        return this.invoiceBlueUrl;
    }

    public void setInvoiceBlueUrl(String invoiceBlueUrl) {
        this.invoiceBlueUrl = invoiceBlueUrl;
    }

    public String getOmsOrderId() {
        return this.omsOrderId;
    }

    public String getOmsOrderItemId() {
        return this.omsOrderItemId;
    }

    public void setOmsOrderItemId(String omsOrderItemId) {
        this.omsOrderItemId = omsOrderItemId;
    }

    /**
     * Returns a boolean although the field is a string: "1" gives true, every other value
     * including null gives false.
     */
    public boolean getSupplierSWL() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13163, new Class[0], Boolean.TYPE);
        return result.isSupported ? ((Boolean) result.result).booleanValue() : "1".equals(this.supplierSWL);
    }

    public String getItemTaxAmount() {
        return this.itemTaxAmount;
    }

    public void setItemTaxAmount(String itemTaxAmount) {
        this.itemTaxAmount = itemTaxAmount;
    }

    /**
     * Turns the score text into an int, truncating any fractional part instead of rounding, and
     * never lets a parse error escape.
     */
    public int getScore() {
        // Stays 0 and is returned from the catch block, so unparseable text scores 0.
        int number = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13164, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (TextUtils.isEmpty(this.score)) {
            return 0;
        } else {
            try {
                // Text without a dot is parsed whole: "5" gives 5 and "-2" gives -2, while "5a"
                // throws and ends in the catch with 0.
                if (!this.score.contains(".")) {
                    return Integer.parseInt(this.score);
                }
                // Keeps only the part before the first dot: "4.9" gives 4, "-3.7" gives -3 and
                // "3.2.1" gives 3, but ".5" leaves "" and falls through to the catch, returning 0.
                return Integer.parseInt(this.score.substring(0, this.score.indexOf(".")));
            } catch (NumberFormatException e) {
                SuningLog.e(this, e);
                return number;
            }
        }
    }

    public String getOrderId() {
        return this.orderId;
    }

    /**
     * Returns 0 because the Parcel holds only strings and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a light instance carrying only the product name and invoice details; every other
     * field stays null, so the flag getters return false and getScore returns 0.
     */
    public MyProductOrderDetail(String productName, String invoiceCode, String invoiceNumber, String printPwd, String invoiceDescription) {
        this.productName = productName;
        this.invoiceCode = invoiceCode;
        this.invoiceNumber = invoiceNumber;
        this.printPwd = printPwd;
        this.invoiceDescription = invoiceDescription;
    }

    /**
     * Copies each item key into the field of the same name through the inherited getString;
     * supplierCode, itemType, fsFlag and invoiceBlueUrl are not read here.
     */
    public MyProductOrderDetail(JSONObject member, String orderId) {
        // The order id comes from the caller rather than from the item object.
        this.orderId = orderId;
        this.itemTaxAmount = getString(member, "itemTaxAmount");
        this.orderItemId = getString(member, "orderItemId");
        this.productCode = getString(member, "productCode");
        this.productId = getString(member, "productId");
        this.productName = getString(member, "productName");
        this.special = getString(member, "special");
        this.isHwg = getString(member, "isHwg");
        this.isSx = getString(member, "isSx");
        this.simPicPath = getString(member, "simPicPath");
        this.productRviewId = getString(member, "productRviewId");
        this.errorContent = getString(member, "errorContent");
        this.quantityInIntValue = getString(member, "quantityInIntValue");
        this.totalProduct = getString(member, "totalProduct");
        this.commentOrNot = getString(member, "commentOrNot");
        this.showOrNot = getString(member, "showOrNot");
        this.isBundle = getString(member, "isBundle");
        this.content = getString(member, "content");
        this.picPath = getString(member, "picPath");
        this.posOrderNumber = getString(member, "posOrderNumber");
        this.verificationCode = getString(member, "verificationCode");
        this.canReturnOrderNew = getString(member, "canReturnOrderNew");
        this.currentShipModeType = getString(member, "currentShipModeType");
        this.taxType = getString(member, "taxType");
        this.itemPlacerName = getString(member, "itemPlacerName");
        this.itemMobilePhone = getString(member, "itemMobilePhone");
        this.address = getString(member, "address");
        this.invoice = getString(member, "invoice");
        this.invoiceDescription = getString(member, "invoiceDescription");
        this.createInvoiceDate = getString(member, "createInvoiceDate");
        this.industryName = getString(member, "industryName");
        this.receiverName = getString(member, "receiverName");
        this.receiverTaxNum = getString(member, "receiverTaxNum");
        this.simOrPhoneFlag = getString(member, "simOrPhoneFlag");
        this.partName = getString(member, "partName");
        this.phoneNum = getString(member, "phoneNum");
        this.monthlyAmt = getString(member, "monthlyAmt");
        this.planTypeName = getString(member, "planTypeName");
        this.signDuration = getString(member, "signDuration");
        this.hwlwmc = getString(member, "hwlwmc");
        this.ggxh = getString(member, "ggxh");
        this.jldw = getString(member, "jldw");
        this.number = getString(member, "number");
        this.unitPrice = getString(member, "unitPrice");
        this.payAmount = getString(member, "payAmount");
        this.totalAmount = getString(member, "totalAmount");
        this.totalCapLetter = getString(member, "totalCapLetter");
        this.kpfTaxName = getString(member, "kpfTaxName");
        this.kpfTaxNum = getString(member, "kpfTaxNum");
        this.kpfTaxAdress = getString(member, "kpfTaxAdress");
        this.kpfBankName = getString(member, "kpfBankName");
        this.kpfBankNum = getString(member, "kpfBankNum");
        this.kpfPhoneNum = getString(member, "kpfPhoneNum");
        this.createrName = getString(member, "createrName");
        this.ewmInfo = getString(member, "ewmInfo");
        this.printPwd = getString(member, "printPwd");
        this.invoiceCode = getString(member, "invoiceCode");
        this.invoiceNumber = getString(member, "invoiceNumber");
        this.exWarrantyFlag = getString(member, "exWarrantyFlag");
        this.exWarrantyName = getString(member, "exWarrantyName");
        this.exWarrantyQuantity = getString(member, "exWarrantyQuantity");
        this.exWarrantyPrice = getString(member, "exWarrantyPrice");
        this.returnStatus = getString(member, "returnStatus");
        this.storeScoresOrNot = getString(member, "storeScoresOrNot");
        this.omsOrderId = getString(member, "omsOrderId");
        this.omsOrderItemId = getString(member, "omsOrderItemId");
        this.score = getString(member, "score");
        // In this constructor the supplier flag comes from the item JSON itself, unlike the
        // three-argument one.
        this.supplierSWL = getString(member, "supplierSWL");
        this.jnbtOrderItemFlag = getString(member, "jnbtOrderItemFlag");
        this.carServiceFlag = getString(member, "carServiceFlag");
        this.medicalExpireDate = getString(member, "medicalExpireDate");
        this.medicalFlag = getString(member, "medicalFlag");
        this.medicalServiceUrl = getString(member, "medicalServiceUrl");
        this.productImgUrl = getString(member, "productImgUrl");
    }

    /**
     * Same key-by-key copy as the two-argument JSON constructor, except that the supplier flag is
     * taken from supplierSwitch and no "supplierSWL" key is read.
     */
    public MyProductOrderDetail(JSONObject member, String supplierSwitch, String orderId) {
        this.orderId = orderId;
        // Set from the caller before any JSON keys are read, so the item object cannot override
        // it.
        this.supplierSWL = supplierSwitch;
        this.itemTaxAmount = getString(member, "itemTaxAmount");
        this.isHwg = getString(member, "isHwg");
        this.isSx = getString(member, "isSx");
        this.orderItemId = getString(member, "orderItemId");
        this.productCode = getString(member, "productCode");
        this.productId = getString(member, "productId");
        this.productName = getString(member, "productName");
        this.special = getString(member, "special");
        this.simPicPath = getString(member, "simPicPath");
        this.productRviewId = getString(member, "productRviewId");
        this.errorContent = getString(member, "errorContent");
        this.quantityInIntValue = getString(member, "quantityInIntValue");
        this.totalProduct = getString(member, "totalProduct");
        this.commentOrNot = getString(member, "commentOrNot");
        this.showOrNot = getString(member, "showOrNot");
        this.isBundle = getString(member, "isBundle");
        this.content = getString(member, "content");
        this.picPath = getString(member, "picPath");
        this.posOrderNumber = getString(member, "posOrderNumber");
        this.verificationCode = getString(member, "verificationCode");
        this.canReturnOrderNew = getString(member, "canReturnOrderNew");
        this.currentShipModeType = getString(member, "currentShipModeType");
        this.taxType = getString(member, "taxType");
        this.itemPlacerName = getString(member, "itemPlacerName");
        this.itemMobilePhone = getString(member, "itemMobilePhone");
        this.address = getString(member, "address");
        this.invoice = getString(member, "invoice");
        this.invoiceDescription = getString(member, "invoiceDescription");
        this.createInvoiceDate = getString(member, "createInvoiceDate");
        this.industryName = getString(member, "industryName");
        this.receiverName = getString(member, "receiverName");
        this.receiverTaxNum = getString(member, "receiverTaxNum");
        this.simOrPhoneFlag = getString(member, "simOrPhoneFlag");
        this.partName = getString(member, "partName");
        this.phoneNum = getString(member, "phoneNum");
        this.monthlyAmt = getString(member, "monthlyAmt");
        this.planTypeName = getString(member, "planTypeName");
        this.signDuration = getString(member, "signDuration");
        this.hwlwmc = getString(member, "hwlwmc");
        this.ggxh = getString(member, "ggxh");
        this.jldw = getString(member, "jldw");
        this.number = getString(member, "number");
        this.unitPrice = getString(member, "unitPrice");
        this.payAmount = getString(member, "payAmount");
        this.totalAmount = getString(member, "totalAmount");
        this.totalCapLetter = getString(member, "totalCapLetter");
        this.kpfTaxName = getString(member, "kpfTaxName");
        this.kpfTaxNum = getString(member, "kpfTaxNum");
        this.kpfTaxAdress = getString(member, "kpfTaxAdress");
        this.kpfBankName = getString(member, "kpfBankName");
        this.kpfBankNum = getString(member, "kpfBankNum");
        this.kpfPhoneNum = getString(member, "kpfPhoneNum");
        this.createrName = getString(member, "createrName");
        this.ewmInfo = getString(member, "ewmInfo");
        this.printPwd = getString(member, "printPwd");
        this.invoiceCode = getString(member, "invoiceCode");
        this.invoiceNumber = getString(member, "invoiceNumber");
        this.exWarrantyFlag = getString(member, "exWarrantyFlag");
        this.exWarrantyName = getString(member, "exWarrantyName");
        this.exWarrantyQuantity = getString(member, "exWarrantyQuantity");
        this.exWarrantyPrice = getString(member, "exWarrantyPrice");
        this.returnStatus = getString(member, "returnStatus");
        this.storeScoresOrNot = getString(member, "storeScoresOrNot");
        this.omsOrderId = getString(member, "omsOrderId");
        this.omsOrderItemId = getString(member, "omsOrderItemId");
        this.score = getString(member, "score");
        this.jnbtOrderItemFlag = getString(member, "jnbtOrderItemFlag");
        this.carServiceFlag = getString(member, "carServiceFlag");
        this.medicalExpireDate = getString(member, "medicalExpireDate");
        this.medicalFlag = getString(member, "medicalFlag");
        this.medicalServiceUrl = getString(member, "medicalServiceUrl");
        this.productImgUrl = getString(member, "productImgUrl");
    }

    /**
     * Leaves every field null; callers fill what they need through the setters, and the flag
     * getters read false until then.
     */
    public MyProductOrderDetail() {
    }

    /**
     * Writes every field declared in this class as a string; the sequence is a contract with the
     * Parcel constructor, which reads by position, not by name.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy reports the call as supported, nothing is written here, so the patched
        // handler produces the Parcel contents instead.
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 13165, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any field added, removed or moved here must change in the same spot in the Parcel
        // constructor; otherwise every later value shifts into the wrong field.
        dest.writeString(this.itemTaxAmount);
        dest.writeString(this.storeScoresOrNot);
        dest.writeString(this.orderItemId);
        dest.writeString(this.productCode);
        dest.writeString(this.supplierCode);
        dest.writeString(this.itemType);
        dest.writeString(this.fsFlag);
        dest.writeString(this.productId);
        dest.writeString(this.productName);
        dest.writeString(this.special);
        dest.writeString(this.returnStatus);
        dest.writeString(this.isHwg);
        dest.writeString(this.isSx);
        dest.writeString(this.simPicPath);
        dest.writeString(this.productRviewId);
        dest.writeString(this.errorContent);
        dest.writeString(this.quantityInIntValue);
        dest.writeString(this.totalProduct);
        dest.writeString(this.commentOrNot);
        dest.writeString(this.showOrNot);
        dest.writeString(this.isBundle);
        dest.writeString(this.content);
        dest.writeString(this.picPath);
        dest.writeString(this.posOrderNumber);
        dest.writeString(this.verificationCode);
        dest.writeString(this.canReturnOrderNew);
        dest.writeString(this.currentShipModeType);
        dest.writeString(this.taxType);
        dest.writeString(this.itemPlacerName);
        dest.writeString(this.itemMobilePhone);
        dest.writeString(this.address);
        dest.writeString(this.invoice);
        dest.writeString(this.invoiceDescription);
        dest.writeString(this.createInvoiceDate);
        dest.writeString(this.industryName);
        dest.writeString(this.receiverName);
        dest.writeString(this.receiverTaxNum);
        dest.writeString(this.simOrPhoneFlag);
        dest.writeString(this.partName);
        dest.writeString(this.phoneNum);
        dest.writeString(this.monthlyAmt);
        dest.writeString(this.planTypeName);
        dest.writeString(this.signDuration);
        dest.writeString(this.hwlwmc);
        dest.writeString(this.ggxh);
        dest.writeString(this.jldw);
        dest.writeString(this.number);
        dest.writeString(this.unitPrice);
        dest.writeString(this.payAmount);
        dest.writeString(this.totalAmount);
        dest.writeString(this.totalCapLetter);
        dest.writeString(this.kpfTaxName);
        dest.writeString(this.kpfTaxNum);
        dest.writeString(this.kpfTaxAdress);
        dest.writeString(this.kpfBankName);
        dest.writeString(this.kpfBankNum);
        dest.writeString(this.kpfPhoneNum);
        dest.writeString(this.createrName);
        dest.writeString(this.ewmInfo);
        dest.writeString(this.printPwd);
        dest.writeString(this.invoiceCode);
        dest.writeString(this.invoiceNumber);
        dest.writeString(this.exWarrantyFlag);
        dest.writeString(this.exWarrantyName);
        dest.writeString(this.exWarrantyQuantity);
        dest.writeString(this.exWarrantyPrice);
        dest.writeString(this.omsOrderId);
        dest.writeString(this.omsOrderItemId);
        dest.writeString(this.score);
        dest.writeString(this.orderId);
        dest.writeString(this.supplierSWL);
        dest.writeString(this.jnbtOrderItemFlag);
        dest.writeString(this.carServiceFlag);
        // Written after carServiceFlag and before medicalExpireDate, so the Parcel constructor has
        // to read it at that same position.
        dest.writeString(this.invoiceBlueUrl);
        dest.writeString(this.medicalExpireDate);
        dest.writeString(this.medicalFlag);
        dest.writeString(this.medicalServiceUrl);
        dest.writeString(this.productImgUrl);
    }

    /**
     * Reads the strings back in the exact order writeToParcel wrote them; a mismatch would not
     * fail but would silently put values into the wrong fields.
     */
    public MyProductOrderDetail(Parcel source) {
        this.itemTaxAmount = source.readString();
        this.storeScoresOrNot = source.readString();
        this.orderItemId = source.readString();
        this.productCode = source.readString();
        this.supplierCode = source.readString();
        this.itemType = source.readString();
        this.fsFlag = source.readString();
        this.productId = source.readString();
        this.productName = source.readString();
        this.special = source.readString();
        this.returnStatus = source.readString();
        this.isHwg = source.readString();
        this.isSx = source.readString();
        this.simPicPath = source.readString();
        this.productRviewId = source.readString();
        this.errorContent = source.readString();
        this.quantityInIntValue = source.readString();
        this.totalProduct = source.readString();
        this.commentOrNot = source.readString();
        this.showOrNot = source.readString();
        this.isBundle = source.readString();
        this.content = source.readString();
        this.picPath = source.readString();
        this.posOrderNumber = source.readString();
        this.verificationCode = source.readString();
        this.canReturnOrderNew = source.readString();
        this.currentShipModeType = source.readString();
        this.taxType = source.readString();
        this.itemPlacerName = source.readString();
        this.itemMobilePhone = source.readString();
        this.address = source.readString();
        this.invoice = source.readString();
        this.invoiceDescription = source.readString();
        this.createInvoiceDate = source.readString();
        this.industryName = source.readString();
        this.receiverName = source.readString();
        this.receiverTaxNum = source.readString();
        this.simOrPhoneFlag = source.readString();
        this.partName = source.readString();
        this.phoneNum = source.readString();
        this.monthlyAmt = source.readString();
        this.planTypeName = source.readString();
        this.signDuration = source.readString();
        this.hwlwmc = source.readString();
        this.ggxh = source.readString();
        this.jldw = source.readString();
        this.number = source.readString();
        this.unitPrice = source.readString();
        this.payAmount = source.readString();
        this.totalAmount = source.readString();
        this.totalCapLetter = source.readString();
        this.kpfTaxName = source.readString();
        this.kpfTaxNum = source.readString();
        this.kpfTaxAdress = source.readString();
        this.kpfBankName = source.readString();
        this.kpfBankNum = source.readString();
        this.kpfPhoneNum = source.readString();
        this.createrName = source.readString();
        this.ewmInfo = source.readString();
        this.printPwd = source.readString();
        this.invoiceCode = source.readString();
        this.invoiceNumber = source.readString();
        this.exWarrantyFlag = source.readString();
        this.exWarrantyName = source.readString();
        this.exWarrantyQuantity = source.readString();
        this.exWarrantyPrice = source.readString();
        this.omsOrderId = source.readString();
        this.omsOrderItemId = source.readString();
        this.score = source.readString();
        // The order id is restored from the Parcel here; it is not rebuilt from JSON on this path.
        this.orderId = source.readString();
        this.supplierSWL = source.readString();
        this.jnbtOrderItemFlag = source.readString();
        this.carServiceFlag = source.readString();
        this.invoiceBlueUrl = source.readString();
        this.medicalExpireDate = source.readString();
        this.medicalFlag = source.readString();
        this.medicalServiceUrl = source.readString();
        this.productImgUrl = source.readString();
    }
}
