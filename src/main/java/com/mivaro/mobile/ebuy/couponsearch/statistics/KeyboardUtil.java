/*
 * Registers an activity's soft-keyboard show and hide listener with SearchSoftKeyBoardListener.
 * KeyboardListener adds nothing to that type, and a null activity or listener registers nothing.
 */
package com.mivaro.mobile.ebuy.couponsearch.statistics;

import android.app.Activity;

import com.mivaro.mobile.ebuy.search.util.SearchSoftKeyBoardListener;

/**
 * 监听软键盘的弹出和收起：页面可见高度变小超过 200 像素为弹出，恢复为收起（由 SearchSoftKeyBoardListener 检测）
 */
public class KeyboardUtil {

    public interface KeyboardListener extends SearchSoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    }

    public static void addKeyboardListener(Activity activity, KeyboardListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        SearchSoftKeyBoardListener.setListener(activity, listener);
    }
}
