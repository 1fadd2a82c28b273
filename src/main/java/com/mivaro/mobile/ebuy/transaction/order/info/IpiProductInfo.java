/*
 * Groups read-only accessor interfaces for vendor code, order type, product detail and product
 * flags. IpiProductDetail links to IpiCommodityFlags through getIPICommodityFlag, so an
 * implementation of the detail interface must also supply a flags object.
 */
package com.mivaro.mobile.ebuy.transaction.order.info;

public interface IpiProductInfo {

    public interface IpiVendorInfo  {
        //供应商代码
        public String getIPIVendorCode();
    }

    public interface IpiOrderInfo {
        //IPI订单类型
        public String getIPIOrderType();
    }

    public interface IpiProductDetail {
        //IPI商品编码
        public String getIPIPartNumber();

        //IPI商品图片地址
        public String getIPIProductImgUrl();

        //优惠券图片地址
        public String getIPICouponPictureUrl();

        //货源商供应商Code
        public String getIPISupplierCode();

        public IpiCommodityFlags getIPICommodityFlag();
    }

    public interface IpiCommodityFlags {
        //优惠券标记
        public boolean isIPICouponFlag();
        public boolean isIPILyHwgFlag();
        public boolean isIPIYbFlag();
        public boolean isIPIHyFlag();
        public boolean isIPIWdFlag();
        public boolean isIPIFsFlag();
        public boolean isIPIMptmFlag();
    }

}
