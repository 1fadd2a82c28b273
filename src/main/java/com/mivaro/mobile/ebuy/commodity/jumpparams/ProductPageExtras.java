/*
 * Plain holder of page-jump values with public, mutable fields.
 */
package com.mivaro.mobile.ebuy.commodity.jumpparams;

public class ProductPageExtras {
    public String gId;
    public String comeFromPage;

    // 作为 isSWL 传给目标页
    public boolean swl;
}
