/*
 * A RelativeLayout that, when created from XML, gives its attributes to
 * SigninUtils.applyRpxPadding and insists that every child hold RelativeLayoutParams. The
 * attribute constructor of RelativeLayoutParams forwards the child's attributes to
 * SigninUtils.applyRpxLayout. Because checkLayoutParams accepts only that type, ViewGroup converts
 * any other params through generateLayoutParams(ViewGroup.LayoutParams) as a child is added. Each
 * generate method returns PatchProxy's result instead whenever a patch reports the call as
 * handled.
 */
package com.mivaro.mobile.yizhimai.signin.layout;

import app.signin.util.SigninUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RLayout extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * There are no attributes here, so the padding helper is not called.
     */
    public RLayout(Context context) {
        super(context);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Even an ordinary RelativeLayout.LayoutParams is rejected, so it is rebuilt as
        // RelativeLayoutParams when the child is added.
        return p instanceof RelativeLayoutParams;
    }

    public RLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        SigninUtils.applyRpxPadding(this, attrs);
    }

    /**
     * Children added without params fill the parent in both directions, whereas RelativeLayout's
     * own default wraps content.
     */
    @Override
    public RelativeLayout.LayoutParams generateDefaultLayoutParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21335, new Class[0], RelativeLayout.LayoutParams.class);
        if (proxyResult.isSupported) return (RelativeLayout.LayoutParams) proxyResult.result;

        return new RelativeLayoutParams(RelativeLayoutParams.MATCH_PARENT, RelativeLayoutParams.MATCH_PARENT);
    }

    /**
     * LayoutInflater calls this for each child written in XML inside this layout, which is how
     * applyRpxLayout reaches them.
     */
    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 21333, new Class[]{AttributeSet.class}, RelativeLayout.LayoutParams.class);
        if (proxyResult.isSupported) return (RelativeLayout.LayoutParams) proxyResult.result;

        return new RelativeLayoutParams(getContext(), attrs);
    }

    public RLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        SigninUtils.applyRpxPadding(this, attrs);
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 21334, new Class[]{ViewGroup.LayoutParams.class}, RelativeLayout.LayoutParams.class);
        if (proxyResult.isSupported) return (RelativeLayout.LayoutParams) proxyResult.result;

        // This is checked first because RelativeLayout.LayoutParams extends MarginLayoutParams;
        // copying it as margins only would drop the child's positioning rules.
        if (p instanceof RelativeLayout.LayoutParams) {
            return new RelativeLayoutParams((RelativeLayout.LayoutParams) p);
        }
        if (p instanceof ViewGroup.MarginLayoutParams) {
            return new RelativeLayoutParams((ViewGroup.MarginLayoutParams) p);
        }
        // A bare ViewGroup.LayoutParams has only width and height, so the margins and rules start
        // empty.
        return new RelativeLayoutParams(p);
    }

    public RLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        SigninUtils.applyRpxPadding(this, attrs);
    }

    public static class RelativeLayoutParams extends RelativeLayout.LayoutParams {
        /**
         * Only this constructor runs applyRpxLayout; the size and copy constructors keep the
         * values they receive.
         */
        public RelativeLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            SigninUtils.applyRpxLayout(c, this, attrs);
        }

        public RelativeLayoutParams(int width, int height) {
            super(width, height);
        }

        public RelativeLayoutParams(RelativeLayout.LayoutParams source) {
            super(source);
        }

        public RelativeLayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public RelativeLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
