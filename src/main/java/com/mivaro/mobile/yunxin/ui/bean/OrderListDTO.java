/*
 * Wraps one page of order entries together with its page number and record total, each stored
 * exactly as the setters receive it.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class OrderListDTO implements Serializable {
    private List<OrderInfoDialogEntity> orderInfoDialogEntityList;
    /**
     * Both counters are strings and are never parsed here, so a caller must convert a page number
     * before comparing it or doing arithmetic with it.
     */
    private String currentPageNumber;
    private String totalRecord;

    public List<OrderInfoDialogEntity> getOrderInfoDialogEntityList() {
        return orderInfoDialogEntityList;
    }

    public void setOrderInfoDialogEntityList(List<OrderInfoDialogEntity> orderInfoDialogEntityList) {
        this.orderInfoDialogEntityList = orderInfoDialogEntityList;
    }

    public String getCurrentPageNumber() {
        return currentPageNumber;
    }

    public void setCurrentPageNumber(String currentPageNumber) {
        this.currentPageNumber = currentPageNumber;
    }

    public String getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(String totalRecord) {
        this.totalRecord = totalRecord;
    }

    /**
     * An empty nested type with no fields or methods, and nothing in this class refers to it.
     */
    public static class Collection implements Serializable {
    }
}
