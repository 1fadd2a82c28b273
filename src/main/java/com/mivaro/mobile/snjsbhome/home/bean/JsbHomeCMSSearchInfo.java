/*
 * Serializable set of public strings: a searchWord plus modID, eleID and the tjbbjt, tjbkg and
 * tjbys values, with no parsing or logic.
 */
package com.mivaro.mobile.snjsbhome.home.bean;

import java.io.Serializable;

/**
 * 首页cms搜索框的属性信息
 *   中前置店铺搜索
 */
public class JsbHomeCMSSearchInfo implements Serializable {
    private static final long serialVersionUID = -7092680609227935264L;
    public String searchWord;
    public String modID;
    public String eleID;
    public String tjbbjt;
    public String tjbkg;
    public String tjbys;
}
