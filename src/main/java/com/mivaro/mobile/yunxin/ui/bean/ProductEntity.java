/*
 * Holds display data for one product as nine string fields, each set and read through a plain
 * getter and setter with no checks or conversions.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class ProductEntity implements Serializable {
    private String GName;
    private String hot;
    /**
     * Price and qualityStar are text and nothing here parses them, so a caller that sorts or
     * compares by them must convert first.
     */
    private String price;
    private String qualityStar;
    private String imageUrl;
    /**
     * url and GUrl are separate fields with no link between them, so setting one leaves the other
     * unchanged.
     */
    private String url;
    private String GUrl;
    private String topTip;
    /**
     * Both tips are independent optional strings that read null until set.
     */
    private String bottomTip;

    public String getGName() {
        return GName;
    }

    public void setGName(String GName) {
        this.GName = GName;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQualityStar() {
        return qualityStar;
    }

    public void setQualityStar(String qualityStar) {
        this.qualityStar = qualityStar;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGUrl() {
        return GUrl;
    }

    public void setGUrl(String GUrl) {
        this.GUrl = GUrl;
    }

    public String getTopTip() {
        return topTip;
    }

    public void setTopTip(String topTip) {
        this.topTip = topTip;
    }

    public String getBottomTip() {
        return bottomTip;
    }

    public void setBottomTip(String bottomTip) {
        this.bottomTip = bottomTip;
    }
}
