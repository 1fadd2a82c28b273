/*
 * Draws the drawable as a circle, a rounded rectangle with one radius, or a rectangle with
 * separate corner radii, picked by type in onDraw: 1 and 2 give the rectangles and every other
 * value the circle. Instead of ImageView's own drawing, the drawable becomes a bitmap wrapped in a
 * BitmapShader scaled to the view, and one shared Paint fills the shape with it. onMeasure squares
 * the view and sets the circle radius for type 0, onSizeChanged sets bounds for types 1 and 2, and
 * both must run before onDraw. Type and radii come from XML, setters and saved state.
 */
package com.mivaro.mobile.yunxin.ui.view.common.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;

/**
 * 类说明：带圆角和圆形的imageView
 */
public class YXImageView extends ImageView {
    /**
     * Passed into every PatchProxy.proxy call in this class; when a call reports isSupported the
     * method returns early, returning proxy.result where it has a return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RectF imageBounds;//绘制区域，在onSizeChanged中更新
    /**
     * Side of the square used for type 0, set in onMeasure; updateShader scales the bitmap to it.
     */
    private int mWidth;
    /**
     * Half of mWidth; onDraw uses it as both the centre coordinates and the radius of the circle.
     */
    private int circleRadius;
    private Matrix mMatrix = new Matrix();
    private BitmapShader bitmapShader;
    private Paint paint = new Paint();
    private int borderRadius;//边框弧度
    private int type;// 圆形or圆角
    private int leftTopRadius;//左上角圆角
    private int leftBottomRadius;//左下角圆角
    private int rightTopRadius;//右上角圆角
    private int rightBottomRadius;//右下角圆角

    public YXImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        TypedArray roundelyImgStyle = context.obtainStyledAttributes(attrs, R.styleable.YXImageView);
        // The default for yxRadius is 10dp converted to pixels, e.g. 20px at density 2.0. Corner
        // radii default to 0 and yxImgType to 0, the circle.
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        borderRadius = roundelyImgStyle.getDimensionPixelSize(R.styleable.YXImageView_yxRadius, radius);
        leftTopRadius = roundelyImgStyle.getDimensionPixelSize(R.styleable.YXImageView_yxLeftTopRadius, 0);
        leftBottomRadius = roundelyImgStyle.getDimensionPixelSize(R.styleable.YXImageView_yxLeftBottomRadius, 0);
        rightTopRadius = roundelyImgStyle.getDimensionPixelSize(R.styleable.YXImageView_yxRightTopRadius, 0);
        rightBottomRadius = roundelyImgStyle.getDimensionPixelSize(R.styleable.YXImageView_yxRightBottomRadius, 0);
        type = roundelyImgStyle.getInt(R.styleable.YXImageView_yxImgType, 0);
        roundelyImgStyle.recycle();
    }


    public YXImageView(Context context) {
        this(context, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 24906, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the circle type is squared: a measured 200x120 becomes 120x120 with circleRadius
        // 60. Other types keep ImageView's measured size and leave circleRadius untouched.
        if (type == 0) {
            mWidth = Math.min(getMeasuredWidth(), getMeasuredHeight());
            circleRadius = mWidth / 2;
            setMeasuredDimension(mWidth, mWidth);
        }
    }

    /**
     * Sets the per-corner radii used only by type 2, clockwise from top-left, which differs from
     * the field order. postInvalidate allows calling this off the UI thread.
     */
    public void setRadii(int leftTopRadius, int rightTopRadius,
                         int rightBottomRadius, int leftBottomRadius) {
        if (PatchProxy.proxy(new Object[]{new Integer(leftTopRadius), new Integer(rightTopRadius), new Integer(rightBottomRadius), new Integer(leftBottomRadius)}, this, changeQuickRedirect, false, 24907, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.leftTopRadius = leftTopRadius;
        this.rightTopRadius = rightTopRadius;
        this.rightBottomRadius = rightBottomRadius;
        this.leftBottomRadius = leftBottomRadius;
        postInvalidate();
    }

    /**
     * Rebuilds the shader from the current drawable on every draw, so a new image or size is
     * picked up at once. With no drawable, or no bitmap obtainable, it returns early and the paint
     * keeps whatever shader it already had.
     */
    private void updateShader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable = getDrawable();
        if (null == drawable) {
            return;
        }

        Bitmap bitmap = drawableToBitmap(drawable);
        if (null == bitmap) {
            return;
        }

        bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scaleX = 1.0f;
        float scaleY = 1.0f;
        if (type == 0) {
            // Scales uniformly so the bitmap's shorter side equals the square; e.g. a 400x300
            // bitmap in a 120px view scales by 0.4 to 160x120, and since the shader starts at the
            // origin the circle shows its left 120px.
            int bitmapSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            scaleX = mWidth * 1.0f / bitmapSize;
            scaleY = scaleX;
        } else if (type == 1 || type == 2) {
            // 如果图片的宽或者高与view的宽高不匹配，宽、高分别缩放到view的宽高
            if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
                // Axes scale independently, so the aspect ratio is not kept; e.g. a 600x600 bitmap
                // in a 300x150 view gets scaleX 0.5 and scaleY 0.25.
                scaleX = getWidth() * 1.0f / bitmap.getWidth();
                scaleY = getHeight() * 1.0f / bitmap.getHeight();
            }
        }

        // Any type other than 0, 1 or 2 keeps scale 1, so the bitmap is drawn at its own pixel
        // size.
        mMatrix.setScale(scaleX, scaleY);

        bitmapShader.setLocalMatrix(mMatrix);
        paint.setShader(bitmapShader);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 24909, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // super.onDraw is never called, so ImageView's scaleType and image matrix do not affect
        // the result; placement comes only from the shader's matrix.
        if (getDrawable() == null) {
            return;
        }
        updateShader();
        switch (type) {
            case 1:
                canvas.drawRoundRect(imageBounds, borderRadius, borderRadius, paint);
                break;
            case 2:
                canvas.drawPath(createClipPath(), paint);
                break;
            default:
                canvas.drawCircle(circleRadius, circleRadius, (float) circleRadius, paint);
                break;
        }
    }

    /**
     * Built on each draw from the current corner radii, so changes from setRadii show on the next
     * frame; the array holds an x,y pair per corner, clockwise from top-left.
     */
    private Path createClipPath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24910, new Class[0], Path.class);
        if (proxy.isSupported) {
            return (Path) proxy.result;
        }
        Path path = new Path();
        path.addRoundRect(imageBounds, new float[]{leftTopRadius, leftTopRadius,
                rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius,
                leftBottomRadius, leftBottomRadius}, Path.Direction.CCW);
        return path;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 24911, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the rectangle types need bounds; the circle uses circleRadius from onMeasure
        // instead.
        if (type == 1 || type == 2) {
            imageBounds = new RectF(0, 0, w, h);
        }
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 24912, new Class[]{Drawable.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // A BitmapDrawable's bitmap is used at whatever size it has; updateShader's matrix does
        // the scaling.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        // A drawable without a positive intrinsic size, such as one reporting -1, cannot be
        // rasterised here, so null is returned and updateShader leaves the shader unchanged.
        if (w <= 0 || h <= 0) {
            return null;
        }

        // Any other drawable is drawn once into a new ARGB_8888 bitmap at its intrinsic size,
        // which keeps its alpha.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; ImageView's own state
     * is nested under STATE_INSTANCE.
     */
    private static final String STATE_INSTANCE = "state_instance";
    private static final String STATE_TYPE = "state_type";
    private static final String STATE_BORDER_RADIUS = "state_border_radius";
    private static final String STATE_LEFT_TOP_RADIUS = "state_left_top_radius";
    private static final String STATE_LEFT_BOTTOM_RADIUS = "state_left_bottom_radius";
    private static final String STATE_RIGHT_TOP_RADIUS = "state_right_top_radius";
    private static final String STATE_RIGHT_BOTTOM_RADIUS = "state_right_bottom_radius";

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24913, new Class[0], Parcelable.class);
        if (proxy.isSupported) {
            return (Parcelable) proxy.result;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable(STATE_INSTANCE, super.onSaveInstanceState());
        bundle.putInt(STATE_TYPE, type);
        bundle.putInt(STATE_BORDER_RADIUS, borderRadius);
        bundle.putInt(STATE_LEFT_TOP_RADIUS, leftTopRadius);
        bundle.putInt(STATE_LEFT_BOTTOM_RADIUS, leftBottomRadius);
        bundle.putInt(STATE_RIGHT_TOP_RADIUS, rightTopRadius);
        bundle.putInt(STATE_RIGHT_BOTTOM_RADIUS, rightBottomRadius);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 24914, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only a Bundle is unpacked: the nested superclass state goes back to ImageView and type
        // and borderRadius are read back; any other Parcelable is handed to ImageView unchanged.
        if (state instanceof Bundle) {
            Bundle bundle    = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(STATE_INSTANCE));
            this.type        = bundle.getInt(STATE_TYPE);
            this.borderRadius = bundle.getInt(STATE_BORDER_RADIUS);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * DP 转 PX
     */
    public int dpToPx(int dp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(dp)}, this, changeQuickRedirect, false, 24917, new Class[]{Integer.TYPE}, Integer.TYPE);
        // applyDimension multiplies by the display density and the cast truncates; e.g. 15dp at
        // density 1.5 is 22.5, giving 22px.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 设置边框弧度(dp)
     */
    public void setBorderRadius(int borderRadius) {
        if (PatchProxy.proxy(new Object[]{new Integer(borderRadius)}, this, changeQuickRedirect, false, 24915, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The argument is in dp and is compared after conversion, so an equal pixel result skips
        // the redraw; only type 1 drawing uses this radius.
        int pxVal = dpToPx(borderRadius);
        if (this.borderRadius != pxVal) {
            this.borderRadius = pxVal;
            invalidate();
        }
    }

    public void setType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 24916, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (this.type != type) {
            this.type = type;
            // Only 0 and 1 are kept; any other value is stored as 0, the circle.
            if (this.type != 1 && this.type != 0) {
                this.type = 0;
            }
            // Bounds are set here because onSizeChanged runs only when the size changes;
            // requestLayout reruns onMeasure, which squares the view for type 0.
            imageBounds = new RectF(0, 0, getWidth(), getHeight());
            requestLayout();
        }
    }

}
