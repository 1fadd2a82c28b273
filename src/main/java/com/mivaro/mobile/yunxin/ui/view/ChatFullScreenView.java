/*
 * Root layout that paints a band across the top of the screen, behind its children. By default the
 * band is a black rectangle the height of the status bar. Once setShowTitleBackground(true) is
 * called, it becomes a title-background image stretched over the status bar plus a 44dp title bar.
 * Both heights are computed once in the constructor, and onDraw picks the band from the flag each
 * time the view draws.
 */
package com.mivaro.mobile.yunxin.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.utils.ScreenUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;

public class ChatFullScreenView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean showTitleBackground;
    private int statusBarHeight;
    private int titleBarHeight;

    public ChatFullScreenView(Context context) {
        this(context, null);
    }

    public ChatFullScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this call neither band would be painted.
        setWillNotDraw(false);
        statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        titleBarHeight = DimenUtils2.dip2px(getContext(), 44f);
    }

    public void setShowTitleBackground(boolean showTitleBackground) {
        if (PatchProxy.proxy(new Object[]{showTitleBackground ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 24833, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.showTitleBackground = showTitleBackground;
        // postInvalidate lets the flag be changed from any thread and schedules a redraw that uses
        // the new band.
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 24834, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (showTitleBackground) {
            drawTitleBackground(canvas);
        } else {
            drawStatusBar(canvas);
        }
    }

    private void drawStatusBar(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 24835, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // A status bar height of 0 leaves no band to paint.
        if (statusBarHeight == 0) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        canvas.drawRect(new Rect(0, 0, getWidth(), statusBarHeight), paint);
    }

    private void drawTitleBackground(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 24836, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The image is decoded again on every draw and scaled into a rect that spans the full
        // width. For example, a 24px status bar plus 44dp at density 3 gives a height of 24 + 132
        // = 156px.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.bg_super_title);
        Rect rect = new Rect(0, 0, getWidth(), statusBarHeight + titleBarHeight);
        if (bmp != null && !bmp.isRecycled()) {
            canvas.drawBitmap(bmp, null, rect, null);
        }
    }
}
