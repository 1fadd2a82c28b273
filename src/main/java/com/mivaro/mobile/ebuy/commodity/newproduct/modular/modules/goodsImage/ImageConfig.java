/*
 * Mutable holder for a column count (default 8), a position and a total (both default 0) and a
 * title (default empty); the setters store values as given, with no range checks.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.goodsImage;

import com.meituan.robust.ChangeQuickRedirect;

public class ImageConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int columnCount = 8;
    private int position = 0;
    private int total = 0;
    private String title = "";

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
