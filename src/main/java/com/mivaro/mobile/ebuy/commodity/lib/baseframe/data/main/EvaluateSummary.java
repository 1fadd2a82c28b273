/*
 * Holds review statistics for a product: a total count, a good rate as a double, a new-review
 * count as a string, an order count, and two lists of review entries and top labels. Values go in
 * and out through accessors, and clearLists empties both lists in place. orderShowCount has a
 * setter but no getter here.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.List;

/**
 * 商品评价归纳
 */
public class EvaluateSummary implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stream compatibility depends on this value; altering it breaks deserialization of instances
     * saved earlier.
     */
    private static final long serialVersionUID = 122312L;
    private int reviewCount;
    private double goodRate;

    /**
     * Both lists start null and are replaced wholesale by their setters, which keep the caller's
     * reference.
     */
    private List<FirstGoodEveluateInfo> mReviewList;
    private List<EveLuateToplabel> mLabelList;

    /**
     * 新评价数
     */
    private String newReviewCount;

    /**
     * 历史订单销量
     */
    private int orderShowCount;

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public double getGoodRate() {
        return goodRate;
    }

    public void setGoodRate(double goodRate) {
        this.goodRate = goodRate;
    }

    public List<FirstGoodEveluateInfo> getReviewList() {
        return mReviewList;
    }

    public void setReviewList(List<FirstGoodEveluateInfo> reviewlist) {
        mReviewList = reviewlist;
    }

    public List<EveLuateToplabel> getLabelList() {
        return mLabelList;
    }

    public void setLabelList(List<EveLuateToplabel> labellist) {
        this.mLabelList = labellist;
    }

    public void setOrderShowCount(int orderShowCount) {
        this.orderShowCount = orderShowCount;
    }


    /**
     * Empties each non-null list in place instead of dropping it, so any other holder of the same
     * list, such as the one passed to a setter, sees it emptied too. A null list is skipped.
     * PatchProxy can take over the call first.
     */
    public void clearLists() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5228, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mReviewList != null) {
            mReviewList.clear();
        }
        if (mLabelList != null) {
            mLabelList.clear();
        }
    }

    public String getNewReviewCount() {
        return newReviewCount;
    }

    public void setNewReviewCount(String newReviewCount) {
        this.newReviewCount = newReviewCount;
    }

}
