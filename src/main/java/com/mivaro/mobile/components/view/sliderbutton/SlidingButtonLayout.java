package com.mivaro.mobile.components.view.sliderbutton;

public class SlidingButtonLayout extends android.widget.RelativeLayout {
    public interface OnFinshDragListener {}
}
