/*
 * A FrameLayout that, on API 21 and later, fits system windows but keeps only the bottom
 * system-window inset, zeroing left, top and right in both the legacy fitSystemWindows path and
 * the onApplyWindowInsets path. The default padding can then push content up from the bottom while
 * nothing is added at the top or sides. Both overrides first ask PatchProxy and return its result
 * when it reports the call as handled.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 解决沉浸式状态栏后，输入法弹起被顶的问题
 */
public class RestoreSoftInputView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RestoreSoftInputView(Context context) {
        this(context, null);
    }

    public RestoreSoftInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RestoreSoftInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Without this flag the frame would not turn the insets handled below into padding; older
        // API levels keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setFitsSystemWindows(true);
        }
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{insets}, this, changeQuickRedirect, false, 15792, new Class[]{Rect.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Example: insets (0, 60, 0, 700) become (0, 0, 0, 700), so only bottom padding is
            // applied.
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{insets}, this, changeQuickRedirect, false, 15793, new Class[]{WindowInsets.class}, WindowInsets.class);
        if (result.isSupported) {
            return (WindowInsets) result.result;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // replaceSystemWindowInsets returns a new object, so the result must be reassigned
            // before it is passed on.
            insets = insets.replaceSystemWindowInsets(0,
                    0,
                    0,
                    insets.getSystemWindowInsetBottom());
            return super.onApplyWindowInsets(insets);
        } else {
            return onApplyWindowInsets(insets);
        }
    }

}
