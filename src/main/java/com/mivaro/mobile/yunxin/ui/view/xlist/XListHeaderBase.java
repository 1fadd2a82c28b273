package com.mivaro.mobile.yunxin.ui.view.xlist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The pull-down header of an XListView: its height follows the pull and its state tells the
 * user what releasing will do.
 */
public abstract class XListHeaderBase extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    public XListHeaderBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setArrowDrawable(Drawable d);

    // scale: how far the pull has gone, 0 to 1 of the refresh distance
    public abstract void onPull(float scale);

    public abstract void setState(int state);

    public abstract void setVisiableHeight(int height);

    public abstract int getVisiableHeight();

    public abstract void setRefreshTime(String time);
}
