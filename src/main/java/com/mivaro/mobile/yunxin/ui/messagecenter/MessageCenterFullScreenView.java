/*
 * Paints a header band across the top of a RelativeLayout, showing either a remotely loaded image
 * or a white block. loadImage9 records whether a URL was given and starts a Meteor load; on
 * completion the listener scales the bitmap into mBitmap and asks for a redraw. onDraw then uses
 * hasUrl to choose between the image and the placeholder. The band height is always the status bar
 * height plus the 44dp action bar plus titleBarHeight, the same sum used for scaling and for both
 * draw rectangles. Before loadImage9 runs, hasUrl is false and only the white block is drawn.
 */
package com.mivaro.mobile.yunxin.ui.messagecenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.yunxin.ui.utils.ScreenUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.BitmapUtils;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;

/**
 * 消息中心全屏View
 *
 */
public class MessageCenterFullScreenView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean hasUrl;
    private String imageUrl;
    private LoadSuccessCallback loadSuccessCallback;
    /**
     * Added to the band height as raw pixels, unlike actionBarHeight, which is converted from
     * 44dp.
     */
    private int titleBarHeight = 44;
    private int statusBarHeight;
    private int actionBarHeight;
    private Bitmap mBitmap;

    public MessageCenterFullScreenView(Context context) {
        this(context, null);
    }

    public MessageCenterFullScreenView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // A RelativeLayout, being a ViewGroup, skips onDraw by default; clearing this flag is what
        // lets onDraw paint the band.
        setWillNotDraw(false);
        statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
        actionBarHeight = DimenUtils2.dip2px(getContext(), 44.0F);
    }

    public void loadImage9(String imageUrl, LoadSuccessCallback callback) {
        // When PatchProxy reports the call as supported, the method returns at once and its body
        // is skipped; every method in this class starts with this check.
        if (PatchProxy.proxy(new Object[]{imageUrl, callback}, this, changeQuickRedirect, false, 23472, new Class[]{String.class, LoadSuccessCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        loadSuccessCallback = callback;
        this.imageUrl = imageUrl;
        // A null or empty URL sets hasUrl to false, so onDraw paints the white placeholder instead
        // of waiting for a bitmap.
        this.hasUrl = !TextUtils.isEmpty(imageUrl);
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.callback(new LoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadCompleted(View view, ImageInfo bitmapInfo) {
                if (PatchProxy.proxy(new Object[]{view, bitmapInfo}, this, changeQuickRedirect, false, 23476, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (bitmapInfo != null) {
                    // Passes the screen width and the band height. For example, a 24 px status bar
                    // plus 44dp at density 3 (132 px) plus 44 gives a height of 200 px.
                    mBitmap = BitmapUtils.scaleBitmap(bitmapInfo.getBitmap(), DimenUtils2.getScreenWidth(getContext()), statusBarHeight + actionBarHeight + titleBarHeight);
                    // postInvalidate may be called from any thread, so the redraw request works
                    // whichever thread the listener runs on.
                    postInvalidate();
                }
            }
        });
        Meteor.with(getContext()).loadImage(imageUrl, loadOptions);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 23473, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // The branch depends on hasUrl, not mBitmap. While a given URL's image has not arrived,
        // drawImage returns early and the band is left unpainted rather than white.
        if (hasUrl) {
            drawImage(canvas);
        } else {
            drawPlaceholder(canvas);
        }
    }

    /**
     * 绘制占位色块
     */
    private void drawPlaceholder(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 23474, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The placeholder uses the view's own width, while the bitmap was scaled to the screen
        // width.
        Rect rect = new Rect(0, 0, getWidth(), statusBarHeight + actionBarHeight + titleBarHeight);
        paint.setColor(Color.WHITE);
        canvas.drawRect(rect, paint);
    }

    /**
     * 绘制远程图片
     */
    private void drawImage(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 23475, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns before the bitmap has arrived or once it has been recycled; drawing a recycled
        // bitmap throws.
        if (mBitmap == null || mBitmap.isRecycled()) {
            return;
        }
        // A null source rect draws the whole bitmap. The destination height matches the height
        // used when scaling.
        canvas.drawBitmap(mBitmap, null, new Rect(0, 0, getWidth(), statusBarHeight + actionBarHeight + titleBarHeight), null);
        // Runs on every draw pass that paints the bitmap, so one load can fire the callback
        // several times.
        if (null != loadSuccessCallback) {
            loadSuccessCallback.loadSuccess();
        }
    }
}
