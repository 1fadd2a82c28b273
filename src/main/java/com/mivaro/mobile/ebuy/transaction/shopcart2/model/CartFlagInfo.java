/*
 * Plain holder for a cart selection result's label and clickable flag.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.model;

/**
 * 购物车选中结果信息模型
 */
public class CartFlagInfo {
    public String label; //选中结果信息的显示文案
    public boolean enabled; //是否可点击
}
