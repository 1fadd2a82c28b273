/*
 * Pairs a group name with a list of CmtyPopProduct entries. Both are set and read directly, the
 * list is held by reference, and each stays null until its setter is called.
 */
package com.mivaro.mobile.ebuy.evaluate.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class PopProductGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public void setProducts(List<CmtyPopProduct> products) {
        this.products = products;
    }

    private List<CmtyPopProduct> products;

    public String getName() {
        return name;
    }

    public List<CmtyPopProduct> getProducts() {
        return products;
    }
}
