/*
 * Holds the response to a review submission: a quality flag, up to three success messages and the
 * per-product ProductReviewItem list, filled through setters and the live list.
 */
package com.mivaro.mobile.ebuy.community.publish.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

public class PublishReviewResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    private String qualityFlag; //质量奖励标识
    private String successDoc;  //评价提交成功提示信息
    private String successDocFrist;
    private String successDocSecond;
    /**
     * Starts empty and has no setter; getItemModel hands out this same list for callers to fill.
     */
    private ArrayList<ProductReviewItem> itemModel = new ArrayList<>();  //评价提交返回结果

    public ArrayList<ProductReviewItem> getItemModel() {
        return itemModel;
    }


    public void setSuccessDoc(String successDoc) {
        this.successDoc = successDoc;
    }

    /**
     * Writes the field spelled successDocFrist; the setter name and the field name differ.
     */
    public void setSuccessDocFirst(String successDocFrist) {
        this.successDocFrist = successDocFrist;
    }

    public void setSuccessDocSecond(String successDocSecond) {
        this.successDocSecond = successDocSecond;
    }

    public void setQualityFlag(String qualityFlag) {
        this.qualityFlag = qualityFlag;
    }
}
