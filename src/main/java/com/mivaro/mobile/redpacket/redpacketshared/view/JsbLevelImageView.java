/*
 * ImageView that remembers its drawable level, so repeated sets are skipped and nextLevel can loop
 * through levels 0 to maxLevel-1, with maxLevel starting at 10.
 */
package com.mivaro.mobile.redpacket.redpacketshared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 按级别循环切换图片的ImageView
 */
public class JsbLevelImageView extends ImageView {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int imageLevel = 0;
    private int maxLevel = 10;

    public JsbLevelImageView(Context context) {
        super(context);
    }

    public JsbLevelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JsbLevelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A call with the level already stored never reaches ImageView. imageLevel starts at 0, the
     * view's default level.
     */
    @Override
    public void setImageLevel(int level) {
        if (PatchProxy.proxy(new Object[]{level}, this, changeQuickRedirect, false, 16681, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(imageLevel == level) {
            return;
        }
        super.setImageLevel(level);
        imageLevel = level;
    }

    public int getImageLevel() {
        return imageLevel;
    }

    public void nextLevel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Wraps by remainder. At level 9 with maxLevel 10, 10 % 10 gives 0, and a level set above
        // the range, such as 15, steps to 16 % 10 = 6. A maxLevel of 0 makes the remainder throw
        // ArithmeticException.
        int newLevel = imageLevel + 1;
        setImageLevel(newLevel % maxLevel);
    }

    /**
     * Takes effect at the next nextLevel call, and the current level is not clamped.
     */
    public void setMaxLevel(int maxLevel) {
        this.maxLevel = maxLevel;
    }
}
