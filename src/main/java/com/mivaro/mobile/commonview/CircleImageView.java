/*
 * An ImageView that shows bitmap images clipped to a circle, with an optional border ring. Bitmap
 * setters pass the bitmap to toCircleDrawable, which stores a BitmapShader and the bitmap's size.
 * setCircleDrawable then scales that shader to the view's size and installs a CircleBorderDrawable
 * with an OvalShape, and it runs again on every size change. Border width and color are read only
 * when that drawable is built. While the view has no size yet, wrap-content layout params are
 * given the bitmap's pixel size.
 */
package com.mivaro.mobile.commonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CircleImageView extends ImageView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until a usable bitmap arrives; setCircleDrawable returns early while it is null.
     */
    private BitmapShader mBitmapShader;
    /**
     * Pixel size of the latest bitmap, used both to compute the shader scale and to size
     * wrap-content layouts.
     */
    private Point mBitmapSize;
    private float mBorderSize = 0;
    private int mBorderColor = 0;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stored here; the value reaches the drawable at the next setCircleDrawable call, such as
     * a size change or a new image.
     */
    public void setBorderWith(float width) {
        mBorderSize = width;
    }

    /**
     * Does nothing; the padding value is ignored.
     */
    @Deprecated
    public void setBorderPadding(float padding) {
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for a
     * string it cannot parse; this method does not catch it.
     */
    public void setBorderColor(String colorString) {
        if (PatchProxy.proxy(new Object[]{colorString}, this, changeQuickRedirect, false, 2029, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        setBorderColor(Color.parseColor(colorString));
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    @Override
    public void setImageResource(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 2030, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // If decoding or conversion throws, plain ImageView handling takes over and shows the
        // resource without circular clipping.
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            toCircleDrawable(bitmap);
        } catch (Exception e) {
            super.setImageResource(resId);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 2031, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Drawables that are not BitmapDrawable pass straight to ImageView, including the
        // CircleBorderDrawable installed by setCircleDrawable, which is what keeps that call from
        // looping back into toCircleDrawable.
        if (drawable == null || !(drawable instanceof BitmapDrawable)) {
            super.setImageDrawable(drawable);
        } else {
            toCircleDrawable(((BitmapDrawable) drawable).getBitmap());
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2032, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        toCircleDrawable(bitmap);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 2033, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds the circle so the shader stays scaled to the new w by h.
        setCircleDrawable(w, h);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 2034, new Class[]{ViewGroup.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before super so the overwritten width and height are the ones applied.
        handleWrapContent(params);
        super.setLayoutParams(params);
    }

    /**
     * Acts only when both dimensions are WRAP_CONTENT and a bitmap size is known, and changes the
     * given params in place; for example, a 120x80 bitmap turns wrap/wrap params into 120 by 80
     * pixels.
     */
    private void handleWrapContent(ViewGroup.LayoutParams params) {
        if (params != null) {
            if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                if (mBitmapSize != null) {
                    params.width = mBitmapSize.x;
                    params.height = mBitmapSize.y;
                }
            }
        }
    }

    private void toCircleDrawable(Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 2035, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or recycled bitmap clears the image; the shader and size stored earlier are left
        // as they were.
        if (bitmap == null || bitmap.isRecycled()) {
            setImageDrawable(null);
            return;
        }
        mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mBitmapSize = new Point(bitmap.getWidth(), bitmap.getHeight());
        // Before layout the view's size is 0, so onSizeChanged builds the drawable later; until
        // then, wrap-content params are sized to the bitmap.
        if (getWidth() == 0 || getHeight() == 0) {
            handleWrapContent(getLayoutParams());
        } else {
            setCircleDrawable(getWidth(), getHeight());
        }
    }

    private void setCircleDrawable(int w, int h) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, 2036, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mBitmapShader == null) {
            return;
        }
        Matrix matrix = new Matrix();
        // Each axis is scaled separately: a 200x100 bitmap in a 100x100 view gets factors 0.5 and
        // 1.0, so a non-square bitmap is stretched to fill the view rather than cropped.
        matrix.preScale((float) w / (float) mBitmapSize.x, (float) h / (float) mBitmapSize.y);
        mBitmapShader.setLocalMatrix(matrix);
        CircleBorderDrawable circleDrawable = new CircleBorderDrawable(new OvalShape());
        circleDrawable.getPaint().setShader(mBitmapShader);
        circleDrawable.setBorderWidth(mBorderSize);
        circleDrawable.setBorderColor(mBorderColor);
        // The intrinsic size is set to the size the shader was scaled for, which keeps the image
        // and the circle aligned.
        circleDrawable.setIntrinsicWidth(w);
        circleDrawable.setIntrinsicHeight(h);
        // Goes through the override above, which passes this non-bitmap drawable to ImageView.
        setImageDrawable(circleDrawable);
    }
}
