/*
 * Carries an order list, a product list and an int tab type side by side. The setters store the
 * given list references, and nothing here ties the tab type to which list is filled.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class ProductListDTO implements Serializable {
    private List<OrderInfoDialogEntity> orderList;
    private List<ProductListDialogEntity> productList;
    /**
     * A primitive, so it reads 0 until set.
     */
    private int tabType;

    public List<OrderInfoDialogEntity> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderInfoDialogEntity> orderList) {
        this.orderList = orderList;
    }

    public List<ProductListDialogEntity> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListDialogEntity> productList) {
        this.productList = productList;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }
}
