/*
 * Draws the camera overlay for membership-card capture: a dimmed mask around a card-shaped window,
 * four corner images, a scrolling centre image, and a timer that keeps the animation going.
 * getFramingRect sizes the window from the default display, and onDraw insets it by mPaddingValue,
 * stores its bottom in scanBottom for getScanSquerBottom, and moves slideTop one step per frame.
 * drawResultBitmap and drawViewfinder switch between showing a captured bitmap and the live
 * animation, and releaseBitmap recycles the corner images. The first animated frame drawn while a
 * handler is set sends that handler one empty message.
 */
package com.mivaro.mobile.ebuy.barcode.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.ui.MemberCardNumCaptureActivity;
import com.mivaro.mobile.ebuy.barcode.util.DisplayUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation.
 * 会员卡绘制
 */
public final class MembershipCardViewfinderView extends ViewfinderView {
	/**
	 * Checked by PatchProxy at the top of each method below; when the call is reported as
	 * supported, the method returns at once, or returns the proxied result.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private static final String TAG = "log";

	/**
	 * Milliseconds passed to postInvalidateDelayed, so the animated band is redrawn about every 10
	 * ms.
	 */
	private static final long ANIMATION_DELAY = 10L;
	// 中间线宽度，和与两边间距
	private static final int MIDDLE_LINE_WIDTH = 6;
	private static final int MIDDLE_LINE_PADDING = 5;
	// 矩形定义
	private static final int CORNER_WIDTH = 10;

	// 边角长度
	private int ScreenRate;

	// 将扫描的二维码拍下来，这里是个临时物品
	private Bitmap resultBitmap;
	/**
	 * Colour of the four mask rectangles while scanning live; resultColor replaces it as soon as a
	 * result bitmap is set.
	 */
	private final int maskColor;
	private final int resultColor;
	private Paint paint;
	// 中间的山体框
	private Bitmap mCenterScrollBitmap;
	private Bitmap mLeftTopBitmap;
	private Bitmap mLeftDownBitmap;
	private Bitmap mRightTopBitmap;
	private Bitmap mRightDownBitmap;
	/**
	 * Covers only the top half of the scroll image, so only that half is ever drawn.
	 */
	private Rect mCenterSrcRect;
	private Rect mCenterDstRect;
	private Rect mSrcRect;

	private static final int TEXT_SIZE = 16;
	private static final int TEXT_PADDING_TOP = 30;
	// solid color
	private static final int OPAQUE = 0xFF;
	/**
	 * 中间滑动线的最顶端位置
	 */
	private int slideTop;

	private static final int SPEEN_DISTANCE = 2;

	/**
	 * 中间那条线每次刷新移动的距离
	 */
	private int speedDistance = 2;

	/**
	 * Static, so every instance shares it and each constructor overwrites it with its own
	 * context's density.
	 */
	private static float density;
	private static final float PADDING_VALUE = 15f;

	/**
	 * Set on the first onDraw so slideTop is seeded from the first computed clip rectangle only
	 * once.
	 */
	boolean isFirst;
	/**
	 * The 15dp inset applied on every side of the framing rectangle, in pixels.
	 */
	private int mPaddingValue = 0;
	private float screenWidth = 0.0F;
	private boolean hasInitialed = false;

	/**
	 * Rewritten on every onDraw; reads as 0 until the first frame has been drawn.
	 */
	private int scanBottom;
	private Context context;
	private Display display;

	// 文字画笔
	private Paint textPaint = new Paint();

	private Handler handler;

	/**
	 * Scaled sizes are truncated to whole pixels; at density 3, ScreenRate is 60 px and
	 * speedDistance is 6 px per frame.
	 */
	public MembershipCardViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
		ScreenRate = (int) (20 * density);
		speedDistance = (int) (speedDistance * density);

		// 初始化画笔
		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		mPaddingValue = DisplayUtil.dpToPx(context, PADDING_VALUE);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		this.display = wm.getDefaultDisplay();

		// Must run after the context field is set, because initBitmap decodes through it.
		initBitmap();
	}

	// 边角
	private void initBitmap() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4055,
				new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		mLeftTopBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_left_up);
		mLeftDownBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_left_down);
		mRightTopBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_right_up);
		mRightDownBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_right_down);
		mCenterScrollBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_center_scroll);

		// Height is halved with integer division, so an odd image height drops its last row.
		mCenterSrcRect = new Rect(0, 0, mCenterScrollBitmap.getWidth(), mCenterScrollBitmap.getHeight() / 2);
		mCenterDstRect = new Rect();
		// Sized from the left-top image but used as the source for all four corners, so each
		// corner image is drawn whole only if it matches that size.
		mSrcRect = new Rect(0, 0, mLeftTopBitmap.getWidth(), mLeftTopBitmap.getHeight());
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 获取扫描框底部位置
	 * @return
	 */
	public int getScanSquerBottom() {
		return scanBottom;
	}

	@Override
	public void onDraw(Canvas canvas) {

		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4056,
				new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		// The view must be hosted by a MemberCardNumCaptureActivity, otherwise this cast throws.
		MemberCardNumCaptureActivity activity = (MemberCardNumCaptureActivity) context;

		Rect frame = getFramingRect();
		// Example: frame (90,552,990,1092) with a 45 px inset gives clipRect (135,597,945,1047).
		Rect clipRect = new Rect(frame.left + mPaddingValue, frame.top + mPaddingValue,
				frame.right - mPaddingValue, frame.bottom - mPaddingValue);
		scanBottom = clipRect.bottom;
		if (!isFirst) {

			isFirst = true;
			// The scan line starts CORNER_WIDTH below the window top so it clears the top corners.
			slideTop = clipRect.top + CORNER_WIDTH;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// 绘制阴影部分
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		// Four strips cover everything outside clipRect without overlap: full-width top and bottom
		// bands, plus left and right bands only as tall as the window.
		canvas.drawRect(0, 0, width, clipRect.top, paint);
		canvas.drawRect(0, clipRect.top, clipRect.left, clipRect.bottom, paint);
		canvas.drawRect(clipRect.right, clipRect.top, width, clipRect.bottom, paint);
		canvas.drawRect(0, clipRect.bottom, width, height, paint);

		// 是否存在扫描出来的图片，如果有，则将其画在canvas上
		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(OPAQUE);
			// The result is drawn at its own size from the window's top-left corner, with no
			// scaling to fit.
			canvas.drawBitmap(resultBitmap, clipRect.left, clipRect.top, paint);

		} else {
			// Rounded to the nearest pixel; at density 3 this is (int) 9.5 = 9, so each corner
			// sticks 9 px outside the window and reaches ScreenRate px inside it.
			int rectWidth = (int) (3 * density + 0.5);
			// 四个角上画边角线
			Rect dstLeftTopRect = new Rect(clipRect.left - rectWidth, clipRect.top - rectWidth, clipRect.left
					+ ScreenRate, clipRect.top + ScreenRate);
			canvas.drawBitmap(mLeftTopBitmap, mSrcRect, dstLeftTopRect, new Paint());

			Rect dstLeftDownRect = new Rect(clipRect.left - rectWidth, clipRect.bottom - ScreenRate, clipRect.left
					+ ScreenRate, clipRect.bottom + rectWidth);
			canvas.drawBitmap(mLeftDownBitmap, mSrcRect, dstLeftDownRect, new Paint());

			Rect dstRightTopRect = new Rect(clipRect.right - ScreenRate, clipRect.top - rectWidth, clipRect.right
					+ rectWidth, clipRect.top + ScreenRate);
			canvas.drawBitmap(mRightTopBitmap, mSrcRect, dstRightTopRect, new Paint());

			Rect dstRightDownRect = new Rect(clipRect.right - ScreenRate, clipRect.bottom - ScreenRate,
					clipRect.right + rectWidth, clipRect.bottom + rectWidth);
			canvas.drawBitmap(mRightDownBitmap, mSrcRect, dstRightDownRect, new Paint());

			// 山体上下滚动
			slideTop += speedDistance;
			// Wraps to the top once the line nears the bottom; with clipRect 597..1047 it restarts
			// at 607 after passing 1037.
			if (slideTop >= clipRect.bottom - CORNER_WIDTH) {
				slideTop = clipRect.top + CORNER_WIDTH;
			}

			// The destination is as tall as the whole image while the source is its top half, so
			// that half is stretched to twice its height.
			mCenterDstRect.set(clipRect.left + MIDDLE_LINE_PADDING, slideTop, clipRect.right - MIDDLE_LINE_PADDING,
					slideTop + mCenterScrollBitmap.getHeight());

			// 仅在界面处于onResume时绘制扫描线
			if (activity != null && "onResume".equals(activity.getLifecycleState())) {
				// The line is skipped unless the activity reports its lifecycle state as
				// "onResume", though slideTop keeps advancing.
				canvas.drawBitmap(mCenterScrollBitmap, mCenterSrcRect, mCenterDstRect, new Paint());
			}

			textPaint.setAntiAlias(true);
			textPaint.setTextSize(getResources().getDimension(R.dimen.two_bar_code_text_size));
			textPaint.setColor(this.context.getResources().getColor(R.color.white));
			// measureText 获取文字宽度
			textPaint.measureText(this.context.getString(R.string.scan_notice_text));

			// Only the band inside the window is scheduled for redraw; because this call sits in
			// the live branch, the loop stops once a result bitmap is shown.
			postInvalidateDelayed(ANIMATION_DELAY, clipRect.left, clipRect.top + CORNER_WIDTH, clipRect.right, clipRect.bottom
					- CORNER_WIDTH);

			// hasInitialed is set only when a handler exists, so a handler set later still gets
			// the message on the next animated frame.
			if (handler != null && !hasInitialed) {
				hasInitialed = true;
				handler.sendEmptyMessage(101);
			}
		}
	}

	/**
	 * 取景窗口
	 */
	@Override
	public Rect getFramingRect() {
		// Example on a 1080x1920 display: size 900, height 540, left 90, top (1920-540)*2/5 = 552,
		// so the window sits two fifths of the way down rather than centred.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4057,
				new Class[]{}, Rect.class);
		if (result.isSupported) {
			return (Rect) result.result;
		}

		int smallerDimension = Math.min(display.getWidth(), display.getHeight());

		// 为二维码的宽高
		int size = 5 * smallerDimension / 6;

		// 扫描图宽，默认高为宽的3/5
		int scanWidth = size;
		int scanHeight = scanWidth * 3 / 5;
		int left = (display.getWidth() - scanWidth) / 2;
		int top;
		top = (display.getHeight() - scanHeight) * 2 / 5;

		return new Rect(left, top, left + scanWidth, top + scanHeight);
	}

	@Override
	public void drawViewfinder() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4058,
				new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Clearing the result makes the next onDraw take the live branch, which restarts the
		// redraw loop.
		resultBitmap = null;
		invalidate();
	}

	/**
	 * Draw a bitmap instead of the live scanning display.
	 * 
	 * @param barcode
	 *            An image of the decoded barcode.
	 */
	@Override
	public void drawResultBitmap(Bitmap barcode) {
		if (PatchProxy.proxy(new Object[]{barcode}, this, changeQuickRedirect, false, 4059,
				new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
			return;
		}
		// With a bitmap set, onDraw switches to resultColor and stops scheduling animation frames.
		resultBitmap = barcode;
		invalidate();
	}

	public void setCammerOpenListener(MemberCardNumCaptureActivity.CameraOpenListener listener) {
	}

	@Override
	public void releaseBitmap() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4060,
				new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Only the four corner images are recycled; the scroll image and any result bitmap stay as
		// they are, and each null check makes repeated calls harmless.
		SuningLog.e(this, "-------releaseBitmap() --------");
		if (mLeftTopBitmap != null) {
			mLeftTopBitmap.recycle();
			mLeftTopBitmap = null;
		}
		if (mLeftDownBitmap != null) {
			mLeftDownBitmap.recycle();
			mLeftDownBitmap = null;
		}
		if (mRightTopBitmap != null) {
			mRightTopBitmap.recycle();
			mRightTopBitmap = null;
		}
		if (mRightDownBitmap != null) {
			mRightDownBitmap.recycle();
			mRightDownBitmap = null;
		}

	}
}
