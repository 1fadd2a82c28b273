/*
 * Lays out RecyclerView items as a curved gallery. Each child's distance from centre (myOffset)
 * falls into a band measured in multiples of interval, and that band sets the child's horizontal
 * slot, a rotation of up to 62 degrees and an alpha fading from startAlpha to endAlpha. The
 * ViewPagerLayoutManager base calls transformItem, getCenterOffset, getItemScale and
 * getSpeedScale. Instances are built from a Builder, whose defaults the two-argument constructor
 * uses. Screen width is read once at construction and anchors the inner bands, and getItemScale
 * reads back the rotation that transformItem set.
 */
package com.mivaro.mobile.weex.view.bubble;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.mivaro.mobile.weex.util.DisplayUtils;

public class GalleryLayoutManager extends ViewPagerLayoutManager {
    private float speedFactor;
    private boolean rotateX;
    private boolean pivotEnabled;
    private float itemInterval;
    private float startAlpha;
    private float endAlpha;
    private int itemSpace;
    private final float maxScale = 5f;
    private int screenWidth;

    private GalleryLayoutManager(Context context, int itemSpace, float itemInterval, float startAlpha,
                                 float endAlpha, int initPosition, float speedFactor,
                                 boolean rotateX, boolean pivotEnabled,
                                 int visibleCount, int maxSetCount, boolean reverseLayout) {
        super(context, initPosition, reverseLayout);
        setMaxVisibleCount(maxSetCount);
        setVisibleCount(visibleCount);
        this.itemSpace = itemSpace;
        this.speedFactor = speedFactor;
        this.itemInterval = itemInterval;
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.rotateX = rotateX;
        this.pivotEnabled = pivotEnabled;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
    }

    /**
     * GalleryLayoutManager
     *
     * @param context
     * @param itemSpace 图片间距离
     */
    public GalleryLayoutManager(Context context, int itemSpace) {
        this(new Builder(context, itemSpace));
    }

    public GalleryLayoutManager(Builder builder) {
        this(
                builder.context,
                builder.itemSpace,
                builder.itemInterval,
                builder.startAlpha,
                builder.endAlpha,
                builder.initialPosition,
                builder.speedFactor,
                builder.rotateX,
                builder.pivotEnabled,
                builder.visibleCount,
                builder.maxVisibleCount,
                builder.reverseLayout);
    }


    /**
     * Throws if called during a layout or scroll pass. Changing the flag drops every child view so
     * transformItem sets pivots again once views are laid out anew; an unchanged value keeps the
     * views.
     */
    public void setPivotEnabled(boolean pivotEnable) {
        assertNotInLayoutOrScroll(null);
        if (this.pivotEnabled == pivotEnable) {
            return;
        }
        this.pivotEnabled = pivotEnable;
        removeAllViews();
    }

    /**
     * ViewPagerSnapHelper divides fling distance by this. Factor 1 gives 1, factor 2 gives 0.5
     * (twice the pages per fling), and 0 gives Float.MAX_VALUE, so the page count rounds to zero.
     */
    @Override
    public float getSpeedScale() {
        if (this.speedFactor == 0) {
            return Float.MAX_VALUE;
        } else {
            return 1 / this.speedFactor;
        }
    }

    @Override
    public float getCenterOffset() {
        return decoratedMeasurement + itemSpace;
    }

    /**
     * Derived from the rotation already set on the child: with maxScale 5, a child turned 62
     * degrees gives 5 - 62*5/360 ≈ 4.14, and an unrotated child gives 5.
     */
    @Override
    public float getItemScale(View child, float position) {
        return maxScale - Math.max(Math.abs(child.getRotationX()), Math.abs(child.getRotationY())) * maxScale / 360.0f;
    }

    @Override
    public void transformItem(View child, float myOffset) {
        // The child's tag must hold an Integer; a missing or other-typed tag throws here.
        int position = (Integer) child.getTag();
        int width = child.getWidth();
        // Children within one width plus itemSpace of centre return here untouched and keep
        // whatever rotation, pivot and alpha they last had.
        if (Math.abs(myOffset) - itemSpace <= width) {
            return;
        }
        float rotation = 0;
        int halfScreen = (int) (screenWidth * 0.5f);
        int top = child.getTop();
        int bottom = child.getBottom();
        // Outermost left band: pinned 14.5dp past the left edge at 62 degrees. Offsets four
        // intervals out or more match no band, so they get rotation 0 in place.
        if (myOffset <= -3 * interval && myOffset > -4 * interval) {
            rotation = 62;
            int myOffset1 = -DisplayUtils.dipToPx(child.getContext(), 14.5f);
            layoutDecoratedWithMargins(child, myOffset1, top, myOffset1 + width, bottom);
        } else if (myOffset <= -2 * interval && myOffset > -3 * interval) {
            // Java's remainder keeps the dividend's sign, hence the abs. With interval 300, offset
            // -750 gives 150, factor 0.5, rotation 48.5 and a 14.75dp shift left; factor nears 1
            // at three intervals, meeting the 62 band.
            float pos = Math.abs((int) (myOffset % interval));
            float factor = pos / interval > 1 ? 1 : pos / interval;
            rotation = 35 + 27 * factor;
            int dx1 = (int) (DisplayUtils.dipToPx(child.getContext(), 29.5f) * factor);
            int myOffset1 = DisplayUtils.dipToPx(child.getContext(), 14.5f);
            layoutDecoratedWithMargins(child, myOffset1 - dx1, top, myOffset1 + width - dx1, bottom);
        } else if (myOffset <= -1 * interval && myOffset > -2 * interval) {
            // Nearest left band: rotation grows from 0 to 35 while the child slides up to 53dp
            // left of a slot one interval left of screen centre.
            float pos = Math.abs((int) (myOffset % interval));
            float factor = pos / interval > 1 ? 1 : pos / interval;
            rotation = 0 + 35 * factor;
            int dx3 = (int) (DisplayUtils.dipToPx(child.getContext(), 53f) * factor);
            int myOffset3 = (int) (halfScreen - width * 0.5f - interval);
            layoutDecoratedWithMargins(child, myOffset3 - dx3, top, myOffset3 + width - dx3, bottom);
        } else if (myOffset > 1 * interval && myOffset <= 2 * interval) {
            // On the right, pos is the distance to the band's far edge, and an exact multiple maps
            // to factor 0. With interval 300, offset 301 gives factor ≈ 1 (rotation ≈ 0), 450
            // gives -17.5 and 600 gives -35.
            float pos = (int) (interval - Math.abs((int) (myOffset % interval)));
            float factor = pos / interval >= 1 ? 0 : pos / interval;
            rotation = -35 + 35 * factor;
            int dx = (int) (DisplayUtils.dipToPx(child.getContext(), 53f) * factor);
            int myOffset1 = (int) (halfScreen + width * 0.5f + interval + DisplayUtils.dipToPx(child.getContext(), 53f));
            layoutDecoratedWithMargins(child, myOffset1 - width - dx, top, myOffset1 - dx, bottom);
        } else if (myOffset > 2 * interval && myOffset <= 3 * interval) {
            float pos = (int) (interval - Math.abs((int) (myOffset % interval)));
            float factor = pos / interval >= 1 ? 0 : pos / interval;
            rotation = -62 + 27 * factor;
            int dx1 = (int) (DisplayUtils.dipToPx(child.getContext(), 29f) * factor);
            int myOffset1 = (int) (halfScreen + width * 0.5f + interval + itemSpace + DisplayUtils.dipToPx(child.getContext(), 50f) + DisplayUtils.dipToPx(child.getContext(), 29));
            layoutDecoratedWithMargins(child, myOffset1 - width - dx1, top, myOffset1 - dx1, bottom);
        } else if (myOffset > 3 * interval) {
            rotation = -62;
            int myOffset3 = (int) (halfScreen + width * 0.5f + interval + itemSpace + DisplayUtils.dipToPx(child.getContext(), 50f) + DisplayUtils.dipToPx(child.getContext(), 29));
            layoutDecoratedWithMargins(child, myOffset3 - width, top, myOffset3, bottom);
        }
        // With pivots on, a positively turned (left-side) child hinges on its near edge and any
        // other on its far edge, halfway along the other axis; vertical layouts swap axes and
        // negate the angle.
        if (getOrientation() == ViewPagerLayoutManager.HORIZONTAL) {
            if (pivotEnabled) {
                if (rotation > 0) {
                    child.setPivotX(0);
                } else {
                    child.setPivotX(decoratedMeasurement);
                }
                child.setPivotY(decoratedMeasurementInOther * 0.5f);
            }
            if (rotateX) {
                child.setRotationX(rotation);
            } else {
                child.setRotationY(rotation);
            }
        } else {
            if (pivotEnabled) {
                if (rotation > 0) {
                    child.setPivotY(0);
                } else {
                    child.setPivotY(decoratedMeasurement);
                }
                child.setPivotX(decoratedMeasurementInOther * 0.5f);
            }
            if (rotateX) {
                child.setRotationY(-rotation);
            } else {
                child.setRotationX(-rotation);
            }
        }
        // The offset is pulled one width toward centre first: with the default fade 1.0 to 0.5 and
        // interval 300, a remaining 150 gives alpha 0.75.
        float alpha = calculateAlpha(myOffset < 0 ? myOffset + width : myOffset - width);
        child.setAlpha(alpha);

    }

    /**
     * Linear from startAlpha at 0 to endAlpha at interval, clamped beyond it; when interval is 0,
     * every input returns endAlpha.
     */
    private float calculateAlpha(float x) {
        x = Math.abs(x);
        float alpha = (endAlpha - startAlpha) / interval * x + startAlpha;
        return x >= interval ? endAlpha : alpha;
    }

    /**
     * Defaults: no reverse layout, rotateX and pivots off, seven visible items and no upper
     * visible limit.
     */
    public static class Builder {
        private Context context;
        private int itemSpace;
        private float itemInterval;
        private float startAlpha;
        private float endAlpha;
        private float speedFactor;
        private boolean rotateX;
        private boolean pivotEnabled;
        private int initialPosition;
        private boolean reverseLayout;
        private int maxVisibleCount;
        private int visibleCount;

        public Builder(Context context, int itemSpace) {
            this.itemSpace = itemSpace;
            this.context = context;
            this.initialPosition = 0;
            this.itemInterval = DEFAULT_INTERVAL;
            this.startAlpha = DEFAULT_START_ALPHA;
            this.endAlpha = DEFAULT_END_ALPHA;
            this.speedFactor = 1;
            this.reverseLayout = false;
            this.rotateX = false;
            this.pivotEnabled = false;
            this.maxVisibleCount = Integer.MAX_VALUE;
            this.visibleCount = 7;
        }

        private static float DEFAULT_INTERVAL = 30;
        private static float DEFAULT_START_ALPHA = 1.0f;
        private static float DEFAULT_END_ALPHA = 0.5f;
    }
}
