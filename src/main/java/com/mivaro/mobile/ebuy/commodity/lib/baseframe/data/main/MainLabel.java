package com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main;

/**
 * A label shown over the main images: its type ("01" for image labels), title, slot ("1" to
 * "4"), and the image position and image count it covers.
 */
public class MainLabel {
    private String type;
    private String title;
    private String slot;
    private int position;
    private int total;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSlot() {
        return slot;
    }

    public int getPosition() {
        return position;
    }

    public int getTotal() {
        return total;
    }
}
