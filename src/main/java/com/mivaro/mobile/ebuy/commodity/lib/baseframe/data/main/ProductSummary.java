/*
 * Plain public-field holder with no logic: two texts, a total count, untyped review and tag lists,
 * an average score and a has-more flag.
 */
package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

import java.util.List;

public class ProductSummary {
    /**
     * 答案
     */
    public String detailText;

    /**
     * 问题
     */
    public String summaryText;

    public int totalCount;

    /**
     * 热评
     */
    public List<Object> reviewList;

    /**
     * 星级
     */
    public float averageScore;

    public List<Object> tagList;

    public boolean hasMore;

}
