/*
 * A 24dp clickable square with a rounded background that is blue when checked and grey when not.
 * Each click flips the state, repaints the background colour and then reports the new state to the
 * listener.
 */
package com.mivaro.mobile.ebuy.member.login.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A two-state switch (the eye of the password field): each tap flips it and tells the listener.
 */
public class SwitchButtonViewNew extends View implements View.OnClickListener {

    private boolean checked;
    private SwitchStateListener switchStateListener;
    private final GradientDrawable background = new GradientDrawable();

    public SwitchButtonViewNew(Context context) {
        this(context, null);
    }

    public SwitchButtonViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The corner radius is 8 raw pixels, not scaled by density.
        background.setCornerRadius(8);
        setBackground(background);
        setOnClickListener(this);
        // checked starts false, so a new switch shows the grey off colour.
        refresh();
    }

    public void setOnSwitchStateChangeListener(SwitchStateListener listener) {
        this.switchStateListener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Setting the state in code only repaints it; the listener hears only of clicks.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        refresh();
    }

    @Override
    public void onClick(View v) {
        // The state is flipped before the listener is called, so the listener receives the new
        // value.
        setChecked(!checked);
        if (switchStateListener != null) {
            switchStateListener.onSwitchChanged(checked);
        }
    }

    // blue when on, grey when off
    private void refresh() {
        background.setColor(checked ? Color.parseColor("#3DB7FD") : Color.parseColor("#CCCCCC"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view asks for 24dp on each side; resolveSize takes an exact size instead, or caps
        // the size at an AT_MOST limit.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    public interface SwitchStateListener {
        void onSwitchChanged(boolean isChecked);
    }
}
