/*
 * A serializable wrapper around one list of entries, each holding an actId, productCode,
 * venderCode, minAmount and itemName as strings, with plain getters and setters and no checks.
 */
package com.mivaro.mobile.yunxin.ui.bean.commodity;

import java.io.Serializable;
import java.util.*;

public class PgsChannelEnrollsEntity implements Serializable {
    /**
     * Null until set, and stored by reference, so the setter's caller and later readers share the
     * same list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String actId;
        private String productCode;
        private String venderCode;
        /**
         * Kept as text; nothing here parses it, so a null or non-numeric value passes through
         * unchanged.
         */
        private String minAmount;
        private String itemName;

        public String getActId() {
            return actId;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getVenderCode() {
            return venderCode;
        }

        public void setVenderCode(String venderCode) {
            this.venderCode = venderCode;
        }

        public String getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(String minAmount) {
            this.minAmount = minAmount;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }
    }

    /**
     * Declares no fields or methods, so an instance carries only its type.
     */
    public static class Collection implements Serializable {
    }
}
