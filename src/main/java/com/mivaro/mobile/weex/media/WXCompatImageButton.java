/*
 * ImageButton that intercepts setImageResource and swaps the platform ic_media_pause and
 * ic_media_play drawables for the app's cpt_wx_media_pause and cpt_wx_media_play. Any other
 * resource id passes through unchanged.
 */
package com.mivaro.mobile.weex.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.weex.R;

/**
 * Replaces the system media play/pause icons with the app's own drawables.
 */
public class WXCompatImageButton extends ImageButton {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WXCompatImageButton(Context context) {
        super(context);
    }

    public WXCompatImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WXCompatImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageResource(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 20841, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Matching is by exact resource id, so only callers passing these two platform ids get the
        // app's icons. Everything else reaches the parent implementation as given.
        if (resId == android.R.drawable.ic_media_pause) {
            super.setImageResource(R.drawable.cpt_wx_media_pause);
            return;
        }

        if (resId == android.R.drawable.ic_media_play) {
            super.setImageResource(R.drawable.cpt_wx_media_play);
        } else {
            super.setImageResource(resId);
        }
    }
}
