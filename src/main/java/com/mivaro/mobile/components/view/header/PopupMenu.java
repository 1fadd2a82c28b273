/*
 * Forwards each menu call to a PopupMenuImp2 created once in the constructor, so items, badges,
 * visibility and showing behave however that class does. The two shorter constructors fill in
 * isNewStyle true and alphaNoChange false before delegating.
 */
package com.mivaro.mobile.components.view.header;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The header's satellite menu, a popup of page shortcuts. The popup itself is PopupMenuImp2.
 */
public class PopupMenu {

    /**
     * Told which item was tapped.
     */
    public interface OnItemSelectedListener {
        /**
         * Registered through setOnItemSelectedListener and handed straight to the implementation,
         * which decides when it is called.
         */
        void onItemSelected(MenuItem menuItem);
    }

    /**
     * Typed by IPopupMenu, and only part of that interface is forwarded here; setContentView,
     * setWidth, setDropDownOff, backgroundAlpha and the two-argument add overloads are not
     * reachable through this class.
     */
    private final IPopupMenu mImpl;

    public PopupMenu(Context context) {
        this(context, true);
    }

    public PopupMenu(Context context, boolean isNewStyle) {
        this(context, isNewStyle, false);
    }

    /**
     * @param alphaNoChange true keeps the window behind undimmed
     */
    public PopupMenu(Context context, boolean isNewStyle, boolean alphaNoChange) {
        // The implementation is fixed for the menu's lifetime; every public method below passes
        // its arguments to it unchanged.
        mImpl = new PopupMenuImp2(context, isNewStyle, alphaNoChange);
    }

    public void setBlackTheme(boolean blackTheme) {
        mImpl.setBlackTheme(blackTheme);
    }

    public MenuItem add(int itemId, int titleRes, int iconRes) {
        return mImpl.add(itemId, titleRes, iconRes);
    }

    public MenuItem add(int itemId, int titleRes, int iconRes, int giftIconRes) {
        return mImpl.add(itemId, titleRes, iconRes, giftIconRes);
    }

    public MenuItem add(int itemId, String title, String iconUrl) {
        return mImpl.add(itemId, title, iconUrl);
    }

    public MenuItem add(int itemId, String title, Drawable icon) {
        return mImpl.add(itemId, title, icon);
    }

    public void removeAllMenuItems() {
        mImpl.removeAllMenuItems();
    }

    public void updateMessageItem(int itemId, String message) {
        mImpl.updateMessageItem(itemId, message);
    }

    public void setMenuItemVisible(int itemId, boolean isVisible) {
        mImpl.setMenuItemVisible(itemId, isVisible);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mImpl.setOnItemSelectedListener(listener);
    }

    public void show(View anchor) {
        mImpl.show(anchor);
    }

    public void dismiss() {
        mImpl.dismiss();
    }
}
