/*
 * Describes one row to draw in an order-detail list: its type, its layout, its position and its
 * index within a group. It also records whether the row is the first or last of that group. One
 * constructor marks a lone row as both first and last, and the other works these flags out from
 * the index and the group size.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 封装订单详情填充数据
 *
 */
public class TSOrderDetailDrawModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int orderDetailType;

    private int orderDetailLayout;

    private int position;

    private int index;

    private boolean isFirst;

    private boolean isLast;

    private boolean isProductBottomHasOtherView;


    /**
     * Used for a row with no siblings: isFirst and isLast are both true, and
     * isProductBottomHasOtherView stays false.
     */
    public TSOrderDetailDrawModel(int orderDetailType, int orderDetailLayout, int position,int index) {
        this.orderDetailType = orderDetailType;
        this.orderDetailLayout = orderDetailLayout;
        this.position = position;
        this.index = index;
        this.isFirst = true;
        this.isLast = true;
    }

    /**
     * index is zero-based within a group of size rows. For example, size 3 makes index 0 first,
     * index 2 last and index 1 neither, while size 1 with index 0 makes the row both. The
     * bottom-view flag is kept only for the last row and stays false for all others.
     */
    public TSOrderDetailDrawModel(int orderDetailType, int orderDetailLayout, int position, int index, int size,boolean isProductBottomHasOtherView) {
        this.orderDetailType = orderDetailType;
        this.orderDetailLayout = orderDetailLayout;
        this.position = position;
        this.index = index;
        this.isFirst = false;
        this.isLast = false;
        if(size==index+1){
            this.isLast = true;
            this.isProductBottomHasOtherView = isProductBottomHasOtherView;
        }

        if(index==0){
            this.isFirst = true;
        }
    }

    public int getOrderDetailType() {
        return orderDetailType;
    }

    public int getOrderDetailLayout() {
        return orderDetailLayout;
    }

    public int getPosition() {
        return position;
    }

    public int getIndex() {
        return index;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isLast() {
        return isLast;
    }

    public boolean isProductBottomHasOtherView() {
        return isProductBottomHasOtherView;
    }
}
