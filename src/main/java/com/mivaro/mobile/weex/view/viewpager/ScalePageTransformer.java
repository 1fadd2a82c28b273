package com.mivaro.mobile.weex.view.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ViewPager side zoom effect
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {
    public static ChangeQuickRedirect changeQuickRedirect;

    private float minScale=0.9f;
    private float minAlpha=0.25f;

    //Page scrolling control object
    // positon < 0   current page turn left
    // positon > 0   current page turn right
    // positon = 0   current page is in the center
    @Override
    public void transformPage(View page, float position) {
        if (PatchProxy.proxy(new Object[]{page, new Float(position)}, this, changeQuickRedirect, false, 21091, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Shifting by 0.45 puts full size at position 0.45 instead of 0. Example: position 0 gives
        // v = -0.45 and a scale of 0.55 * 0.1 + 0.9 = 0.955.
        float v = position - 0.45f;
        // Pages more than one unit left of the peak (position below -0.55) stay at the minimum
        // scale of 0.9.
        if(v < -1){
            //After sliding to the end, we need to set the zoom ratio minimum to prevent the next and last page from following the start and end animation
            page.setPivotX(page.getMeasuredWidth() * 0.9999f);
            page.setPivotY(page.getMeasuredHeight() * 0.5f);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        }else if(v <= 1){ //When the user takes the initiative to slide, the sliding process begins
            if(v < 0){
                //Set the scaling point to the right edge
                page.setPivotX(page.getMeasuredWidth() * 0.9999f);
                page.setPivotY(page.getMeasuredHeight() * 0.5f);
                //Zoom effect, using mathematical formula
                float scaleFactor = v + 1;
                // Scale grows linearly from 0.9 at v = -1 to 1.0 at v = 0, shrinking toward the
                // right edge.
                float scale = scaleFactor * (1 - minScale) + minScale;
                page.setScaleX(scale);
                page.setScaleY(scale);
            }else{//Set the scaling point to the left edge
                page.setPivotX(page.getMeasuredWidth() * 0.00001f);
                page.setPivotY(page.getMeasuredHeight() * 0.5f);
                //Zoom effect, using mathematical formula
                float scaleFactor = 1 - v;
                // Mirror of the left side: 1.0 at v = 0 down to 0.9 at v = 1 (position 1.45),
                // shrinking toward the left edge.
                float scale = (scaleFactor * (1 - minScale)) + minScale;
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }else{
            //Set a breakpoint on both sides to prevent the next page from following the animation
            page.setPivotX(page.getMeasuredWidth() * 0.00001f);
            page.setPivotY(page.getMeasuredHeight() * 0.5f);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        }
    }
}
