/*
 * Serializable model of a product that carries identifying codes and names plus per-user selection
 * state: the chosen product type, a position, two character and value-id pairs, and two label
 * slots. Identity rests on productCode, shopId and prdType alone, because equals and hashCode both
 * use exactly these three. Two instances that differ only in selection state therefore compare
 * equal and land in the same hash bucket. Both methods first call PatchProxy, which returns a
 * redirected result when changeQuickRedirect supports the method; otherwise the local logic runs.
 */
package com.mivaro.mobile.ebuy.evaluate.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class EvaluateProductNew implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    private String supplierCode;

    private static final long serialVersionUID = 1L;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    private String productCode;
    private String shopId;
    private String productName;
    /**
     * Both selection flags start false and are changed independently of selectTaoCanId and
     * selectPrdType.
     */
    private boolean selectTaoCan = false;
    private boolean selecTZM = false;

    public String getCuId() {
        return cuId;
    }

    public void setCuId(String cuId) {
        this.cuId = cuId;
    }

    private String cuId;

    public String getPrdType() {
        return prdType;
    }

    public void setPrdType(String prdType) {
        this.prdType = prdType;
    }

    private String prdType;
    /**
     * Starts as "general" and is kept apart from prdType, so changing it never affects equals or
     * hashCode.
     */
    private String selectPrdType = "general";// user select ,default general

    public String getFaqShopCode() {
        return faqShopCode;
    }

    public void setFaqShopCode(String faqShopCode) {
        this.faqShopCode = faqShopCode;
    }

    private String faqShopCode;
    /**
     * Starts at -1 and keeps that value until setSelectPosition is called.
     */
    private int selectPosition = -1;
    /**
     * The character and value-id pairs start as empty strings rather than null, so callers can
     * read them safely before any setter runs.
     */
    private String character1 = "";
    private String charaterValueId1 = "";
    private String character2 = "";
    private String charaterValueId2 = "";
    private String commodityLabelName;
    private String labelName;
    private String prdTypeVal;
    /**
     * The curlabel counters start at 0 and the labelinfo strings start empty. Each of the two
     * slots is set on its own.
     */
    private int curlabel1 = 0;
    private int curlabel2 = 0;
    private String labelinfo1 = "";
    private String labelinfo2 = "";

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    private String goodsType;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getPrdTypeVal() {
        return prdTypeVal;
    }

    public void setPrdTypeVal(String prdTypeVal) {
        this.prdTypeVal = prdTypeVal;
    }


    public int getCurlabel2() {
        return curlabel2;
    }

    public void setCurlabel2(int curlabel2) {
        this.curlabel2 = curlabel2;
    }


    public String getLabelinfo1() {
        return labelinfo1;
    }

    public void setLabelinfo1(String labelinfo1) {
        this.labelinfo1 = labelinfo1;
    }

    public String getLabelinfo2() {
        return labelinfo2;
    }

    public void setLabelinfo2(String labelinfo2) {
        this.labelinfo2 = labelinfo2;
    }

    public int getCurlabel1() {
        return curlabel1;
    }

    public void setCurlabel1(int curlabel1) {
        this.curlabel1 = curlabel1;
    }

    public String getCharacter1() {
        return character1;
    }

    public void setCharacter1(String character1) {
        this.character1 = character1;
    }

    public String getCharaterValueId1() {
        return charaterValueId1;
    }

    public void setCharaterValueId1(String charaterValueId1) {
        this.charaterValueId1 = charaterValueId1;
    }

    public String getCharacter2() {
        return character2;
    }

    public void setCharacter2(String character2) {
        this.character2 = character2;
    }

    public String getCharaterValueId2() {
        return charaterValueId2;
    }

    public void setCharaterValueId2(String charaterValueId2) {
        this.charaterValueId2 = charaterValueId2;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public String getSelectPrdType() {
        return selectPrdType;
    }

    public void setSelectPrdType(String selectPrdType) {
        this.selectPrdType = selectPrdType;
    }


    public boolean isSelectTaoCan() {
        return selectTaoCan;
    }

    public void setSelectTaoCan(boolean selectTaoCan) {
        this.selectTaoCan = selectTaoCan;
    }

    public boolean isSelecTZM() {
        return selecTZM;
    }

    public void setSelecTZM(boolean selecTZM) {
        this.selecTZM = selecTZM;
    }

    public String getSelectTaoCanId() {
        return selectTaoCanId;
    }

    public void setSelectTaoCanId(String selectTaoCanId) {
        this.selectTaoCanId = selectTaoCanId;
    }

    /**
     * Starts null, unlike selectTaoCan, which starts false. The id and the flag are set
     * separately.
     */
    private String selectTaoCanId;

    public String getCommodityLabelName() {
        return commodityLabelName;
    }

    public void setCommodityLabelName(String commodityLabelName) {
        this.commodityLabelName = commodityLabelName;
    }


    @Override
    public int hashCode() {
        // When changeQuickRedirect supports this method, its boxed Integer result is returned
        // instead of the local hash.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7549, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        } else {
            // Computes ((h(productCode) + 527) * 31 + h(shopId)) * 31 + h(prdType), where a null
            // field contributes 0. For example, all three null gives 527 * 31 * 31 = 506447.
            // Integer overflow wraps silently, as Java int arithmetic does.
            return (((this.productCode != null ? this.productCode.hashCode() : 0) + 527) * 31 + (this.shopId != null ? this.shopId.hashCode() : 0)) * 31 + (this.prdType != null ? this.prdType.hashCode() : 0);
        }
    }


    @Override
    public boolean equals(Object obj) {
        // When changeQuickRedirect supports this method, its boolean result replaces the
        // comparison below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 7548, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // instanceof is false for null, so equals(null) returns false. Subclasses of
        // EvaluateProductNew pass this check.
        if (!(obj instanceof EvaluateProductNew)) {
            return false;
        } else {
            // TextUtils.equals treats two nulls as equal, so products with null codes in the same
            // fields match. Matching on the same three fields as hashCode keeps equal objects with
            // equal hashes.
            return TextUtils.equals(this.productCode, ((EvaluateProductNew) obj).getProductCode()) &&
                    TextUtils.equals(this.shopId, ((EvaluateProductNew) obj).getShopId()) &&
                    TextUtils.equals(this.prdType, ((EvaluateProductNew) obj).getPrdType());
        }
    }

}
