/*
 * Base for the entrance models: one validity flag, false until a subclass sets it.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

public class MyEbuyBaseInfo {

    /**
     * 数据是否有效
     */
    public boolean isDataOk = false;
}
