package com.mivaro.mobile.yunxin.ui.album;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;

/**
 * Holds selection state shared across the whole process: a static list of chosen items and a flag
 * set and read through the two static accessors, with no synchronization around either.
 */
public class AlbumState {
    /**
     * 全局选中的图片列表
     */
    public static final ArrayList<ImageItem> selectedItems = new ArrayList<>();
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean selectionActive = false;

    public static void setSelectionActive(boolean active) {
        selectionActive = active;
    }

    public static boolean isSelectionActive() {
        return selectionActive;
    }
}
