/*
 * Serializable holder of three strings: background, selectedTextColor and unselectedColor, with no
 * logic.
 */
package com.mivaro.mobile.snjsbhome.home.bean;

import java.io.Serializable;

/**
 * 首页tab框架的属性信息
 */
public class JsbHomeCMSTabBean implements Serializable {
    private static final long serialVersionUID = -4288824131504140945L;
    public String background;
    public String selectedTextColor;
    public String unselectedColor;
}
