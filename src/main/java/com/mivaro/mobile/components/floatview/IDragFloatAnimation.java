package com.mivaro.mobile.components.floatview;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Makes the animation that moves a dragged float view when the finger is lifted, within the
 * given bounds.
 */
public interface IDragFloatAnimation {
    ValueAnimator onTouchUpAnimation(View rootView, int maxWidth, int maxHeight);
}
