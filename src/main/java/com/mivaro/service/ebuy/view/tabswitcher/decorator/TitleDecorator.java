/*
 * Mutable title style that AbstractIndicator reads while it builds tabs: selected and unselected
 * text sizes in sp, the matching colours and side padding in dp. Each setter returns this so calls
 * can be chained. The string colour setter falls back to the current value for input it cannot
 * read, and the int setters store their values unchecked.
 */
package com.mivaro.service.ebuy.view.tabswitcher.decorator;

import android.graphics.Color;

/** Look of the tab titles: sizes (sp) and colours when selected and not, and side padding. */
public class TitleDecorator {

    private int selectedTextSize = 16;
    private int unSelectedTextSize = 14;
    private int selectedTextColor = Color.parseColor("#F03426");
    private int unSelectedTextColor = Color.parseColor("#222222");
    /**
     * In dp; AbstractIndicator multiplies it by screen density, so 8dp at density 2.0 gives 16px
     * on the left and on the right.
     */
    private int textXPaddingDp = 8;

    public TitleDecorator setTextSize(int selectedSp, int unSelectedSp) {
        this.selectedTextSize = selectedSp;
        this.unSelectedTextSize = unSelectedSp;
        return this;
    }

    public TitleDecorator setTextColor(int selected, int unSelected) {
        this.selectedTextColor = selected;
        this.unSelectedTextColor = unSelected;
        return this;
    }

    /** Colours as "#RRGGBB"; an unreadable one keeps its previous value. */
    public TitleDecorator setTextColor(String selected, String unSelected) {
        // Each colour falls back on its own, so ("bad", "#000000") keeps the old selected colour
        // but still updates the unselected one.
        this.selectedTextColor = parse(selected, selectedTextColor);
        this.unSelectedTextColor = parse(unSelected, unSelectedTextColor);
        return this;
    }

    private static int parse(String color, int fallback) {
        try {
            // Color.parseColor throws IllegalArgumentException for an unknown string and
            // NullPointerException for null; both lead to the fallback.
            return Color.parseColor(color);
        } catch (IllegalArgumentException | NullPointerException e) {
            return fallback;
        }
    }

    public TitleDecorator setTextXPaddingDp(int dp) {
        this.textXPaddingDp = dp;
        return this;
    }

    public int getSelectedTextSize() {
        return selectedTextSize;
    }

    public int getUnSelectedTextSize() {
        return unSelectedTextSize;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public int getUnSelectedTextColor() {
        return unSelectedTextColor;
    }

    public int getTextXPaddingDp() {
        return textXPaddingDp;
    }
}
