/*
 * A LinearLayout that, when inflated with attributes, passes them to SigninUtils.applyRpxPadding
 * and requires each child to carry LinearLayoutParams. The attribute constructor of
 * LinearLayoutParams hands the child's attributes to SigninUtils.applyRpxLayout. Since
 * checkLayoutParams rejects every other type, ViewGroup converts foreign params through
 * generateLayoutParams(ViewGroup.LayoutParams) whenever a child is added. Every generate method
 * asks PatchProxy first and returns its result if a patch handles the call.
 */
package com.mivaro.mobile.yizhimai.signin.layout;

import app.signin.util.SigninUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LLayout extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * With no AttributeSet, padding stays as the framework sets it and no helper is called.
     */
    public LLayout(Context context) {
        super(context);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // A plain LinearLayout.LayoutParams also fails here, so it is rebuilt as
        // LinearLayoutParams when the child is added.
        return p instanceof LinearLayoutParams;
    }

    public LLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        SigninUtils.applyRpxPadding(this, attrs);
    }

    /**
     * Children added without params fill the parent in both directions, whereas LinearLayout's own
     * default wraps content in at least one direction.
     */
    @Override
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21332, new Class[0], LinearLayout.LayoutParams.class);
        if (proxyResult.isSupported) return (LinearLayout.LayoutParams) proxyResult.result;
        return new LinearLayoutParams(LinearLayoutParams.MATCH_PARENT, LinearLayoutParams.MATCH_PARENT);
    }

    /**
     * Called by LayoutInflater for each child declared in XML under this layout, so those children
     * pass through applyRpxLayout.
     */
    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 21330, new Class[]{AttributeSet.class}, LinearLayout.LayoutParams.class);
        if (proxyResult.isSupported) return (LinearLayout.LayoutParams) proxyResult.result;

        return new LinearLayoutParams(getContext(), attrs);
    }

    public LLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SigninUtils.applyRpxPadding(this, attrs);
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 21331, new Class[]{ViewGroup.LayoutParams.class}, LinearLayout.LayoutParams.class);
        if (proxyResult.isSupported) return (LinearLayout.LayoutParams) proxyResult.result;

        // This is checked ahead of MarginLayoutParams, its superclass, so that the copy keeps the
        // child's weight and gravity.
        if (p instanceof LinearLayout.LayoutParams) {
            return new LinearLayoutParams((LinearLayout.LayoutParams) p);
        }
        if (p instanceof ViewGroup.MarginLayoutParams) {
            return new LinearLayoutParams((ViewGroup.MarginLayoutParams) p);
        }
        // Only width and height exist on a bare ViewGroup.LayoutParams, so the margins begin at
        // zero.
        return new LinearLayoutParams(p);
    }

    public LLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        SigninUtils.applyRpxPadding(this, attrs);
    }

    public static class LinearLayoutParams extends LinearLayout.LayoutParams {
        /**
         * This is the only constructor that calls applyRpxLayout; the size and copy constructors
         * take the values as they are.
         */
        public LinearLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            SigninUtils.applyRpxLayout(c, this, attrs);
        }

        public LinearLayoutParams(int width, int height) {
            super(width, height);
        }

        public LinearLayoutParams(LinearLayout.LayoutParams source) {
            super(source);
        }

        public LinearLayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LinearLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
