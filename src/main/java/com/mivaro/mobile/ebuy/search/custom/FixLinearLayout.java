/*
 * A LinearLayout that zeroes the top inset before default system-window fitting, so only the left,
 * right and bottom insets can turn into padding.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FixLinearLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FixLinearLayout(Context context) {
        super(context);
    }

    public FixLinearLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public FixLinearLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    /**
     * 拦截掉上边距，不添加顶部padding
     */
    @Override
    public boolean fitSystemWindows(Rect insets) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{insets}, this, changeQuickRedirect, false, 9584, new Class[]{Rect.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The insets rectangle is changed in place before the parent method reads it, which is how
        // the top value is kept out of the padding.
        insets.top = 0;
        return super.fitSystemWindows(insets);
    }
}
