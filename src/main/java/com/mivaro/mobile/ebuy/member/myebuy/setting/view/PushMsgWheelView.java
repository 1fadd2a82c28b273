/*
 * Adapts a WheelView picker to three visible rows, fixed text sizes and colors, a center drawable
 * drawn as two thin strips, and no shadows. Each constructor stores the context and calls init.
 * init sets the row count, creates the item and value paints when the superclass has none, and
 * loads the center drawable. During layout, createLayouts builds or widens the StaticLayouts for
 * the item list, the selected value and an optional label. getDesiredHeight derives the height
 * from the item height and the visible row count.
 */
package com.mivaro.mobile.ebuy.member.myebuy.setting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.setting.view.wheel.WheelView;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class PushMsgWheelView extends WheelView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    /**
     * context must be stored before init, because the paint sizes read it through
     * DimenUtils.dip2px.
     */
    public PushMsgWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private int getItemTextSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9242, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The item text size is the result of DimenUtils.dip2px for 13.
        return DimenUtils.dip2px(context, 13);
    }

    private int getValueSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9243, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The selected value's text size is the result of DimenUtils.dip2px for 18.
        return DimenUtils.dip2px(context, 18);
    }

    /**
     * Both colors are fixed ARGB literals, not resources.
     */
    @Override
    public int getItemTextColor() {
        return 0xff909090;
    }

    @Override
    public int getValueTextColor() {
        return 0xff353d44;
    }

    /**
     * Empty override: background resources passed here are ignored.
     */
    @Override
    public void setBackgroundResource(int resid) {

    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9239, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getDesiredHeight multiplies by this count of 3 rows.
        setVisibleItems(3);
        initPaints();
        initCenterDrawable();
    }

    private void initCenterDrawable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setCenterDrawable(getContext().getResources().getDrawable(R.drawable.myebuy_push_msg_wheel_val));
    }

    private void initPaints() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Paints are created only when the superclass has none, so any existing paint keeps its
        // settings.
        if (getItemsPaint() == null) {
            setItemsPaint(new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG));
            getItemsPaint().setTextSize(getItemTextSize());
        }
        if (getValuePaint() == null) {
            setValuePaint(new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FAKE_BOLD_TEXT_FLAG));
            getValuePaint().setTextSize(getValueSize());
            getValuePaint().setShadowLayer(0.1f, 0, 0.1f, 0xffc0c0c0);
        }
    }

    @Override
    public void drawCenterRect(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9244, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: height 150 and item height 50 give center 75 and offset 25. The top strip spans
        // y 46 to 50 and the bottom strip y 107 to 111, each 4 px tall.
        int center = getHeight() / 2;
        int offset = getItemHeight() / 2;
        getCenterDrawable().setBounds(0, center - offset - 4, getWidth(), center - offset);
        getCenterDrawable().draw(canvas);
        getCenterDrawable().setBounds(0, center + offset + 7, getWidth(), center + offset + 11);
        getCenterDrawable().draw(canvas);
    }

    @Override
    public void createLayouts(int newWidth, int labelWidth) {
        if (PatchProxy.proxy(new Object[]{new Integer(newWidth), new Integer(labelWidth)}, this, changeQuickRedirect, false, 9245, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A layout is rebuilt only when it is missing or wider than newWidth; otherwise
        // increaseWidthTo grows it in place. For example, a 300 px layout with newWidth 200 is
        // rebuilt, and with newWidth 400 it is widened. The 54 is extra line spacing in pixels.
        if (getItemsLayout() == null || getItemsLayout().getWidth() > newWidth) {
            setItemsLayout(new StaticLayout(buildText(isScrollingPerformed()), getItemsPaint(), newWidth, labelWidth > 0 ?
                    Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1.0f, 54, false));
        } else {
            getItemsLayout().increaseWidthTo(newWidth);
        }

        if (!isScrollingPerformed() && (getValueLayout() == null || getValueLayout().getWidth() > newWidth)) {
            // The value is the adapter's current item, or an empty string when there is no adapter
            // or no item.
            String value = getAdapter() != null ? getAdapter().getItem(getCurrentItem()) : null;
            setValueLayout(new StaticLayout(value != null ? value : "",
                    getValuePaint(), newWidth, labelWidth > 0 ?
                    Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1.0f, 54, false));
        } else if (isScrollingPerformed()) {
            // While scrolling, no value layout is kept.
            setValueLayout(null);
        } else {
            getValueLayout().increaseWidthTo(newWidth);
        }

        // The label layout exists only when labelWidth is positive, and it uses the value paint.
        if (labelWidth > 0) {
            if (getLabelLayout() == null || getLabelLayout().getWidth() > labelWidth) {
                setLabelLayout(new StaticLayout(getLabel(), getValuePaint(), labelWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 54, false));
            } else {
                getLabelLayout().increaseWidthTo(labelWidth);
            }
        }
    }

    /**
     * Empty override: no shadows are drawn.
     */
    @Override
    public void drawShadows(Canvas canvas) {
    }

    @Override
    public int getDesiredHeight(Layout layout) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, 9246, new Class[]{Layout.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (layout == null) {
            return 0;
        }
        // Example: item height 60, 3 visible rows and item offset 10 give 180 − 20 − 54 = 106,
        // raised to the suggested minimum height if that is larger.
        return Math.max(getItemHeight() * getVisibleItems() - getItemOffset() * 2 - 54, getSuggestedMinimumHeight());
    }

    /**
     * Like the other constructors, it stores context before calling init.
     */
    public PushMsgWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public PushMsgWheelView(Context context) {
        super(context);
        this.context = context;
        init();
    }
}
