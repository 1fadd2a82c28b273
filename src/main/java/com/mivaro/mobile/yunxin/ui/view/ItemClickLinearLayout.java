/*
 * LinearLayout that stores an item click listener through setOnItemClickListener. The listener
 * interface declares no methods, and the class itself never reads the stored value.
 */
package com.mivaro.mobile.yunxin.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;

public class ItemClickLinearLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private OnItemClickListener itemClickListener;

    /**
     * 设置子view点击事件
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    protected ItemClickLinearLayout() {
        super(null);
    }

    public ItemClickLinearLayout(Context context) {
        super(context);
    }

    public ItemClickLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Declares no methods, so any object implementing it can be passed as the listener.
     */
    public interface OnItemClickListener {
    }

}
