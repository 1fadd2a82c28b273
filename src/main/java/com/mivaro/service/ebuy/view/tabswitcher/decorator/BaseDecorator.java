package com.mivaro.service.ebuy.view.tabswitcher.decorator;

import android.graphics.Color;

/** Look of the tab bar itself: its background and whether tabs scroll or share the width. */
public class BaseDecorator {

    public enum TileMode {
        /** Tabs keep their own width and the bar scrolls. */
        SCROLL,
        /** Tabs share the bar's width equally. */
        FIXED
    }

    private int tabsBgColor = Color.TRANSPARENT;
    private TileMode tileMode = TileMode.SCROLL;

    public BaseDecorator setTabsBgColor(String color) {
        try {
            this.tabsBgColor = Color.parseColor(color);
        } catch (IllegalArgumentException | NullPointerException ignored) {
            // An unreadable colour keeps the previous one.
        }
        return this;
    }

    public BaseDecorator setTabsBgColor(int color) {
        this.tabsBgColor = color;
        return this;
    }

    public int getTabsBgColor() {
        return tabsBgColor;
    }

    public BaseDecorator setTileMode(TileMode tileMode) {
        this.tileMode = tileMode == null ? TileMode.SCROLL : tileMode;
        return this;
    }

    public TileMode getTileMode() {
        return tileMode;
    }
}
