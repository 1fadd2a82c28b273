/*
 * Draws a horizontal row of dot views, one per item of the looping gallery, and marks the dot for
 * the current item with the selected drawable. Sizes and drawables come from XML attributes or
 * configureIndicator, where -1 and 0 mean unset and checkIndicatorConfig swaps in defaults.
 * setGallery rebuilds the dots and syncs them with the gallery's current position; after that
 * onPageSelected moves the highlight, and mCurrentPosition remembers which child is lit.
 */
package com.mivaro.mobile.snsm.host.ditui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.snsm.R;

/**
 * @description 循环指示器
 */
public class DituiCircleIndicator extends LinearLayout {
    private static final int DEFAULT_INDICATOR_WIDTH = 5;

    /**
     * -1 means unset; checkIndicatorConfig replaces it with 5dp in pixels.
     */
    private int mIndicatorMargin = -1;
    private int mIndicatorWidth = -1;
    private int mIndicatorHeight = -1;
    private int mIndicatorBackgroundResId = R.drawable.reward_indicator_selected;
    private int mIndicatorUnselectedBackgroundResId = R.drawable.reward_indicator_unselect;

    /**
     * Index of the child that currently shows the selected drawable; onPageSelected unhighlights
     * this child, so it must stay within the child count.
     */
    private int mCurrentPosition = 0;

    public DituiCircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public DituiCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        handleTypedArray(context, attrs);
        checkIndicatorConfig(context);
    }

    private void handleTypedArray(Context context, AttributeSet attrs) {
        // Without attributes the field defaults stay in place.
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
        mIndicatorWidth = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_width, -1);
        mIndicatorHeight = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_height, -1);
        mIndicatorMargin = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_margin, -1);
        mIndicatorBackgroundResId = typedArray.getResourceId(R.styleable.CircleIndicator_ci_drawable, R.drawable.reward_indicator_selected);
        // An absent unselected drawable keeps the current field value; recycle returns the
        // TypedArray to the system for reuse.
        mIndicatorUnselectedBackgroundResId = typedArray.getResourceId(R.styleable.CircleIndicator_ci_drawable_unselected, mIndicatorUnselectedBackgroundResId);
        typedArray.recycle();
    }

    public void configureIndicator(int width, int height, int margin) {
        configureIndicator(width, height, margin, 0, 0, R.drawable.reward_indicator_selected, R.drawable.reward_indicator_unselect);
    }

    /**
     * Changes only the stored settings; dots already on screen keep their old size and drawable
     * until setGallery rebuilds them.
     */
    public void configureIndicator(int indicatorWidth, int indicatorHeight, int indicatorMargin, int pageIndicatorWidth, int pageIndicatorHeight
            , int indicatorBackgroundResId, int indicatorUnselectedBackgroundResId) {
        mIndicatorWidth = indicatorWidth;
        mIndicatorHeight = indicatorHeight;
        mIndicatorMargin = indicatorMargin;
        mIndicatorBackgroundResId = indicatorBackgroundResId;
        mIndicatorUnselectedBackgroundResId = indicatorUnselectedBackgroundResId;
        checkIndicatorConfig(getContext());
    }

    public void configureIndicator(int selectedDrawable, int unselectedDrawable) {
        mIndicatorBackgroundResId = selectedDrawable;
        mIndicatorUnselectedBackgroundResId = unselectedDrawable;
        checkIndicatorConfig(getContext());
    }

    private void checkIndicatorConfig(Context context) {
        // Negative sizes fall back to 5dp; at density 2.0 that is 5 * 2 + 0.5 = 10.5, truncated to
        // 10 px.
        mIndicatorWidth = (mIndicatorWidth < 0) ? dip2px(DEFAULT_INDICATOR_WIDTH) : mIndicatorWidth;
        mIndicatorHeight = (mIndicatorHeight < 0) ? dip2px(DEFAULT_INDICATOR_WIDTH) : mIndicatorHeight;
        mIndicatorMargin = (mIndicatorMargin < 0) ? dip2px(DEFAULT_INDICATOR_WIDTH) : mIndicatorMargin;

        mIndicatorBackgroundResId = (mIndicatorBackgroundResId == 0) ? R.drawable.reward_indicator_unselect : mIndicatorBackgroundResId;
        // An unselected id of 0 reuses the selected drawable, so every dot then looks the same.
        mIndicatorUnselectedBackgroundResId = (mIndicatorUnselectedBackgroundResId == 0) ? mIndicatorBackgroundResId
                : mIndicatorUnselectedBackgroundResId;
    }

    public void setGallery(DituiGallery gallery, int mItemCount) {
        // A non-positive count returns early and leaves any existing dots untouched.
        if (mItemCount <= 0) {
            return;
        }
        // The gallery's positions run far past the item count, so the modulo maps them back to a
        // dot; position 1000003 with 4 items highlights dot 3.
        int position = gallery.getSelectedItemPosition() % mItemCount;

        createIndicators(mItemCount);
        // createIndicators leaves dot 0 selected.
        mCurrentPosition = 0;
        onPageSelected(position);
    }

    /**
     * position must be a child index from 0 to count minus 1; getChildAt returns null beyond that
     * and the call throws.
     */
    public void onPageSelected(int position) {
        getChildAt(mCurrentPosition).setBackgroundResource(mIndicatorUnselectedBackgroundResId);
        getChildAt(position).setBackgroundResource(mIndicatorBackgroundResId);
        mCurrentPosition = position;
    }

    private void createIndicators(int itemCount) {
        removeAllViews();
        if (itemCount <= 0) {
            return;
        }

        addIndicator(mIndicatorBackgroundResId);

        for (int i = 1; i < itemCount; i++) {
            addIndicator(mIndicatorUnselectedBackgroundResId);
        }
    }

    private void addIndicator(int backgroundResId) {
        View Indicator = new View(getContext());
        Indicator.setBackgroundResource(backgroundResId);
        // addView with explicit sizes gives the child LinearLayout.LayoutParams, which is why the
        // cast below holds; equal left and right margins put 2 * margin between neighbouring dots.
        addView(Indicator, mIndicatorWidth, mIndicatorHeight);

        LayoutParams params = (LayoutParams) Indicator.getLayoutParams();
        params.leftMargin = mIndicatorMargin;
        params.rightMargin = mIndicatorMargin;
        Indicator.setLayoutParams(params);
    }

    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel.
        return (int) (dpValue * scale + 0.5f);
    }
}
