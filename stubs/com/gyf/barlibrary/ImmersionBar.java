// Stand-in for the gyf ImmersionBar status-bar library (com.gyf.barlibrary), which no registry serves.
// Only the calls the sign-in screens make: with(activity), titleBar a(View), statusBarColor a(int),
// the two flags a(boolean)/b(boolean), init a() and destroy b(). init paints the status bar colour.
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class ImmersionBar {
    private final Activity activity;
    private View titleBar;
    private int statusBarColorRes;
    private boolean darkFont;
    private boolean fitsWindows;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    // titleBar
    public ImmersionBar a(View view) {
        this.titleBar = view;
        return this;
    }

    // statusBarColor, a colour resource
    public ImmersionBar a(int colorRes) {
        this.statusBarColorRes = colorRes;
        return this;
    }

    // statusBarDarkFont
    public ImmersionBar a(boolean dark) {
        this.darkFont = dark;
        return this;
    }

    // fitsSystemWindows
    public ImmersionBar b(boolean fits) {
        this.fitsWindows = fits;
        return this;
    }

    // init: applies the colour and the font flag to the activity's window
    public void a() {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (statusBarColorRes != 0 && Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(statusBarColorRes));
        }
        View decor = activity.getWindow().getDecorView();
        if (darkFont && Build.VERSION.SDK_INT >= 23) {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        if (titleBar != null) {
            titleBar.setFitsSystemWindows(fitsWindows);
        }
    }

    // destroy: nothing is held beyond this object
    public void b() {
    }
}
