/*
 * A LinearLayout that builds one child per adapter item and forwards each child's click to a
 * single shared OnClickListener.
 */
package com.mivaro.mobile.ebuy.commodity.home.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImgeSwitchLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnClickListener itemClickListener;

    public ImgeSwitchLayout(Context context) {
        super(context);
    }

    public ImgeSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 4979, new Class[]{BaseAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty adapter leaves the current children in place. Otherwise all children are
        // dropped and rebuilt from scratch, with no view recycling.
        if (adapter != null && adapter.getCount() != 0) {
            removeAllViews();
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                View child = adapter.getView(i, null, null);
                // The index tag lets the click listener tell which item was clicked, since it
                // receives only the child view.
                child.setTag(Integer.valueOf(i));
                child.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4980, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The field is read at click time, so setOnItemClickListener works whether
                        // it is called before or after setAdapter. A null listener makes clicks do
                        // nothing.
                        if (itemClickListener != null) {
                            itemClickListener.onClick(v);
                        }
                    }
                });
                addView(child);
            }
        }
    }

    public void setOnItemClickListener(OnClickListener listener) {
        itemClickListener = listener;
    }
}
