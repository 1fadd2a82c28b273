package com.mivaro.mobile.ebuy.evaluate.model;

/**
 * How many found one review useful, as the server counted it, with the caller's business type.
 */
public class UsefulReplyInfo {

    public final int bizType;

    public final int usefulCount;

    public final String commodityReviewId;

    public UsefulReplyInfo(int bizType, int usefulCount, String commodityReviewId) {
        this.bizType = bizType;
        this.usefulCount = usefulCount;
        this.commodityReviewId = commodityReviewId;
    }
}
