package com.mivaro.mobile.ebuy.transaction.order.myorder.model;

/**
 * How many bought products still wait for a review: all of them, and those bought online.
 */
public class WaitEvaNumInfo {
    public int totalCount;
    public int onLineCount;

    public WaitEvaNumInfo(int totalCount, int onLineCount) {
        this.totalCount = totalCount;
        this.onLineCount = onLineCount;
    }
}
