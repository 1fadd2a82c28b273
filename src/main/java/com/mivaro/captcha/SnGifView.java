/*
 * Plays an animated GIF raw resource with android.graphics.Movie, shrunk to fit the measure limits
 * and centred in the view. onMeasure fixes scale and drawn size, onLayout the centring offsets,
 * and onDraw advances the clock and draws. Another frame is requested only while the view counts
 * as visible. A pause freezes movieTime, and resume moves movieStart back so play picks up at the
 * frozen frame.
 */
package com.mivaro.captcha;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class SnGifView extends View {
	private boolean visible = true;
	private Movie movie;
	private long movieStart;
	/**
	 * Position within one loop, in milliseconds; it keeps its value while paused so resume can
	 * restart from it.
	 */
	private int movieTime;
	private int movieWidth;
	private int movieHeight;
	private float movieX;
	private float movieY;
	/**
	 * Set in onMeasure to 1 or less, because a GIF is only ever shrunk, never enlarged.
	 */
	private float scale;
	private volatile boolean paused;
	private int gifResId;

	public SnGifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	public SnGifView(Context context, AttributeSet attrs) {
		this(context, attrs, R.styleable.CustomTheme_gifViewStyle);
	}

	public SnGifView(Context context) {
		this(context, null);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {
		// setLayerType exists from API 11, so older devices skip the software layer.
		if (Build.VERSION.SDK_INT >= 11)
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.GifView, defStyle, R.style.Widget_GifView);

		// -1 means no gif attribute was given; movie then stays null and the view measures to its
		// suggested minimum size.
		gifResId = array.getResourceId(R.styleable.GifView_gif, -1);
		paused = array.getBoolean(R.styleable.GifView_paused, false);

		array.recycle();

		if (gifResId != -1)
			movie = Movie.decodeStream(getResources()
					.openRawResource(gifResId));
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie != null) {
			int movieWidth = movie.width();
			int movieHeight = movie.height();
			float scaleW = 1;
			float scaleH = 1;

			if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
				int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
				if (movieWidth > maximumWidth) {
					scaleW = (float) movieWidth / (float) maximumWidth;
				}
			}
			if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
				int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
				if (movieHeight > maximumHeight) {
					scaleH = (float) movieHeight / (float) maximumHeight;
				}
			}

			// The larger shrink ratio wins. Example: a 400x200 GIF with a 200 width limit and a
			// 300 height limit gives scaleW 2 and scaleH 1, so scale is 0.5 and the view measures
			// 200x100.
			scale = 1f / Math.max(scaleW, scaleH);
			this.movieWidth = (int) (movieWidth * scale);
			this.movieHeight = (int) (movieHeight * scale);
			setMeasuredDimension(this.movieWidth, this.movieHeight);
		} else {
			setMeasuredDimension(getSuggestedMinimumWidth(),
					getSuggestedMinimumHeight());
		}
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Offsets are in unscaled view pixels; drawFrame divides them by scale because it draws on
		// a scaled canvas.
		movieX = (getWidth() - movieWidth) / 2f;
		movieY = (getHeight() - movieHeight) / 2f;
		visible = getVisibility() == View.VISIBLE;
	}

	public void resume() {
		if (paused) {
			paused = false;
			// Example: paused with movieTime 300 and resumed at uptime 10000 gives movieStart
			// 9700, so the next updateTime again yields 300.
			movieStart = SystemClock.uptimeMillis() - movieTime;
			invalidate();
		}
	}

	public void setGifResource(int resId) {
		this.gifResId = resId;
		movie = Movie.decodeStream(getResources()
				.openRawResource(gifResId));
		// A new GIF may differ in size, so the view is measured and laid out again.
		requestLayout();
	}

	public int getGifResource() {
		return gifResId;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (movie != null) {
			if (!paused) {
				updateTime();
				drawFrame(canvas);
				// The paused branch draws the frozen frame and schedules nothing, so no further
				// draws happen until resume.
				invalidateView();
			} else {
				drawFrame(canvas);
			}
		}
	}

	@Override
	public void onScreenStateChanged(int screenState) {
		super.onScreenStateChanged(screenState);
		visible = screenState == SCREEN_STATE_ON;
		invalidateView();
	}

	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		visible = visibility == View.VISIBLE;
		invalidateView();
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		visible = visibility == View.VISIBLE;
		invalidateView();
	}

	private void updateTime() {
		final long time = SystemClock.uptimeMillis();
		// movieStart takes the current time only when it holds this exact constant; otherwise
		// elapsed time is counted from its stored value.
		if (movieStart == -2178635642798342144L)
			movieStart = time;
		int duration = movie.duration();
		// A zero duration is treated as 1000 ms, which also keeps the modulo below from dividing
		// by zero.
		if (duration == 0)
			duration = 1000;
		// Example: movieStart 1000, time 3500 and duration 1000 give movieTime 500.
		movieTime = (int) ((time - movieStart) % duration);
	}

	private void drawFrame(Canvas canvas) {
		movie.setTime(movieTime);
		canvas.save();
		canvas.scale(scale, scale);
		movie.draw(canvas, movieX / scale, movieY / scale);
		canvas.restore();
	}

	@SuppressLint("NewApi")
	private void invalidateView() {
		// While hidden, no redraw is queued, so the loop stops; the visibility and screen
		// callbacks call back here to restart it.
		if (visible) {
			if (Build.VERSION.SDK_INT >= 16)
				postInvalidateOnAnimation();
			else
				invalidate();
		}
	}
}
