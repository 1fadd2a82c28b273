/*
 * Keeps MenuItem entries in add order and draws them on show as a white vertical column of text
 * rows in a focusable PopupWindow under the anchor. Row taps go through select, which closes the
 * window before it tells the listener. The message item is the one most recently added through a
 * badge overload. updateMsgNum changes only that item's flags, and the new badge appears only when
 * show next builds the rows. onDestory dismisses and drops the window; the items and the listener
 * remain.
 */
package com.mivaro.mobile.ucwv.ui.title;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The web page's more-menu: a drop-down list under the menu button. The message item (added
 * with a badge) shows a dot or its count.
 */
public class WebViewPopupMenu implements IWebViewMoreMenu {

    protected final Activity mActivity;
    protected final List<MenuItem> mItems = new ArrayList<>();
    /**
     * Null until a badge overload of add runs; after that, the latest such item, and the only one
     * updateMsgNum touches.
     */
    private MenuItem mMessageItem;
    private OnItemSelectedListener mListener;
    private PopupWindow mPopupWindow;

    public WebViewPopupMenu(Activity activity) {
        mActivity = activity;
    }

    /** An item whose title and icon are set afterwards. */
    public MenuItem add(int itemId) {
        MenuItem item = new MenuItem(itemId);
        // Call order is the row order on show and the index passed to the listener.
        mItems.add(item);
        return item;
    }

    public MenuItem add(int itemId, int titleRes) {
        return add(itemId).setTitle(mActivity.getString(titleRes));
    }

    /** The message item, with a dot. */
    public MenuItem add(int itemId, int titleRes, boolean showDot) {
        MenuItem item = add(itemId, titleRes);
        item.setShowCircle(showDot);
        mMessageItem = item;
        return item;
    }

    /** The message item, with its count. */
    public MenuItem add(int itemId, int titleRes, boolean showMsgNum, String msgNum) {
        MenuItem item = add(itemId, titleRes);
        item.setShowMsgNum(showMsgNum, msgNum);
        mMessageItem = item;
        return item;
    }

    @Override
    public int getSize() {
        return mItems.size();
    }

    public MenuItem getItem(int index) {
        return mItems.get(index);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public void updateMsgNum(boolean showDot, String msgNum) {
        if (mMessageItem == null) {
            return;
        }
        // An empty count means a dot or nothing: the count is cleared and showDot decides. A count
        // such as "3" turns the dot off, so the row reads "Title (3)" and not both.
        if (TextUtils.isEmpty(msgNum)) {
            mMessageItem.setShowMsgNum(false, null);
            mMessageItem.setShowCircle(showDot);
        } else {
            mMessageItem.setShowCircle(false);
            mMessageItem.setShowMsgNum(true, msgNum);
        }
    }

    /** Picks the item at the position, as a tap on it does, and closes the menu. */
    public void select(int index) {
        dismiss();
        // The window closes first in every case; an out-of-range index or a missing listener is
        // then ignored, so select(-1) only closes the menu.
        if (mListener != null && index >= 0 && index < mItems.size()) {
            mListener.onItemSelected(mItems.get(index), index);
        }
    }

    protected String label(MenuItem item) {
        // A null title reads as "". The count wins over the dot: title "Messages" with count "5"
        // gives "Messages (5)", and with only the dot it gives "Messages •".
        String title = item.getTitle() == null ? "" : item.getTitle();
        if (item.isShowMsgNum() && !TextUtils.isEmpty(item.getMsgNum())) {
            return title + " (" + item.getMsgNum() + ")";
        }
        return item.isShowCircle() ? title + " \u2022" : title;
    }

    @Override
    public void show(View anchor) {
        // A finishing activity cannot host the popup, so nothing is shown.
        if (mActivity.isFinishing()) {
            return;
        }
        LinearLayout list = new LinearLayout(mActivity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        // 12dp in pixels, for example 36 px at density 3.0. Rows use it on three sides and twice
        // as much on the right.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                mActivity.getResources().getDisplayMetrics());
        for (int i = 0; i < mItems.size(); i++) {
            // Each click listener needs its own final copy of the position.
            final int index = i;
            MenuItem item = mItems.get(i);
            TextView row = new TextView(mActivity);
            row.setText(label(item));
            row.setTextColor(Color.DKGRAY);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding * 2, padding);
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setCompoundDrawablePadding(padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            list.addView(row);
        }
        // The last argument makes the window focusable, so it takes touches; with the transparent
        // background and outside touches enabled, a tap outside closes it.
        mPopupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onDestory() {
        dismiss();
        // With the window dropped, isShowing reports false until show runs again.
        mPopupWindow = null;
    }
}
