/*
 * Plain holder that Gson fills by reflection: each private field takes the JSON value whose key
 * equals the field name, and the class has no constructor or setters of its own. The outer object
 * carries retCode and errMsg beside pkgList. Each PkgListBean carries one package with its own
 * ItemListBean products and LogisticModel tracking entries. Keys absent from the response leave
 * their fields null, or false for isClose.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.model;

import com.mivaro.mobile.ebuy.transaction.order.model.logistics.BannerPickupModel;

import java.util.List;

/**
 * The packages of the user's orders shown in the logistics banner (queryMyPkgList), read by Gson
 * from the whole response.
 */
public class MyOrderBannerDetailList {
    private String retCode;
    private String errMsg;
    /**
     * Renaming any of these fields changes the JSON key Gson looks for, so the field then stays
     * null.
     */
    private List<PkgListBean> pkgList;

    public String getRetCode() {
        return retCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public List<PkgListBean> getPkgList() {
        return pkgList;
    }

    /**
     * One package: its order, carrier, status, address, risk tip, goods and tracking entries.
     */
    public static class PkgListBean {
        private String orderId;
        private String omsOrderId;
        private String vendorCode;
        private String pkgStatus;
        private String expCompName;
        private String expNo;
        private String sendTime;
        private String receiverAddr;
        private String riskTip;
        private List<ItemListBean> itemList;
        /**
         * Tracking entries take whatever shape LogisticModel declares; Gson builds them from the
         * same response.
         */
        private List<LogisticModel> logisticList;
        /** Set once the user closed the risk tip of this package. */
        public boolean isClose;
        /**
         * Public and assignable, unlike the getter-only fields above; Gson fills it from the
         * pickUpInfo key like the rest.
         */
        public BannerPickupModel pickUpInfo;

        public String getOrderId() {
            return orderId;
        }

        public String getOmsOrderId() {
            return omsOrderId;
        }

        public String getVendorCode() {
            return vendorCode;
        }

        public String getPkgStatus() {
            return pkgStatus;
        }

        public String getExpCompName() {
            return expCompName;
        }

        public String getExpNo() {
            return expNo;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getReceiverAddr() {
            return receiverAddr;
        }

        public String getRiskTip() {
            return riskTip;
        }

        /**
         * Returns null when the package has no itemList in the response.
         */
        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public List<LogisticModel> getLogisticList() {
            return logisticList;
        }

        /**
         * One product of the package.
         */
        public static class ItemListBean {
            private String productName;
            private String partNumber;
            private String vendorId;
            /**
             * qty stays the string that was sent; callers parse it before counting.
             */
            private String qty;
            private String productImgUrl;

            public String getProductName() {
                return productName;
            }

            public String getPartNumber() {
                return partNumber;
            }

            public String getVendorId() {
                return vendorId;
            }

            public String getQty() {
                return qty;
            }

            public String getProductImgUrl() {
                return productImgUrl;
            }
        }
    }
}
