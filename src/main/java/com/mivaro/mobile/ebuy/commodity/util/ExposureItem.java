package com.mivaro.mobile.ebuy.commodity.util;

/**
 * One exposure waiting in ExposureQueue: the module and element shown, for which product and shop.
 */
public class ExposureItem {
    private String moduleName;
    private String elementName;
    private String productCode;
    private String shopCode;

    public String getModuleName() {
        return moduleName;
    }

    public String getElementName() {
        return elementName;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getShopCode() {
        return shopCode;
    }
}
