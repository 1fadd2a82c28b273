package com.mivaro.mobile.yunxin.ui.view.common.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A rounded image that shows an upload's progress: a dark cover with the percentage until it
 * reaches 100.
 */
public class ProRoundImageView extends YXImageView {

    private int progress = 100;
    private final Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProRoundImageView(Context context) {
        this(context, null);
    }

    public ProRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverPaint.setColor(Color.argb(120, 0, 0, 0));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(30);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    // 0 to 100; 100 (or more) removes the cover
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress >= 0 && progress < 100) {
            // the part still to upload stays covered, from the top down
            float coverBottom = getHeight() * (100 - progress) / 100f;
            canvas.drawRect(0, 0, getWidth(), coverBottom, coverPaint);
            canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f, textPaint);
        }
    }
}
