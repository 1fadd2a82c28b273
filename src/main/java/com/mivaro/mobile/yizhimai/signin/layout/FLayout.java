/*
 * A FrameLayout that, when built from XML, passes its attributes to SigninUtils.applyRpxPadding
 * and requires each child to carry FrameLayoutParams. The XML constructor of FrameLayoutParams
 * passes the child's attributes to SigninUtils.applyRpxLayout. Because checkLayoutParams accepts
 * nothing else, ViewGroup sends any other params through
 * generateLayoutParams(ViewGroup.LayoutParams) when a child is added, which converts them to
 * FrameLayoutParams. Each generate method first asks PatchProxy for a replacement result.
 */
package com.mivaro.mobile.yizhimai.signin.layout;

import app.signin.util.SigninUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FLayout extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Instances created in code skip the padding helper, because there are no attributes to read.
     */
    public FLayout(Context context) {
        super(context);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Even a plain FrameLayout.LayoutParams fails this test, so it gets converted when the
        // child is added.
        return p instanceof FrameLayoutParams;
    }

    public FLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        SigninUtils.applyRpxPadding(this, attrs);
    }

    /**
     * Used for children added without params; such children fill the parent in both directions.
     */
    @Override
    public FrameLayout.LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21329, new Class[0], FrameLayout.LayoutParams.class);
        if (proxyResult.isSupported) return (FrameLayout.LayoutParams) proxyResult.result;

        return new FrameLayoutParams(FrameLayoutParams.MATCH_PARENT, FrameLayoutParams.MATCH_PARENT);
    }

    /**
     * LayoutInflater calls this for every child declared in XML inside this layout, which is how
     * applyRpxLayout reaches those children.
     */
    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 21327, new Class[]{AttributeSet.class}, FrameLayout.LayoutParams.class);
        if (proxyResult.isSupported) return (FrameLayout.LayoutParams) proxyResult.result;
        return new FrameLayoutParams(getContext(), attrs);
    }

    public FLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SigninUtils.applyRpxPadding(this, attrs);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 21328, new Class[]{ViewGroup.LayoutParams.class}, FrameLayout.LayoutParams.class);
        if (proxyResult.isSupported) return (FrameLayout.LayoutParams) proxyResult.result;
        // This is tested before MarginLayoutParams because FrameLayout.LayoutParams extends it;
        // testing in the other order would lose the child's gravity.
        if (p instanceof FrameLayout.LayoutParams) {
            return new FrameLayoutParams((FrameLayout.LayoutParams) p);
        } else if (p instanceof ViewGroup.MarginLayoutParams) {
            return new FrameLayoutParams((ViewGroup.MarginLayoutParams) p);
        }
        // A bare ViewGroup.LayoutParams carries only width and height, so the margins start at
        // zero.
        return new FrameLayoutParams(p);
    }

    public FLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        SigninUtils.applyRpxPadding(this, attrs);
    }

    public static class FrameLayoutParams extends FrameLayout.LayoutParams {
        /**
         * Only this constructor calls applyRpxLayout; the size and copy constructors keep the
         * values they are given.
         */
        public FrameLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            SigninUtils.applyRpxLayout(c, this, attrs);
        }

        public FrameLayoutParams(int width, int height) {
            super(width, height);
        }

        public FrameLayoutParams(FrameLayout.LayoutParams source) {
            super(source);
        }

        public FrameLayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public FrameLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
