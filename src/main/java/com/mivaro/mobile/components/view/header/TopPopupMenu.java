package com.mivaro.mobile.components.view.header;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup that drops from the top of the window: a row of up to two leading items ("top" items)
 * above the other items. Each item is a text with its badge; a tap reports the item and closes
 * the popup.
 */
public class TopPopupMenu {

    /**
     * Told which item was tapped.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(MenuItem menuItem);
    }

    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final List<MenuItem> mTopItems = new ArrayList<MenuItem>();
    private final List<MenuItem> mItems = new ArrayList<MenuItem>();
    private OnItemSelectedListener mListener;

    public TopPopupMenu(Context context) {
        mContext = context;
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
    }

    private MenuItem newItem(int itemId, String title, String iconUrl) {
        MenuItem item = new MenuItem();
        item.setItemId(itemId);
        item.setTitle(title);
        item.setIconUrl(iconUrl);
        return item;
    }

    private MenuItem newItem(int itemId, int titleRes, int iconRes) {
        MenuItem item = newItem(itemId, mContext.getString(titleRes), null);
        item.setIcon(mContext.getResources().getDrawable(iconRes));
        return item;
    }

    public MenuItem addTop(int itemId, int titleRes, int iconRes) {
        MenuItem item = newItem(itemId, titleRes, iconRes);
        mTopItems.add(item);
        return item;
    }

    public MenuItem addTop(int itemId, String title, String iconUrl) {
        MenuItem item = newItem(itemId, title, iconUrl);
        mTopItems.add(item);
        return item;
    }

    public MenuItem add(int itemId, int titleRes, int iconRes) {
        MenuItem item = newItem(itemId, titleRes, iconRes);
        mItems.add(item);
        return item;
    }

    public MenuItem add(int itemId, String title, String iconUrl) {
        MenuItem item = newItem(itemId, title, iconUrl);
        mItems.add(item);
        return item;
    }

    public void removeAllMenuItems() {
        mTopItems.clear();
        mItems.clear();
    }

    /**
     * Sets the badge text of every item with the id; null hides the badge.
     */
    public void updateMessageItem(int itemId, String message) {
        for (MenuItem item : mTopItems) {
            if (item.getItemId() == itemId) {
                item.setMarkText(message);
            }
        }
        for (MenuItem item : mItems) {
            if (item.getItemId() == itemId) {
                item.setMarkText(message);
            }
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private View createRow(List<MenuItem> items) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (final MenuItem item : items) {
            if (!item.isVisible()) {
                continue;
            }
            TextView text = new TextView(mContext);
            String title = item.getTitle() == null ? "" : item.getTitle();
            // A badge shows as a number in brackets, an empty one as a dot.
            if (item.getMarkText() != null) {
                title += TextUtils.isEmpty(item.getMarkText()) ? " \u2022" : " (" + item.getMarkText() + ")";
            }
            text.setText(title);
            text.setTextColor(0xff222222);
            text.setGravity(Gravity.CENTER);
            text.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            // Five items share the width, so the sides get little padding and the words stay whole.
            float density = mContext.getResources().getDisplayMetrics().density;
            text.setTextSize(12);
            text.setPadding((int) (2 * density), (int) (12 * density), (int) (2 * density), (int) (12 * density));
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onItemSelected(item);
                    }
                }
            });
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    /**
     * Shows the popup at the top of the window; the anchor is not needed and may be null.
     */
    public void show(View anchor) {
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        if (!mTopItems.isEmpty()) {
            content.addView(createRow(mTopItems));
        }
        content.addView(createRow(mItems));
        mPopupWindow.setContentView(content);
        View parent = anchor;
        if (parent == null && mContext instanceof Activity) {
            parent = ((Activity) mContext).getWindow().getDecorView();
        }
        if (parent != null) {
            mPopupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
        }
    }

    public void dismiss() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
