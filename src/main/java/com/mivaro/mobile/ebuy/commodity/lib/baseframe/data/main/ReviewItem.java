/*
 * Review record for one commodity, Serializable so it can be passed whole. Every public field is
 * final and set once by the constructor.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import java.io.Serializable;

public class ReviewItem implements Serializable {
    public final String nickName;
    public final String commodityReviewId;
    public final int score;
    /**
     * 内容
     */
    public final String contentStr;
    /**
     * 图片
     */
    public final String imageBigUrl;
    public final String imageId;
    /**
     * 商品编码
     */
    public final String commodityCode;
    public final String index;

    private boolean isReport;

    /**
     * Argument order differs from field order: commodityCode comes fifth, before imageBigUrl, and
     * content is stored in contentStr. Positional calls must follow this signature.
     */
    public ReviewItem(String nickName,
                      String commodityReviewId,
                      int score,
                      String content,
                      String commodityCode,
                      String imageBigUrl,
                      String imageId,
                      String index) {
        this.nickName = nickName;
        this.commodityReviewId = commodityReviewId;
        this.score = score;
        this.contentStr = content;
        this.imageBigUrl = imageBigUrl;
        this.imageId = imageId;
        this.commodityCode = commodityCode;
        this.index = index;
    }

}
