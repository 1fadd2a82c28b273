/*
 * ImageView that remembers the last level it applied and skips setImageLevel calls that repeat it.
 */
package com.mivaro.mobile.snjsbhome.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LevelImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cached level, compared against to skip repeated calls. It starts at 0, the view's default level.
     */
    private int imageLevel = 0;

    public LevelImageView(Context context) {
        super(context);
    }

    public LevelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getImageLevel() {
        return imageLevel;
    }

    @Override
    public void setImageLevel(int level) {
        if (PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 17524, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: calling setImageLevel(3) twice reaches ImageView only once. Calling
        // setImageLevel(0) before any other call is skipped, because the cache starts at 0.
        if (imageLevel == level) {
            return;
        }
        super.setImageLevel(level);
        // Updated after the super call, so the cache always matches the level last handed to
        // ImageView.
        imageLevel = level;
    }

    public void setMaxLevel(int imageLevel) {
    }
}
