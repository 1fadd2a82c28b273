/*
 * Draws the scanning overlay for the capture screens: a dimmed mask around a scan window, a frame
 * image, a scrolling centre image and a title line, and it schedules a redraw every
 * ANIMATION_DELAY ms. The window comes from getFramingRect, which picks a layout from flags set by
 * the setters: self-help mode centres the self-help frame image, scan mode centres the default
 * frame image, and capture mode spans the screen width with a height chosen by mSelectKind. The
 * setters only store values and never invalidate, so changes appear on the next frame. onDraw
 * needs the view's context to be a CaptureBaseActivity.
 */
package com.mivaro.mobile.ebuy.barcode.custom;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.barcode.CaptureBaseActivity;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.util.DisplayUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation.
 * 
 */
public class ViewfinderView extends View {
	/**
	 * Checked by PatchProxy at the top of each method below; a supported call returns early or
	 * hands back the proxied result.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String TAG = "log";

	private static final long ANIMATION_DELAY = 10L;
	// 中间线宽度，和与两边间距
	private static final int MIDDLE_LINE_WIDTH = 6;
	private static final int MIDDLE_LINE_PADDING = 5;
	// 矩形定义
	private static final int CORNER_WIDTH = 20;

	// 边角长度
	private int ScreenRate;

	// 将扫描的二维码拍下来，这里是个临时物品
	private Bitmap resultBitmap;
	/**
	 * Mask colour while scanning; resultColor is used instead whenever resultBitmap is set.
	 */
	private final int maskColor;
	private final int resultColor;
	private Paint paint;

	// 上Title
	public String mTitle;
	/**
	 * In capture mode the window spans the screen width, onDraw insets it, and neither the frame
	 * image nor the scan line is drawn.
	 */
	private boolean mIsCapture = false;
	// 是否是扫描订单条码
	private boolean mIsBarCode = false;
	// 是否在扫描框上方显示标题
	private boolean mIsTitleAboveScan = false;
	// 是否是自助下单
	private boolean mIsRectangle = false;
	// 是否自助下单-第一步 扫描条码
	private boolean mIsSelf = false;
	/**
	 * Looked up by name from Module in the constructor and used only to read the screen width, so
	 * it must be registered before this view is built.
	 */
	private DeviceInfoService deviceInfoService;
	// 展示类型 0-家电镜框 1-图书 2-CD
	private int mSelectKind;

	private Bitmap mSelfHelpBitmap;
	private Bitmap mCenterScrollBitmap;
	private Bitmap mCaptureBitmap;
	private Bitmap mLeftTopBitmap;
	private Bitmap mLeftDownBitmap;
	private Bitmap mRightTopBitmap;
	private Bitmap mRightDownBitmap;
	private Rect mCenterSrcRect;
	private Rect mCenterDstRect;
	private Rect mSrcRect;
	/**
	 * Widths and title centring use this value, while getFramingRect takes vertical positions from
	 * display.
	 */
	private int screenWidth = 0;
	private int longL = 22;

	private static final int TEXT_SIZE = 16;
	private static final int TEXT_PADDING_TOP = 30;
	// solid color
	private static final int OPAQUE = 0xFF;

	// 扫描框y轴偏移量
	private float mCaptureYOffset;
	// 家电镜框类型
	private static final int CAPTURE_JIAQIAN = 0;
	// 图书类型
	private static final int CAPTURE_PIC = 1;
	// CD类型
	private static final int CAPTURE_LOGO = 2;
	// 无比较
	private static final int CAPTURE_NOSELECT = -1;

	/**
	 * Lets onDraw seed slideTop from the first clip rectangle only once.
	 */
	boolean isFirst;

	/**
	 * 中间滑动线的最顶端位置
	 */
	private int slideTop;

	private static final int SPEEN_DISTANCE = 4;

	/**
	 * 中间那条线每次刷新移动的距离
	 */
	private int speedDistance = 3;

	/**
	 * Static, so it is shared by every instance and rewritten by each constructor.
	 */
	private static float density;
	private static final float PADDING_VALUE = 15f;
	/**
	 * Capture-mode inset of 20dp, applied to the left, the right and twice to the bottom.
	 */
	private static final float PADDING_VALUE_CAP = 20f;

	private Context context;
	private Display display;

	// 文字画笔
	private Paint textPaint = new Paint();
	/**
	 * Recomputed on every onDraw from whichever padding constant the current mode uses.
	 */
	private int mPaddingValue = 0;

	/**
	 * speedDistance becomes 3 * density truncated, for example 9 px per frame at density 3, and
	 * ScreenRate becomes 60 px.
	 */
	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
		deviceInfoService = (DeviceInfoService) Module.getService("device_info");
		ScreenRate = (int) (20 * density);
		speedDistance = (int) (speedDistance * density);

		// 初始化画笔
		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		mPaddingValue = DisplayUtil.dpToPx(context, PADDING_VALUE);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = deviceInfoService.getScreenWidth(getContext());
		this.display = wm.getDefaultDisplay();

		// Runs after context is assigned, because it decodes the images through that field.
		initBitmap();
	}

	// 边角
	private void initBitmap() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4061,
				new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		mCenterScrollBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_center_scroll);
		mCaptureBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_find_view);
		mSelfHelpBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_find_view_self_help);

		// Unlike the membership-card view, the whole scroll image is used as the source.
		mCenterSrcRect = new Rect(0, 0, mCenterScrollBitmap.getWidth(), mCenterScrollBitmap.getHeight());
		mCenterDstRect = new Rect();

	}

	@Override
	public void onDraw(Canvas canvas) {

		if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4062,
				new Class[]{Canvas.class}, Void.TYPE).isSupported) {
			return;
		}
		// Throws unless the hosting context is a CaptureBaseActivity.
		CaptureBaseActivity activity = (CaptureBaseActivity) context;

		Rect frame = getFramingRect();
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// Outside capture mode clipRect stays equal to the frame; only the capture branch below
		// replaces it with an inset rectangle.
		Rect clipRect = frame;
		if (!mIsCapture) {
			mPaddingValue = DisplayUtil.dpToPx(context, PADDING_VALUE);
			// 非拍照模式下取景框不加内边距
			new Rect(frame.left + mPaddingValue, frame.top,
					frame.right - mPaddingValue, frame.bottom - mPaddingValue * 2);
		} else {

			// Example at density 3: a 60 px inset turns (0,555,1080,1365) into (60,555,1020,1245);
			// the top edge is never inset.
			mPaddingValue = DisplayUtil.dpToPx(context, PADDING_VALUE_CAP);
			clipRect = new Rect(frame.left + mPaddingValue, frame.top,
					frame.right - mPaddingValue, frame.bottom - mPaddingValue * 2);

		}

		if (!isFirst) {

			isFirst = true;
			// Starts CORNER_WIDTH below the window top.
			slideTop = clipRect.top + CORNER_WIDTH;
		}

		// 绘制阴影部分
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		// Top and bottom bands are full width, and the side bands fill only the window's height.
		canvas.drawRect(0, 0, width, clipRect.top, paint);
		canvas.drawRect(0, clipRect.top, clipRect.left, clipRect.bottom, paint);
		canvas.drawRect(clipRect.right, clipRect.top, width, clipRect.bottom, paint);
		canvas.drawRect(0, clipRect.bottom, width, height, paint);
		// The frame image is drawn unscaled; getFramingRect sized the window from this same image,
		// so the two match.
		if (!mIsCapture) {
			if (!mIsRectangle) {
				Paint p = new Paint();
				canvas.drawBitmap(mCaptureBitmap, clipRect.left, clipRect.top, p);
			} else {
				Paint p = new Paint();
				canvas.drawBitmap(mSelfHelpBitmap, clipRect.left, clipRect.top, p);
			}
		}
		// 山体上下滚动
		slideTop += speedDistance;
		// Wraps back to the top once the line comes within CORNER_WIDTH of the bottom.
		if (slideTop >= clipRect.bottom - CORNER_WIDTH) {
			slideTop = clipRect.top + CORNER_WIDTH;
		}

		mCenterDstRect.set(clipRect.left + MIDDLE_LINE_PADDING, slideTop, clipRect.right - MIDDLE_LINE_PADDING,
				slideTop + mCenterScrollBitmap.getHeight());
		if (!mIsCapture) {
			// 仅在界面处于onResume时绘制扫描线
			if (activity != null && "onResume".equals(activity.lastResult)) {
				// Drawn only when the activity's lastResult is "onResume"; slideTop advances
				// whether or not it is drawn.
				canvas.drawBitmap(mCenterScrollBitmap, mCenterSrcRect, mCenterDstRect, new Paint());
			}
		}

		textPaint.setAntiAlias(true);
		textPaint.setTextSize(getResources().getDimension(R.dimen.pub_textsize_twelve));
		textPaint.setColor(this.context.getResources().getColor(R.color.search_color_eleven));
		// Self-help text wins over the scan text, and a non-empty mTitle overrides both; in
		// capture mode with no mTitle nothing is drawn.
		String title = null;
		if (mIsRectangle) {
			title = this.context.getString(R.string.scan_add_goods_find_view_title);
		} else if (!mIsCapture) {
			title = this.context.getString(R.string.scan_notice_text3);
		}

		if (!TextUtils.isEmpty(mTitle)) {
			title = mTitle;
		}
		if (title != null) {
			float text_width = textPaint.measureText(title);
			// Centred on screenWidth rather than on the canvas; a 300 px title on a 1080 px screen
			// starts at x = 390.
			float textSrc = (screenWidth - text_width) / 2;
			float titleMaigin;
			// The baseline sits 19dp above the window top or 19dp below its bottom; both branches
			// use the same colour.
			if (mIsTitleAboveScan) {
				textPaint.setColor(this.context.getResources().getColor(R.color.search_color_eight));
				titleMaigin = clipRect.top - DisplayUtil.dpToPx(this.context, 19);
			} else {
				textPaint.setColor(this.context.getResources().getColor(R.color.search_color_eight));
				titleMaigin = clipRect.bottom + DisplayUtil.dpToPx(this.context, 19);
			}
			canvas.drawText(title, textSrc, titleMaigin, textPaint);
		}
		// Scheduled on every frame, including while a result bitmap is shown, so the loop keeps
		// running in all modes.
		postInvalidateDelayed(ANIMATION_DELAY, clipRect.left, clipRect.top + CORNER_WIDTH, clipRect.right, clipRect.bottom
				- CORNER_WIDTH);

	}

	/**
	 * 取景窗口
	 */
	public Rect getFramingRect() {
		// Self-help mode is checked first, then scan mode, and capture mode only when both are
		// off.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4063,
				new Class[]{}, Rect.class);
		if (result.isSupported) {
			return (Rect) result.result;
		}
		int scanWidth, scanHeight;

		// 扫描窗口的宽度
		int smallerDimension = screenWidth;

		// 取景框默认高度
		int size = 3 * smallerDimension / 4;

		// 扫描图宽，默认高为宽的3/4
		if (mIsCapture) {

			// Only the book kind gets a square window; every other value, including unknown ones,
			// gets three quarters of the width, for example 1080x810.
			if (mSelectKind == CAPTURE_JIAQIAN) {
				scanWidth = smallerDimension;
				scanHeight = size;
			} else if (mSelectKind == CAPTURE_PIC) {
				scanWidth = smallerDimension;
				scanHeight = scanWidth;
			} else if (mSelectKind == CAPTURE_LOGO) {
				scanWidth = smallerDimension;
				scanHeight = size;
			} else {
				scanWidth = smallerDimension;
				scanHeight = size;
			}
		} else {
			// In this branch scanWidth, scanHeight and top do not shape the result, because the
			// scan-mode rectangle below is sized from the frame image.
			scanWidth = screenWidth - 210;
			scanHeight = scanWidth;
		}

		int left = (display.getWidth() - scanWidth) / 2;
		int top;
		// Centres the capture window vertically; 810 px on a 1920 px display gives top 555.
		top = (display.getHeight() - scanHeight) / 2;
		Rect rect = null;
		if (mIsRectangle) {
			if (mIsSelf) {
				// Example: a 900 px image on a 1080 px screen gives x = 90 and y = 180, or 230
				// when mIsSelf adds 50.
				int x = (screenWidth - mSelfHelpBitmap.getWidth()) / 2;
				int y = x * 2;
				rect = new Rect(x, y + 50, mSelfHelpBitmap.getWidth() + x, mSelfHelpBitmap.getHeight() + y + 50);
			} else {
				int x = (screenWidth - mSelfHelpBitmap.getWidth()) / 2;
				int y = x * 2;
				rect = new Rect(x, y, mSelfHelpBitmap.getWidth() + x, mSelfHelpBitmap.getHeight() + y);
			}
		} else {

			if (!mIsCapture) {
				// y defaults to twice the horizontal margin but falls back to x if that would sit
				// below two fifths of the display height, for example 768 on a 1920 px display.
				int x = (screenWidth - mCaptureBitmap.getWidth()) / 2;
				int y = x * 2;
				if (y > (display.getHeight() * 2 / 5)) {
					y = x;
				}
				// Stores y before the mIsSelf change below, and only when a scan-mode rectangle is
				// computed.
				mCaptureYOffset = y;
				if (mIsSelf) {
					// Moves the window to two and a half times the margin, for example 225 when x
					// is 90.
					y = x * 5 / 2;
					rect = new Rect(x, y, mCaptureBitmap.getWidth() + x, mCaptureBitmap.getHeight() + y);
				} else {
					rect = new Rect(x, y, mCaptureBitmap.getWidth() + x, mCaptureBitmap.getHeight() + y);
				}
			} else {
				// Capture mode ignores the centred left and pins the window to x = 0 at full
				// width.
				rect = new Rect(0, top, scanWidth, scanHeight + top);
			}
		}

		return rect;
	}

	public void drawViewfinder() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4064,
				new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// The next onDraw switches the mask back to maskColor.
		resultBitmap = null;
		invalidate();
	}

	/**
	 * 返回Y偏量
	 * 
	 * @return
	 */
	public float getCaptureYOffset() {
		// Returns 0 until getFramingRect has run in scan mode, and is not updated by the other
		// layouts.
		return mCaptureYOffset;
	}

	/**
	 * 取景窗口高
	 * 
	 * @return
	 */
	public float getCaptureBitmapHeight() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4065,
				new Class[]{}, Float.TYPE);
		if (result.isSupported) {
			return ((Float) result.result).floatValue();
		}
		// Equal to the height of the scan-mode window, which is sized from this image.
		return (float) mCaptureBitmap.getHeight();
	}

	/**
	 * Draw a bitmap instead of the live scanning display.
	 * 
	 * @param barcode
	 *            An image of the decoded barcode.
	 */
	public void drawResultBitmap(Bitmap barcode) {
		if (PatchProxy.proxy(new Object[]{barcode}, this, changeQuickRedirect, false, 4066,
				new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
			return;
		}
		// Only the mask colour changes here; the animation loop keeps running.
		resultBitmap = barcode;
		invalidate();
	}

	public void releaseBitmap() {
		if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4067,
				new Class[]{}, Void.TYPE).isSupported) {
			return;
		}
		// Recycles and clears only the four corner fields, each behind a null check so repeated
		// calls do nothing more; the frame and scroll images stay loaded.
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

	/**
	 * 设置扫描条码类型
	 * @param isCapture
	 */
	public void setIsCapture(boolean isCapture) {
		// Switches both the window layout in getFramingRect and the drawing in onDraw from the
		// next frame on.
		mIsCapture = isCapture;
	}
	/**
	 * 设置扫描类型为二维码
	 * @param isBarCode
	 */
	public void setIsBarCode(boolean isBarCode) {
		this.mIsBarCode = isBarCode;

	}
	/**
	 * 商品类型
	 * 0-家电镜框 1-图书 2-CD
	 * @param selectKind
	 */
	public void setSelectKind(int selectKind) {
		// Read only in capture mode; a value of 1 gives a square window and any other value a 4:3
		// one.
		this.mSelectKind = selectKind;

	}

	/**
	 * 是否在扫描框上方
	 * @param isTitleAboveScan
	 */
	public void setIsTitleAboveScan(boolean isTitleAboveScan) {
		// Picks whether the title is drawn 19dp above or below the window.
		mIsTitleAboveScan = isTitleAboveScan;

	}
	/**
	 * 设置title
	 * @param title
	 */
	public void setTitle(String title) {
		// A non-empty title replaces the built-in one in every mode; null or empty falls back to
		// the built-in text.
		this.mTitle = title;
	}
	/**
	 * 设置自助下单
	 * 
	 * @param isSelfHelp
	 */
	public void setIsSelfHelp(boolean isSelfHelp) {
		// Sets mIsRectangle, which takes precedence over mIsCapture in both the layout and the
		// title choice.
		mIsRectangle = isSelfHelp;
	}
	/**
	 * 是否显示自助摄像头 第一步条码扫描
	 * @param isSelf
	 */
	public void setIsSelf(boolean isSelf) {
		// Moves the window further down in both frame-image layouts, by 50 px in self-help mode
		// and to 2.5x the margin in scan mode.
		mIsSelf = isSelf;
	}
}
