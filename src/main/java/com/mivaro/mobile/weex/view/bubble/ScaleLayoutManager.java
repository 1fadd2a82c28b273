/*
 * Shrinks children by their distance from centre. The base ViewPagerLayoutManager calls
 * transformItem for each child, while getCenterOffset and getSpeedScale supply spacing and fling
 * speed.
 */
package com.mivaro.mobile.weex.view.bubble;

import android.view.View;

public class ScaleLayoutManager extends ViewPagerLayoutManager {
    private float minScale;
    private float speedFactor;
    private float startAlpha = 1f;
    private float endAlpha = 1f;
    private int itemSpace;

    @Override
    public float getCenterOffset() {
        return itemSpace + decoratedMeasurement ;
    }


    @Override
    public void transformItem(View child, float myOffset) {
        float scale = calculateScale(spaceMain + myOffset);
        child.setScaleX(scale);
        child.setScaleY(scale);
        float alpha = calculateAlpha(myOffset);
        child.setAlpha(alpha);
    }

    private float calculateAlpha(float x) {
        x = Math.abs(x);
        float alpha = (endAlpha - startAlpha) / interval * x + startAlpha;
        return x >= interval ? endAlpha : alpha;
    }
    protected ScaleLayoutManager(){
        super(null,0,false);
    }

    @Override
    public float getSpeedScale() {
        if (this.speedFactor == 0) {
            return Float.MAX_VALUE;
        } else {
            return 1 / this.speedFactor;
        }
    }

    /**
     * Scale falls linearly, clamped at one item size: with size 200 and minScale at its default 0,
     * offset 100 gives 0.5, and 200 or more gives 0.
     */
    private float calculateScale(float x) {
        float deltaX = Math.abs(x - spaceMain);
        deltaX=deltaX-decoratedMeasurement>0? decoratedMeasurement:deltaX;
        return 1 - deltaX / decoratedMeasurement * (1 - minScale);
    }

}
