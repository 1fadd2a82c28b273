package com.mivaro.mobile.ebuy.search.model;

/**
 * One service label shown on a product: its style, image and where it is placed.
 */
public class ServiceInfo {
    public String pattern;
    public String imageUrl;
    public String labelPlaceArea;
}
