/*
 * Draws a filled shape with centred text over the drawable's bounds. builder() returns a Builder
 * seen as IShapeBuilder; beginConfig returns the same object as IConfigBuilder for settings, and
 * endConfig hands it back. Each build method sets the shape, text and fill colour, then the
 * constructor copies the settings and prepares three paints: fill, text and border. A build method
 * changes the builder it is called on, so a second build from the same builder keeps the earlier
 * settings. The intrinsic size comes from the builder and is -1 unless set, while drawing always
 * uses the bounds.
 */
package com.mivaro.mobile.components.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A drawable of a short text on a filled shape (a tag such as "预售"): a rectangle, a rounded
 * rectangle or an oval, optionally with a border. Built with
 * builder().beginConfig()...endConfig().buildRoundRect(text, color, radius).
 */
public class ShapeTextDrawable extends Drawable {

    /**
     * Shape codes read by draw; any other value is drawn as a plain rectangle by its default
     * branch.
     */
    public static final int SHAPE_RECT = 0;
    public static final int SHAPE_ROUND_RECT = 1;
    public static final int SHAPE_OVAL = 2;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final int shape;
    private final float radius;
    private final int width;
    private final int height;
    private final int borderThickness;
    private final int fontSize;

    private ShapeTextDrawable(Builder builder) {
        // String.toUpperCase uses the default locale. Null text stays null and draw then skips the
        // text.
        this.text = builder.toUpperCase && builder.text != null ? builder.text.toUpperCase() : builder.text;
        this.shape = builder.shape;
        this.radius = builder.radius;
        this.width = builder.width;
        this.height = builder.height;
        this.borderThickness = builder.borderThickness;
        this.fontSize = builder.fontSize;

        fillPaint.setColor(builder.color);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(builder.textColor);
        textPaint.setTypeface(builder.font);
        textPaint.setFakeBoldText(builder.isBold);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
        // With a size of 0 or below, the paint keeps its default size here. draw then sets a size
        // only when fontSize is negative, so 0 keeps the default.
        if (builder.fontSize > 0) {
            textPaint.setTextSize(builder.fontSize);
        }

        borderPaint.setColor(builder.borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border paint is only used when the thickness is above 0.
        borderPaint.setStrokeWidth(borderThickness);
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    public String getText() {
        return text;
    }

    public int getShape() {
        return shape;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        // A copy, so the inset below leaves the drawable's bounds unchanged.
        RectF rect = new RectF(r);
        if (borderThickness > 0) {
            // A stroke is centred on its path, so an inset of half the thickness keeps the border
            // inside the bounds. Example: thickness 2 on bounds 0..100 gives a rect of 1..99, and
            // the stroke covers 0..2 and 98..100. The fill shrinks by the same amount.
            float inset = borderThickness / 2f;
            rect.inset(inset, inset);
        }
        switch (shape) {
            case SHAPE_OVAL:
                canvas.drawOval(rect, fillPaint);
                if (borderThickness > 0) {
                    canvas.drawOval(rect, borderPaint);
                }
                break;
            case SHAPE_ROUND_RECT:
                canvas.drawRoundRect(rect, radius, radius, fillPaint);
                if (borderThickness > 0) {
                    canvas.drawRoundRect(rect, radius, radius, borderPaint);
                }
                break;
            default:
                canvas.drawRect(rect, fillPaint);
                if (borderThickness > 0) {
                    canvas.drawRect(rect, borderPaint);
                }
                break;
        }
        if (text != null) {
            int w = r.width();
            int h = r.height();
            // Only a negative size, such as the builder's default -1, triggers this. Bounds of
            // 80x40 give 20 px, recomputed on every draw from the current bounds.
            if (fontSize < 0 && h > 0) {
                // Without a set size the text takes half the shorter side.
                textPaint.setTextSize(Math.min(w, h) / 2f);
            }
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // ascent is negative, so this puts the middle of the glyph box on the middle of the
            // bounds. Example: top 0, height 40, ascent -18 and descent 4 give a baseline of 20 +
            // 7 = 27.
            float baseline = r.top + h / 2f - (fm.ascent + fm.descent) / 2f;
            // With Align.CENTER the x given is the horizontal centre of the text.
            canvas.drawText(text, r.left + w / 2f, baseline, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Rounded and oval shapes leave transparent corners, and the colours may carry alpha.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // -1, the builder's default, is the Drawable convention for no intrinsic size.
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    /** Text, size and border settings. */
    public interface IConfigBuilder {
        IConfigBuilder width(int width);

        IConfigBuilder height(int height);

        IConfigBuilder textColor(int color);

        IConfigBuilder withBorder(int thickness);

        IConfigBuilder setBorderColor(int color);

        IConfigBuilder useFont(Typeface font);

        IConfigBuilder fontSize(int size);

        IConfigBuilder textSize(int size);

        IConfigBuilder bold();

        IConfigBuilder toUpperCase();

        IShapeBuilder endConfig();
    }

    /** Picks the shape and builds the drawable. */
    public interface IShapeBuilder {
        IConfigBuilder beginConfig();

        ShapeTextDrawable buildRect(String text, int color);

        ShapeTextDrawable buildRoundRect(String text, int color, int radius);

        ShapeTextDrawable buildRound(String text, int color);
    }

    public static class Builder implements IConfigBuilder, IShapeBuilder {

        private String text = "";
        /**
         * The defaults are a grey fill, white text, no border, a plain rectangle and an automatic
         * font size.
         */
        private int color = 0xFF999999;
        private int borderThickness;
        private int borderColor = 0xFF999999;
        private int width = -1;
        private int height = -1;
        private Typeface font = Typeface.DEFAULT;
        private int shape = SHAPE_RECT;
        private int textColor = 0xFFFFFFFF;
        private int fontSize = -1;
        private boolean isBold;
        private boolean toUpperCase;
        /**
         * Used only by buildRoundRect, for both the x and y radius.
         */
        private float radius;

        private Builder() {
        }

        @Override
        public IConfigBuilder width(int width) {
            this.width = width;
            return this;
        }

        @Override
        public IConfigBuilder height(int height) {
            this.height = height;
            return this;
        }

        @Override
        public IConfigBuilder textColor(int color) {
            this.textColor = color;
            return this;
        }

        @Override
        public IConfigBuilder withBorder(int thickness) {
            this.borderThickness = thickness;
            return this;
        }

        @Override
        public IConfigBuilder setBorderColor(int color) {
            this.borderColor = color;
            return this;
        }

        @Override
        public IConfigBuilder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        @Override
        public IConfigBuilder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        @Override
        public IConfigBuilder textSize(int size) {
            // The same setting as fontSize under another name.
            return fontSize(size);
        }

        @Override
        public IConfigBuilder bold() {
            this.isBold = true;
            return this;
        }

        @Override
        public IConfigBuilder toUpperCase() {
            this.toUpperCase = true;
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public ShapeTextDrawable buildRect(String text, int color) {
            this.shape = SHAPE_RECT;
            this.text = text;
            this.color = color;
            return new ShapeTextDrawable(this);
        }

        @Override
        public ShapeTextDrawable buildRoundRect(String text, int color, int radius) {
            this.shape = SHAPE_ROUND_RECT;
            // One integer radius serves both corner axes.
            this.radius = radius;
            this.text = text;
            this.color = color;
            return new ShapeTextDrawable(this);
        }

        @Override
        public ShapeTextDrawable buildRound(String text, int color) {
            this.shape = SHAPE_OVAL;
            this.text = text;
            this.color = color;
            return new ShapeTextDrawable(this);
        }
    }
}
