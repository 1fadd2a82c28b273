/*
 * A plain holder for one bubble entry, with a getter and a setter for each string field. It
 * applies no checks or defaults, so fields that were never set stay null.
 */
package com.mivaro.mobile.weex.view.animationKit;

import com.meituan.robust.ChangeQuickRedirect;

public class BubbleItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String productImg;
    private String title;
    private String background;
    private String desc;
    private String descColor;
    /**
     * WXAnimationKit fills this from the JSON key isFullPic and keeps it as the raw string, not as
     * a boolean.
     */
    private String fullPic;

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDescColor() {
        return descColor;
    }

    public void setDescColor(String descColor) {
        this.descColor = descColor;
    }

    public String getFullPic() {
        return fullPic;
    }

    public void setFullPic(String fullPic) {
        this.fullPic = fullPic;
    }


}
