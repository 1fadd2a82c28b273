/*
 * Paints a top band, status bar plus title plus container height, behind a RelativeLayout's
 * children. The band is either a vertical orange gradient or a downloaded image, which is scaled
 * and blurred. It may be dimmed with translucent black, and a fade to light grey is always laid
 * over its lower part. loadBackground stores the callback, decides hasImage from the URL and
 * starts a Meteor load whose listener fills mBitmap and posts a redraw. onDraw then picks the
 * image branch only once that bitmap exists. Every method first asks PatchProxy and returns early
 * when it reports the call as supported.
 */
package com.mivaro.mobile.yunxin.ui.view.fullbackground;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.utils.ScreenUtils;
import com.mivaro.mobile.yunxin.ui.utils.blur.BlurUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.BitmapUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;

/**
 * 显示全屏背景的通用的组件，可设定高度，标题高度等  渐变背景，自设置背景Bitmap 分别显示
 */
public class FullScreenBackgroundView extends RelativeLayout {
    /**
     * Passed to each PatchProxy.proxy call in this class's methods; the anonymous listener
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until a load completes with non-null info; onDraw falls back to the gradient while it
     * is null or recycled.
     */
    private Bitmap mBitmap;
    /**
     * True when the last loadBackground URL was non-empty, even before the bitmap arrives.
     */
    private boolean hasImage;
    private String imageUrl;

    /**
     * The three heights, in pixels, sum to the band height: for example 72 + 132 + 708 gives a
     * 912px band.
     */
    private int titleHeight;
    private int containerBgHeight;
    private int statusBarHeight;

    private BackgroundCallback callback;

    public FullScreenBackgroundView(Context context) {
        this(context, null);
    }

    public FullScreenBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FullScreenBackgroundView);
            // getInt reads a plain integer, so an XML value is used as pixels as-is, while the
            // default converts 44dp.
            titleHeight = typedArray.getInt(R.styleable.FullScreenBackgroundView_titleHeight, DimenUtils2.dip2px(getContext(), 44));
            containerBgHeight = typedArray.getInt(R.styleable.FullScreenBackgroundView_containerBgHeight, DimenUtils2.dip2px(getContext(), 236));
            typedArray.recycle();
        } else {
            titleHeight = DimenUtils2.dip2px(getContext(), 44);
            containerBgHeight = DimenUtils2.dip2px(getContext(), 236);
        }
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A ViewGroup skips onDraw by default; without this call nothing here would be painted.
        setWillNotDraw(false);
        // Read once, so the band height is fixed after construction apart from the two attribute
        // heights.
        statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
    }

    public void loadBackground(String imageUrl, BackgroundCallback callback) {
        if (PatchProxy.proxy(new Object[]{imageUrl, callback}, this, changeQuickRedirect, false, 24979, new Class[]{String.class, BackgroundCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.callback = callback;
        this.imageUrl = imageUrl;
        // Decided before loading, so an empty or null URL keeps the gradient permanently.
        hasImage = !TextUtils.isEmpty(imageUrl);
        final LoadOptions loadOptions = new LoadOptions();
        loadOptions.callback(new LoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadCompleted(View view, ImageInfo imageInfo) {
                if (PatchProxy.proxy(new Object[]{view, imageInfo}, this, changeQuickRedirect, false, 24986, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null result leaves any earlier bitmap in place, so the previous image or the
                // gradient stays.
                if (imageInfo != null) {
                    // Scaled to screen width by band height first, so the blur works on a bitmap
                    // of the size it will be drawn at.
                    mBitmap = BitmapUtils.scaleBitmap(imageInfo.getBitmap(), DimenUtils2.getScreenWidth(getContext()),
                            statusBarHeight + titleHeight + containerBgHeight);
                    mBitmap = BlurUtils.blur(mBitmap, 85, true);
                    // postInvalidate may be called off the UI thread; the next onDraw takes the
                    // image branch.
                    FullScreenBackgroundView.this.postInvalidate();
                }
            }


        });
        // Starts the load with the listener attached; the image appears only after onLoadCompleted
        // runs.
        Meteor.with(getContext()).loadImage(imageUrl, loadOptions);
    }

    /**
     * 绘制背景（图片或渐变）、可选的半透明黑色遮罩以及底部渐变
     *
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas) {

        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 24980, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Order matters: background first, then the optional dark layer, then the bottom fade on
        // top of both.
        if (!hasImage || mBitmap == null || mBitmap.isRecycled()) {
            drawGradientBackground(canvas);
        } else {
            drawImageBackground(canvas);
        }
        if (hasBlackAlphaBg) {
            drawBlackAlphaLayer(canvas);
        }
        drawBottomGradient(canvas);
    }


    /**
     * onDraw reads this flag; lastBlackAlphaBg holds the previous value so unchanged calls skip a
     * redraw.
     */
    private boolean hasBlackAlphaBg;
    private boolean lastBlackAlphaBg;

    public void setHasBlackAlphaBg(boolean hasBlackAlphaBg) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasBlackAlphaBg ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 24981, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.hasBlackAlphaBg = hasBlackAlphaBg;
        // Both branches fire only when the value differs from the last one.
        if (hasBlackAlphaBg && !lastBlackAlphaBg) {
            postInvalidate();
        } else if (!hasBlackAlphaBg && lastBlackAlphaBg) {
            postInvalidate();
        }
        lastBlackAlphaBg = hasBlackAlphaBg;
    }

    private void drawGradientBackground(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 24982, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, getWidth(), statusBarHeight + titleHeight + containerBgHeight);
        // Opaque 0xFFFF8000 at the top blending to 0xFFFFB300 at the band bottom; CLAMP repeats
        // the end colours beyond it.
        Shader mShader = new LinearGradient(0, rect.top, 0, rect.bottom, 0xFFFF8000, 0xFFFFB300, Shader.TileMode.CLAMP);
        gradientPaint.setShader(mShader);
        canvas.drawRect(rect, gradientPaint);
        // Called on every gradient draw, so hasImage can be true here while the image is still
        // loading.
        if (callback != null) {
            callback.onBackgroundDrawn(hasImage);
        }
    }

    private void drawImageBackground(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 24983, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mBitmap == null || mBitmap.isRecycled()) {
            return;
        }
        Rect rect = new Rect(0, 0, getWidth(), statusBarHeight + titleHeight + containerBgHeight);
        // A null source rect draws the whole bitmap stretched into the view width and band height.
        canvas.drawBitmap(mBitmap, null, rect, null);
        if (callback != null) {
            callback.onBackgroundDrawn(hasImage);
        }
    }

    private void drawBottomGradient(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 24984, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.save();
        // The fade runs from 174dp down to the band bottom.
        int gradientTop = DimenUtils2.dip2px(getContext(), 174);
        Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, gradientTop, getWidth(), statusBarHeight + titleHeight + containerBgHeight);
        // Same light grey from fully transparent to opaque, so the band blends into a 0xF2F2F2
        // area below.
        Shader mShader = new LinearGradient(0, rect.top, 0, rect.bottom, 0x00F2F2F2, 0xFFF2F2F2, Shader.TileMode.CLAMP);
        gradientPaint.setShader(mShader);
        canvas.drawRect(rect, gradientPaint);
    }

    /**
     * Returns the saveLayer count; onDraw ignores it.
     */
    private int drawBlackAlphaLayer(Canvas canvas) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 24985, new Class[]{Canvas.class}, Integer.TYPE);
        if (patchResult.isSupported) {
            return (Integer) patchResult.result;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#88000000"));
        RectF rectF = new RectF(0, 0, getWidth(), statusBarHeight + titleHeight + containerBgHeight);
        // The layer is composited with this paint on restore, so its 0x88 alpha applies twice:
        // 136/255 × 136/255 gives about 28% black coverage.
        int result = canvas.saveLayer(rectF, paint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRect(rectF, paint);
        // Restores the canvas, compositing the offscreen layer back onto it.
        canvas.restore();
        return result;
    }
}
