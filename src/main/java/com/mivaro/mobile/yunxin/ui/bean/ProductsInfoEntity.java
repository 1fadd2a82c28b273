/*
 * Gathers 28 string fields about goods, a shop and an order, with plain getters and setters, two
 * checks on comeFromPage and a copy helper. isFromGoodsPage and isFromOrderPage compare
 * comeFromPage exactly and case-sensitively against two different fixed strings, so at most one of
 * them is true for any object. copyOf builds a new object field by field, so a caller can change
 * the copy without touching the source.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class ProductsInfoEntity implements Serializable {
    private String sc;
    private String shopName;
    /**
     * The field name starts with a capital B and its accessors are getB2cGroupId and
     * setB2cGroupId; copyOf copies it like every other field.
     */
    private String B2cGroupId;
    private String groupmember;
    private String classCode;
    /**
     * Only this field drives isFromGoodsPage and isFromOrderPage, and any value other than the two
     * literals they test makes both return false.
     */
    private String comeFromPage;
    private String goodsName;
    private String goodsUrl;
    private String productType;
    /**
     * goodsPrice and orPrice are strings that this class never parses.
     */
    private String goodsPrice;
    private String goodsImage;
    private String or;
    private String orPrice;
    private String orTime;
    private String orStatus;
    private String pno;
    private String brand;
    private String orUrl;
    private String cityName;
    /**
     * routeModel and navServiceCode are plain strings carried for callers; no method here reads
     * them.
     */
    private String routeModel;
    private String navServiceCode;
    private String commodityCategory;
    private String deliveryType;
    private String installType;
    /**
     * omsOrderId, omsOrderItemId and orItemId are independent strings, and nothing here checks
     * that the item belongs to the order.
     */
    private String omsOrderId;
    private String vendorCode;
    private String orItemId;
    private String omsOrderItemId;

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getB2cGroupId() {
        return B2cGroupId;
    }

    public void setB2cGroupId(String B2cGroupId) {
        this.B2cGroupId = B2cGroupId;
    }

    public String getGroupmember() {
        return groupmember;
    }

    public void setGroupmember(String groupmember) {
        this.groupmember = groupmember;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getComeFromPage() {
        return comeFromPage;
    }

    public void setComeFromPage(String comeFromPage) {
        this.comeFromPage = comeFromPage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getOr() {
        return or;
    }

    public void setOr(String or) {
        this.or = or;
    }

    public String getOrPrice() {
        return orPrice;
    }

    public void setOrPrice(String orPrice) {
        this.orPrice = orPrice;
    }

    public String getOrTime() {
        return orTime;
    }

    public void setOrTime(String orTime) {
        this.orTime = orTime;
    }

    public String getOrStatus() {
        return orStatus;
    }

    public void setOrStatus(String orStatus) {
        this.orStatus = orStatus;
    }

    public String getPno() {
        return pno;
    }

    public void setPno(String pno) {
        this.pno = pno;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getOrUrl() {
        return orUrl;
    }

    public void setOrUrl(String orUrl) {
        this.orUrl = orUrl;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRouteModel() {
        return routeModel;
    }

    public void setRouteModel(String routeModel) {
        this.routeModel = routeModel;
    }

    public String getNavServiceCode() {
        return navServiceCode;
    }

    public void setNavServiceCode(String navServiceCode) {
        this.navServiceCode = navServiceCode;
    }

    public String getCommodityCategory() {
        return commodityCategory;
    }

    public void setCommodityCategory(String commodityCategory) {
        this.commodityCategory = commodityCategory;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getInstallType() {
        return installType;
    }

    public void setInstallType(String installType) {
        this.installType = installType;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public void setVendorCode(String vendorCode) {
        this.vendorCode = vendorCode;
    }

    public String getOrItemId() {
        return orItemId;
    }

    public void setOrItemId(String orItemId) {
        this.orItemId = orItemId;
    }

    public String getOmsOrderItemId() {
        return omsOrderItemId;
    }

    public void setOmsOrderItemId(String omsOrderItemId) {
        this.omsOrderItemId = omsOrderItemId;
    }

    // the chat page was opened from a product page
    public boolean isFromGoodsPage() {
        // Calling equals on the literal keeps this null-safe, so an unset comeFromPage gives false
        // instead of a NullPointerException. The match is exact, so different letter case or extra
        // spaces also give false.
        return "fourGoodpage".equals(comeFromPage);
    }

    // the chat page was opened from an order
    public boolean isFromOrderPage() {
        // Uses the same null-safe, exact comparison as isFromGoodsPage but against a different
        // literal, so both can never be true for the same object.
        return "orderconsult".equals(comeFromPage);
    }

    // a field-by-field copy of source
    public ProductsInfoEntity copyOf(ProductsInfoEntity source) {
        // copyOf reads only from source and never from this, so the instance it is called on makes
        // no difference, and the result is always a new object.
        ProductsInfoEntity copy = new ProductsInfoEntity();
        // A null source yields a new object with every field null rather than null itself, so a
        // caller never gets null back.
        if (source == null) {
            return copy;
        }
        // Each field is copied by reference, and since all of them are immutable Strings, later
        // setters on either object never affect the other. A field added to the class must also be
        // added to this list, or copies will silently lose it.
        copy.sc = source.sc;
        copy.shopName = source.shopName;
        copy.B2cGroupId = source.B2cGroupId;
        copy.groupmember = source.groupmember;
        copy.classCode = source.classCode;
        copy.comeFromPage = source.comeFromPage;
        copy.goodsName = source.goodsName;
        copy.goodsUrl = source.goodsUrl;
        copy.productType = source.productType;
        copy.goodsPrice = source.goodsPrice;
        copy.goodsImage = source.goodsImage;
        copy.or = source.or;
        copy.orPrice = source.orPrice;
        copy.orTime = source.orTime;
        copy.orStatus = source.orStatus;
        copy.pno = source.pno;
        copy.brand = source.brand;
        copy.orUrl = source.orUrl;
        copy.cityName = source.cityName;
        copy.routeModel = source.routeModel;
        copy.navServiceCode = source.navServiceCode;
        copy.commodityCategory = source.commodityCategory;
        copy.deliveryType = source.deliveryType;
        copy.installType = source.installType;
        copy.omsOrderId = source.omsOrderId;
        copy.vendorCode = source.vendorCode;
        copy.orItemId = source.orItemId;
        copy.omsOrderItemId = source.omsOrderItemId;
        // For example, copying a source whose comeFromPage is the goods-page literal gives a copy
        // for which isFromGoodsPage is also true.
        return copy;
    }
}
