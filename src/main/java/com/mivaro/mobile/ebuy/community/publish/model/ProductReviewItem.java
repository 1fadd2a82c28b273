/*
 * Carries one product's review outcome, filled only through setters: score, product image,
 * activity flag and an earned count. It is Serializable so it can travel inside
 * PublishReviewResult.
 */
package com.mivaro.mobile.ebuy.community.publish.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 订单商品评价信息
 */
public class ProductReviewItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Double, so an unset score stays null rather than 0.
     */
    private Double score; // 评分
    private String productImgUrl; // 商品图片
    private String activityFlag; // 活动标识
    private int reCloudDrill; // 获得云钻

    public void setScore(Double score) {
        this.score = score;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public void setActivityFlag(String activityFlag) {
        this.activityFlag = activityFlag;
    }

    public void setReCloudDrill(int reCloudDrill) {
        this.reCloudDrill = reCloudDrill;
    }
}
