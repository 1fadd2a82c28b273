/*
 * A CheckBox shown as a switch. initView, called by every constructor, removes the default check
 * mark, sets a fixed background drawable and sizes the view to 51 by 30 dp, using dip2px to turn
 * those values into pixels for the current screen.
 */
package com.mivaro.mobile.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;

public class SuningSwitchButton extends CheckBox {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SuningSwitchButton(Context context) {
        super(context);

        initView(context);
    }

    public SuningSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public SuningSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {

        if (PatchProxy.proxy(new Object[]{context}, this,
                changeQuickRedirect, false, 20657,
                new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing null removes the check mark, so only the background shows.
        setButtonDrawable((Drawable) null);

        setBackgroundResource(R.drawable.switch_button_common);

        setWidth(dip2px(context, 51));
        setHeight(dip2px(context, 30));

    }

    int dip2px(Context context, float dipValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dipValue)}, this,
                changeQuickRedirect, false, 20658,
                new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        final float scale = context.getResources().getDisplayMetrics().density;

        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 51dp is 76.5
        // + 0.5 = 77px, and at density 2.0 it is 102.5, which is cast to 102.
        return (int) (dipValue * scale + 0.5f);
    }
}
