package com.mivaro.mobile.bean.community;

import java.io.Serializable;

/**
 * A review the user wrote for one bought product: its text, picture paths and time, handed in a
 * Bundle to the page that shows or adds to it.
 */
public class EvaluateInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String omsOrderItemId;
    public String productCode;
    public String productReviewId;
    public String evaContent;
    public String[] evaPicPath;
    public String productReviewTime;
}
