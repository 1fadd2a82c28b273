/*
 * Serializable description of one tab: unselected and selected icon URLs, a name, and tjbkg,
 * tjbbjt, eleID and modID strings, with no logic.
 */
package com.mivaro.mobile.snjsbhome.home.bean;

import java.io.Serializable;

public class JsbHomeTabListItemBean implements Serializable {

    /**
     * 未选中的图标url
     */
    public String imageUrl;
    /**
     * 选中的图标url
     */
    public String imageUrl2;
    /**
     * tab名
     */
    public String name;
    public String tjbkg;
    public String tjbbjt;
    public String eleID;
    public String modID;

    private static final long serialVersionUID = -7470235133663991244L;
}
