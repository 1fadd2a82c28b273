package com.mivaro.mobile.widget;

import android.graphics.Bitmap;
import android.view.View;

/**
 * A status icon that SuningTabActivity.setTabIcon can put over a tab: the tag it is chosen by,
 * the picture, and what a click on it does.
 */
public class TabIconInfo {
    private final int tag;
    private final Bitmap icon;
    private final View.OnClickListener onClickListener;

    public TabIconInfo(int tag, Bitmap icon, View.OnClickListener onClickListener) {
        this.tag = tag;
        this.icon = icon;
        this.onClickListener = onClickListener;
    }

    public int getTag() {
        return tag;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
