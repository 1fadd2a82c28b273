/*
 * Base activity that draws its content under a translucent status bar. It builds a vertical layout
 * whose first child is a coloured view as tall as the status bar and whose second child is the
 * subclass layout, so the content starts just below the bar. Subclasses supply the layout id and
 * may override the bar colour.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.util.TranslucentBarUtil;

public abstract class SuningBaseImmersionActivity extends SuningBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract int getContentLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8568, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent so the window draws behind it; the placeholder view
        // added below fills that strip.
        TranslucentBarUtil.setTranslucentBar(this, true);
        LinearLayout container = new LinearLayout(this);
        // 1 is vertical orientation, which stacks the placeholder above the content.
        container.setOrientation(1);
        // -1 is MATCH_PARENT in both directions; the same params object is reused for the inflated
        // content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        container.setLayoutParams(params);
        View placeholder = new View(this);
        placeholder.setBackgroundColor(getStatusBarColor());
        int statusBarHeight = TranslucentBarUtil.getStatusBarOffsetPx(this);
        // Full width, with height equal to the status bar offset in pixels; when that offset is 0
        // the placeholder takes no space.
        LinearLayout.LayoutParams statusBarParam = new LinearLayout.LayoutParams(-1, statusBarHeight);
        container.addView(placeholder, statusBarParam);
        // Inflated with a null parent, so the root view's own layout params are dropped and the
        // shared params apply instead.
        container.addView(LayoutInflater.from(this).inflate(getContentLayoutId(), null), params);
        setContentView(container);
    }

    public int getStatusBarColor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8569, new Class[0], Integer.TYPE);
        // The default placeholder colour comes from a member colour resource; subclasses override
        // this method to change it.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : getResources().getColor(R.color.member_color_E0E0E0);
    }
}
