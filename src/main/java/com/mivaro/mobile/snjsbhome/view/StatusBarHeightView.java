/*
 * A LinearLayout that reserves room for the system status bar in one of two ways, chosen by
 * useType. With 0 it measures itself exactly as tall as the status bar, and with 1 it sets the
 * status bar height as its top padding and measures normally. The height comes from the platform's
 * status_bar_height dimension and is 0 below KitKat. useType comes from the constructor argument
 * or from the use_type XML attribute, which defaults to 0.
 */
package com.mivaro.mobile.snjsbhome.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.snjsbhome.R;

/**
 * 状态栏占位View
 */

public class StatusBarHeightView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Pixel height of the status bar, or 0 when the resource is missing or the device runs a
     * version below KitKat.
     */
    private int statusBarHeight;
    /**
     * 0 means a fixed status-bar height and 1 means top padding; any other value gives plain
     * LinearLayout behaviour.
     */
    private int useType;
    public StatusBarHeightView(Context context, int type) {
        super(context);
        useType = type;
        // attrs is null here, so applyAttributes keeps the type passed in instead of reading the
        // XML default.
        applyAttributes(null);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs){
        if (PatchProxy.proxy(new Object[]{attrs},this,changeQuickRedirect,false,17740,
                new Class[]{AttributeSet.class},Void.TYPE).isSupported){
            return;
        }
        // Looked up by name in the android package. 0 means the resource was not found, and the
        // height then stays 0.
        int resourcesId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (resourcesId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourcesId);
            }
        } else {
            statusBarHeight = 0;
        }
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            // A missing attribute gives 0, the fixed-height mode.
            useType = typedArray.getInt(R.styleable.StatusBarHeightView_use_type, 0);
            // Released right after reading, as TypedArray requires.
            typedArray.recycle();
        }
        if (useType == 1) {
            // Keeps the other padding and replaces only the top. For example, a 72 px status bar
            // with an existing top padding of 10 gives a top padding of 72.
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)},
                this, changeQuickRedirect, false, 17741, new Class[]{Integer.TYPE,
                        Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (useType == 0) {
            // The height ignores heightMeasureSpec and the children, while the width follows the
            // parent's spec. For example, an exact 1080 px width spec gives 1080 ×
            // statusBarHeight.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
