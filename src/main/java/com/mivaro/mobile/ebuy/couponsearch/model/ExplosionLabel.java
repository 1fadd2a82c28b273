/*
 * Plain holder for one label's style, image and placement; Product fills it.
 */
package com.mivaro.mobile.ebuy.couponsearch.model;

/**
 * 爆款标签信息
 *
 */

public class ExplosionLabel {

    public String patternCss;
    public String imageUrl;
    public String labelPlaceArea;


}
