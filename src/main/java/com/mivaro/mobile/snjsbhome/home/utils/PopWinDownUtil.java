/*
 * Shows one drop-down PopupWindow below a tab container, shared through a static instance and a
 * static window. Callers get the instance from createPop, give it a content view, then call show,
 * which builds the window on first use and drops it under tabContainer. init reads contentView
 * when it builds the window, so setContentView must come before the first show. A later content
 * change only takes effect after hide or recycleView clears the window.
 */
package com.mivaro.mobile.snjsbhome.home.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * the popwindow util
 */

public class PopWinDownUtil {

    /**
     * Static, so every instance and every createPop call share one window.
     */
    private static PopupWindow popupWindow;
    private View contentView;
    private View relayView;
    private View tabContainer;
    private static PopWinDownUtil popWinDownUtil;

    private PopWinDownUtil(View relayView, View tabContainer) {
        this.relayView = relayView;
        this.tabContainer = tabContainer;
    }

    /**
     * create popwindow util;
     */
    public static PopWinDownUtil createPop(View relayView, View tabContainer) {
        // This only dismisses the window. The same views keep the instance, its content view and
        // its window.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // A new instance, with no content view and no window yet, is built on first use, after
        // recycleView, or for other views.
        if (popWinDownUtil == null || popWinDownUtil.relayView != relayView
                || popWinDownUtil.tabContainer != tabContainer) {
            popupWindow = null;
            popWinDownUtil = new PopWinDownUtil(relayView, tabContainer);
        }
        return popWinDownUtil;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * The window is cleared only when it is showing; a built but hidden window stays and is reused
     * by the next show.
     */
    public void hide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * init the popwindow
     */
    public void init() {
        // Starts full size and focusable, then the height drops to wrap content, so the window
        // spans the width but only its content's height.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // A transparent background together with outside touch lets a tap outside the window
        // dismiss it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);

    }

    public boolean isShowing() {
        // Returns false when no window exists, as after hide, recycleView, or before the first
        // show.
        return popupWindow != null && popupWindow.isShowing();
    }

    public void recycleView() {
        relayView = null;
        // Clearing the statics makes the next createPop build a fresh instance and the next show
        // build a fresh window.
        popupWindow = null;
        popWinDownUtil = null;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void show() {
        if (popupWindow == null) {
            init();
        }
        // After recycleView, show returns here with the window built but not shown.
        if (relayView == null) {
            return;
        }
        // Nothing is shown unless the anchor sits in an Activity that is not finishing.
        if (relayView.getContext() != null
                && relayView.getContext() instanceof Activity
                && !((Activity) relayView.getContext()).isFinishing()) {
            int i = relayView.getHeight();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int id = relayView.getContext().getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = relayView.getContext().getApplicationContext().getResources().getDimensionPixelSize(id);
                int tabContainer1 = tabContainer.getHeight();
                // The -45 dp offset moves the window up so it overlaps the bottom of tabContainer;
                // the same placement is used on every API level.
                popupWindow.showAsDropDown(tabContainer,0,
                        DimenUtils.dip2px(relayView.getContext(),-45));
            } else {
                popupWindow.showAsDropDown(tabContainer,0,DimenUtils.dip2px(relayView.getContext(),-45));
            }
        }

    }


}
