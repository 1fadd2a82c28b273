/*
 * Vertical LinearLayout that collapses to zero height when it has no children or every child is
 * GONE. onMeasure scans the children first; if none is showing, it zeroes the top and bottom
 * margins on its own layout params and forces an EXACTLY 0 height spec before handing over to the
 * normal LinearLayout measure.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Cart2GroupLinearLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These delegate to the three-argument constructor, so they also set vertical
     * orientation.
     */
    public Cart2GroupLinearLayout(Context context) {
        this(context, null);
    }

    public Cart2GroupLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Cart2GroupLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 优化布局，测量时如果子View都是gone（或没有子View），则高度设置为0
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 15774, new Class[]{Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        int childCount = getChildCount();
        // Starts true so an empty layout counts as collapsed; the first child that is VISIBLE or
        // INVISIBLE clears it and ends the scan.
        boolean isGone = true;
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                if (getChildAt(i).getVisibility() != GONE) {
                    isGone = false;
                    break;
                }
            }
        }

        if (isGone) {
            // The cast expects the parent to supply MarginLayoutParams; when none are set yet,
            // only the height is forced.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            if (params != null) {
                // Margins are zeroed as well, so a collapsed group leaves no gap in its parent.
                params.topMargin = 0;
                params.bottomMargin = 0;
            }
            // Only the height is forced to 0; the width spec passes through unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);//0dp
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
