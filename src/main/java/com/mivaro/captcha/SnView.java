/*
 * Draws a check mark inside a circular arc that sweeps open and a line that fades in. Each draw
 * advances progress and alpha and queues another draw 50 ms later. Neither field is ever reset, so
 * the animation plays once per instance and then holds its final frame while redraws keep being
 * queued.
 */
package com.mivaro.captcha;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SnView extends View {
	private Context context;
	private Path path;
	private Paint arcPaint;
	private Paint linePaint;
	private int radius;
	private int progress;
	private int alpha;

	public SnView(Context context) {
		super(context);
		initPaints(context);
	}

	public SnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public SnView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context);
	}

	private void initPaints(Context context) {

		this.context = context;
		path = new Path();

		arcPaint = new Paint(1536);
		arcPaint.setAntiAlias(true);
		arcPaint.setColor(0xFF80D6AB);
		arcPaint.setStrokeWidth(CaptchaConfig.dpToPx(context, 2.0f));
		arcPaint.setStyle(Paint.Style.STROKE);
		alpha = 1;

		linePaint = new Paint(1536);
		linePaint.setAntiAlias(true);
		linePaint.setColor(0xFF80D6AB);
		linePaint.setStrokeWidth(CaptchaConfig.dpToPx(context, 3.0f));
		linePaint.setStyle(Paint.Style.STROKE);

	}

	@Override
	public void onDraw(Canvas canvas) {

		// Recomputed on each draw as 12 dp in pixels. The check mark points sit at (-13,-2),
		// (-2,10) and (22,-16) in units of radius/22 around the view centre, with integer
		// division.
		radius = CaptchaConfig.dpToPx(context, 12.0f);
		// Queued before any branch runs, so redraws continue even once progress has stopped
		// changing.
		postInvalidateDelayed(50);
		super.onDraw(canvas);
		path.reset();

		// Traced from zero, progress reads 0, 80, 160, 200, 240, 320, 380, 440, 500, 560 and then
		// 620, which falls to the final branch. The line alpha goes 31, 61, 101, 141, 171 and then
		// stays 255.
		if (progress <= 100) {
			alpha += 30;
			linePaint.setAlpha(alpha);

			path.moveTo(getWidth() / 2 - radius * 13 / 22, getHeight() / 2
					- radius * 2 / 22);
			path.lineTo(getWidth() / 2 - radius * 2 / 22, getHeight() / 2
					+ radius * 10 / 22);
			path.lineTo(getWidth() / 2 + radius * 22 / 22, getHeight() / 2
					- radius * 16 / 22);

			canvas.drawPath(path, linePaint);

			// The path is drawn in view coordinates first, then the origin moves to the centre so
			// the arc's bounds can be set around zero.
			canvas.translate(getWidth() / 2, getHeight() / 2);

			RectF rectF = new RectF(-radius, -radius, radius, radius);
			// A negative sweep runs counter-clockwise from 300 degrees, so the arc grows as
			// progress rises.
			canvas.drawArc(rectF, 300, -progress, false, arcPaint);

			progress += 80;
		} else if (progress > 100 && progress <= 200) {
			alpha += 40;
			linePaint.setAlpha(alpha);

			path.moveTo(getWidth() / 2 - radius * 13 / 22, getHeight() / 2
					- radius * 2 / 22);
			path.lineTo(getWidth() / 2 - radius * 2 / 22, getHeight() / 2
					+ radius * 10 / 22);
			path.lineTo(getWidth() / 2 + radius * 22 / 22, getHeight() / 2
					- radius * 16 / 22);

			canvas.drawPath(path, linePaint);

			canvas.translate(getWidth() / 2, getHeight() / 2);

			RectF rectF = new RectF(-radius, -radius, radius, radius);
			canvas.drawArc(rectF, 300, -progress, false, arcPaint);
			progress += 40;
		} else if (progress > 200 && progress <= 300) {
			alpha += 30;
			linePaint.setAlpha(alpha);

			path.moveTo(getWidth() / 2 - radius * 13 / 22, getHeight() / 2
					- radius * 2 / 22);
			path.lineTo(getWidth() / 2 - radius * 2 / 22, getHeight() / 2
					+ radius * 10 / 22);
			path.lineTo(getWidth() / 2 + radius * 22 / 22, getHeight() / 2
					- radius * 16 / 22);

			canvas.drawPath(path, linePaint);

			canvas.translate(getWidth() / 2, getHeight() / 2);

			RectF rectF = new RectF(-radius, -radius, radius, radius);
			canvas.drawArc(rectF, 300, -progress, false, arcPaint);
			progress += 80;
		} else if (progress > 300 && progress < 600) {
			// From here the line is fully opaque and the arc stays fixed at a 300-degree sweep.
			alpha = 255;
			linePaint.setAlpha(alpha);

			path.moveTo(getWidth() / 2 - radius * 13 / 22, getHeight() / 2
					- radius * 2 / 22);
			path.lineTo(getWidth() / 2 - radius * 2 / 22, getHeight() / 2
					+ radius * 10 / 22);
			path.lineTo(getWidth() / 2 + radius * 22 / 22, getHeight() / 2
					- radius * 16 / 22);

			canvas.drawPath(path, linePaint);

			canvas.translate(getWidth() / 2, getHeight() / 2);

			RectF rectF = new RectF(-radius, -radius, radius, radius);
			canvas.drawArc(rectF, 300, -300, false, arcPaint);
			progress += 60;
		} else {
			path.moveTo(getWidth() / 2 - radius * 13 / 22, getHeight() / 2
					- radius * 2 / 22);
			path.lineTo(getWidth() / 2 - radius * 2 / 22, getHeight() / 2
					+ radius * 10 / 22);
			path.lineTo(getWidth() / 2 + radius * 22 / 22, getHeight() / 2
					- radius * 16 / 22);

			canvas.drawPath(path, linePaint);

			canvas.translate(getWidth() / 2, getHeight() / 2);

			RectF rectF = new RectF(-radius, -radius, radius, radius);
			canvas.drawArc(rectF, 300, -300, false, arcPaint);
		}
	}
}
