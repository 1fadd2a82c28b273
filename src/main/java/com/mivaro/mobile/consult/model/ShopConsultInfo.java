/*
 * Adds shop code and name, which openShopConsult puts into its bundle.
 */
package com.mivaro.mobile.consult.model;

public class ShopConsultInfo extends ConsultBaseInfo {
    public String shopCode;
    public String shopName;
}
