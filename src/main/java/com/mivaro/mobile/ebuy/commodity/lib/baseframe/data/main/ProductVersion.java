/*
 * Serializable holder of a product's color id, version id and product code, set and read through
 * plain accessors.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 商品版本信息，可能包含颜色和型号
 */
public class ProductVersion implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fixed UID keeps serialized forms readable while the fields stay the same; the static
     * changeQuickRedirect is never serialized.
     */
    private static final long serialVersionUID = 12223L;
    private String colorId;
    private String versionId;
    private String productCode;

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}
