/*
 * Holds a response whose data field is a list of image strings.
 */
package com.mivaro.mobile.ebuy.transaction.order.model.common;

import java.util.List;

/**
 * # 查图片
 */
public class ActPicModel {
    public String api;

    public String code;

    public List<String> data;

    public String msg;

}
