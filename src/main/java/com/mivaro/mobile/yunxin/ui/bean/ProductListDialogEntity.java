/*
 * Holds one product entry for a list as six strings with plain accessors; each is null until set
 * and is stored without checks.
 */
package com.mivaro.mobile.yunxin.ui.bean;

import java.io.Serializable;
import java.util.*;

public class ProductListDialogEntity implements Serializable {
    /**
     * The code, shop code, URL and image are independent values; the class does not build the URL
     * or the image from the codes.
     */
    private String cmmdtyCode;
    private String shopCode;
    private String cmmdtyUrl;
    private String cmmdtyImg;
    private String cmmdtyName;
    /**
     * Text that is never parsed here, so a caller must convert it before any arithmetic.
     */
    private String price;

    public String getCmmdtyCode() {
        return cmmdtyCode;
    }

    public void setCmmdtyCode(String cmmdtyCode) {
        this.cmmdtyCode = cmmdtyCode;
    }

    public String getShopCode() {
        return shopCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public String getCmmdtyUrl() {
        return cmmdtyUrl;
    }

    public void setCmmdtyUrl(String cmmdtyUrl) {
        this.cmmdtyUrl = cmmdtyUrl;
    }

    public String getCmmdtyImg() {
        return cmmdtyImg;
    }

    public void setCmmdtyImg(String cmmdtyImg) {
        this.cmmdtyImg = cmmdtyImg;
    }

    public String getCmmdtyName() {
        return cmmdtyName;
    }

    public void setCmmdtyName(String cmmdtyName) {
        this.cmmdtyName = cmmdtyName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
