/*
 * Pairs a text value with two int values and a position through plain getters and setters. The int
 * fields start at 0 and gifContent at null until they are set.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class GifResourseEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String gifContent;
    private int photoRes;
    private int gifRes;
    private int position;

    public String getGifContent() {
        return gifContent;
    }

    public void setGifContent(String gifContent) {
        this.gifContent = gifContent;
    }

    public int getPhotoRes() {
        return photoRes;
    }

    public void setPhotoRes(int photoRes) {
        this.photoRes = photoRes;
    }

    public int getGifRes() {
        return gifRes;
    }

    public void setGifRes(int gifRes) {
        this.gifRes = gifRes;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
