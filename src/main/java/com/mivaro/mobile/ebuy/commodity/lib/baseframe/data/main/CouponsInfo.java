/*
 * Carries one coupon's fields and moves them between Android components as a Parcelable.
 * writeToParcel and the CREATOR's readFromParcel handle twenty-eight values in the same order;
 * amount, count and status are ints and all the others are strings. copyFrom copies fields from
 * another instance, mostly through getters. state and endTime2 are not written to the parcel, so
 * an instance rebuilt from a parcel has state 0 and endTime2 null. copyFrom carries endTime2 but
 * not state.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CouponsInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String couponId;
    private String couponName;
    private String couponCode;// 优惠券ID
    private int amount;// 优惠券面值
    private int count;// 可领取数量
    private String startTime;// 优惠券开始时间
    private String endTime;// 优惠券结束时间
    /**
     * description and condition start as empty strings, so a fresh instance returns non-null text;
     * a parcel read or copyFrom can still set them to null.
     */
    private String description = "";// 优惠券详细描述
    private String condition = "";// 使用条件
    private String validDate;// 有效期
    private String scope;// 适用范围
    private String shopName;// 商品所属店铺
    private String shopId;// 商品所属店铺ID
    private String useRule;// 适用商品
    private String brandName;// 品牌名称
    private String brandId;// 品牌ID
    private String productCode;// 适用某个product的code
    private String skuCode;// 适用某款商品的code
    private String categoryName;// 优惠券所属分类名称
    private String categoryId;// 优惠券所属分类ID
    private String vendorCode;// 供应商ID
    private String vendorName;// 供应商名称
    /**
     * Public, but neither the parcel nor copyFrom carries it, so it is lost on both paths.
     */
    public int state;
    private String discountText;// 优惠文案
    private int status;
    private String remark;// 优惠券说明
    private String channel;// 优惠券渠道
    private String extra;
    private String endTime2;// 使用规则: "1" 或规则页地址

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * The order is the wire format, because the reader takes values by position. A field inserted
     * here needs the same insertion at the same place in readFromParcel. The ints sit at positions
     * eleven, twelve and fifteen: amount, count and status.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 5191, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeString(couponId);
        dest.writeString(couponName);
        dest.writeString(couponCode);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(useRule);
        dest.writeString(description);
        dest.writeString(condition);
        dest.writeString(validDate);
        dest.writeString(scope);
        dest.writeInt(amount);
        dest.writeInt(count);
        // limitPrice is declared further down but travels here, between count and discountText.
        dest.writeString(limitPrice);
        dest.writeString(discountText);
        dest.writeInt(status);
        dest.writeString(remark);
        dest.writeString(channel);
        dest.writeString(shopName);
        dest.writeString(shopId);
        dest.writeString(brandName);
        dest.writeString(brandId);
        dest.writeString(extra);
        dest.writeString(productCode);
        dest.writeString(skuCode);
        dest.writeString(categoryName);
        dest.writeString(categoryId);
        dest.writeString(vendorCode);
        dest.writeString(vendorName);
    }

    /**
     * Overwrites every field except state with the other instance's values; sharing the String
     * references between the two objects has no side effects because strings are immutable.
     * remark, channel and extra are read straight from the fields because they have no getters,
     * which works since both objects are the same class. A null argument throws
     * NullPointerException.
     */
    public void copyFrom(CouponsInfo otherInfo) {
        if (PatchProxy.proxy(new Object[]{otherInfo}, this, changeQuickRedirect, false, 5192, new Class[]{CouponsInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        couponId = otherInfo.getCouponId();
        couponName = otherInfo.getCouponName();
        couponCode = otherInfo.getCouponCode();
        startTime = otherInfo.getStartTime();
        endTime = otherInfo.getEndTime();
        useRule = otherInfo.getUseRule();
        description = otherInfo.getDescription();
        condition = otherInfo.getCondition();
        // getValidDate is private and is reached here because copyFrom belongs to the same class.
        validDate = otherInfo.getValidDate();
        scope = otherInfo.getScope();
        amount = otherInfo.getAmount();
        count = otherInfo.getCount();
        limitPrice = otherInfo.getLimitPrice();
        discountText = otherInfo.getDiscountText();
        status = otherInfo.getStatus();
        remark = otherInfo.remark;
        channel = otherInfo.channel;
        shopName = otherInfo.getShopName();
        shopId = otherInfo.getShopId();
        brandName = otherInfo.getBrandName();
        brandId = otherInfo.getBrandId();
        extra = otherInfo.extra;
        productCode = otherInfo.getProductCode();
        skuCode = otherInfo.getSkuCode();
        categoryName = otherInfo.getCategoryName();
        categoryId = otherInfo.getCategoryId();
        vendorCode = otherInfo.getVendorCode();
        vendorName = otherInfo.getVendorName();
        endTime2 = otherInfo.getEndTime2();
    }

    private String limitPrice;// 优惠限价

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEndTime2() {
        return endTime2;
    }

    public void setEndTime2(String endTime2) {
        this.endTime2 = endTime2;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(String limitPrice) {
        this.limitPrice = limitPrice;
    }

    public String getDiscountText() {
        return discountText;
    }

    public void setDiscountText(String discountText) {
        this.discountText = discountText;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    /**
     * Private, so code outside this class cannot read validDate; inside the class, copyFrom is its
     * only caller.
     */
    private String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    /**
     * There is no setter, so scope changes only through copyFrom or a parcel read.
     */
    public String getScope() {
        return scope;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    /**
     * 商品大类
     */
    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    /**
     * createFromParcel hands off to readFromParcel, which has its own patch guard, and newArray
     * hands off to arrayOf.
     */
    public static final Parcelable.Creator<CouponsInfo> CREATOR = new Parcelable.Creator<CouponsInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public CouponsInfo createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public CouponsInfo[] newArray(int size) {
            return arrayOf(size);
        }

        // Builds a fresh instance with the implicit no-arg constructor and assigns private fields
        // directly, which this anonymous class may do because it is nested in CouponsInfo. Each
        // read mirrors one write in writeToParcel; a read out of step would shift every later
        // value into the wrong field.
        public CouponsInfo readFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 5193, new Class[]{Parcel.class}, CouponsInfo.class);
            if (result.isSupported) {
                return (CouponsInfo) result.result;
            }
            CouponsInfo mInfo = new CouponsInfo();
            mInfo.couponId = source.readString();
            mInfo.couponName = source.readString();
            mInfo.couponCode = source.readString();
            mInfo.startTime = source.readString();
            mInfo.endTime = source.readString();
            mInfo.useRule = source.readString();
            mInfo.description = source.readString();
            mInfo.condition = source.readString();
            mInfo.validDate = source.readString();
            mInfo.scope = source.readString();
            mInfo.amount = source.readInt();
            mInfo.count = source.readInt();
            mInfo.limitPrice = source.readString();
            mInfo.discountText = source.readString();
            mInfo.status = source.readInt();
            mInfo.remark = source.readString();
            mInfo.channel = source.readString();
            mInfo.shopName = source.readString();
            mInfo.shopId = source.readString();
            mInfo.brandName = source.readString();
            mInfo.brandId = source.readString();
            mInfo.extra = source.readString();
            mInfo.productCode = source.readString();
            mInfo.skuCode = source.readString();
            mInfo.categoryName = source.readString();
            mInfo.categoryId = source.readString();
            mInfo.vendorCode = source.readString();
            mInfo.vendorName = source.readString();
            return mInfo;
        }

        // Returns an array of nulls for the caller to fill.
        public CouponsInfo[] arrayOf(int size) {
            return new CouponsInfo[size];
        }
    };
}
