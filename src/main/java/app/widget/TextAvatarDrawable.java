/*
 * Draws a filled shape with a centred line of text on top. The builder holds the colours, sizes,
 * typeface and shape, and the constructor copies them into the shape's own paint and into a
 * separate text paint. Negative sizes are resolved against the bounds at draw time, so one
 * drawable fits whatever size it is given.
 */
package app.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

/**
 * An avatar made of text on a coloured shape, such as the "+3" cell after the last shown speaker.
 * The builder's fields are set directly and the drawable is made from it.
 */
public final class TextAvatarDrawable extends ShapeDrawable {
    public final String text;
    public final Paint textPaint;
    public final int width;
    public final int height;
    public final int textSize;

    public TextAvatarDrawable(Builder builder) {
        super(builder.shape);
        this.text = builder.text;
        this.width = builder.width;
        this.height = builder.height;
        this.textSize = builder.textSize;
        // The shape's own paint fills the background; the text gets a second paint so the two
        // colours can differ.
        getPaint().setColor(builder.backgroundColor);
        textPaint = new Paint();
        textPaint.setColor(builder.textColor);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(builder.bold);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(builder.typeface);
        // With centre alignment, the x passed to drawText is the middle of the text.
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        // The canvas state is restored after drawing, so the translation does not leak into later
        // drawing on the same canvas.
        int count = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        int w = width < 0 ? bounds.width() : width;
        int h = height < 0 ? bounds.height() : height;
        // A negative text size becomes half the shorter side; for example, bounds of 80 x 60 give
        // a text size of 30.
        float size = textSize < 0 ? Math.min(w, h) / 2f : textSize;
        textPaint.setTextSize(size);
        if (text != null) {
            // Subtracting half of descent plus ascent (ascent is negative) moves the baseline so
            // that the glyphs' vertical middle sits on the centre line.
            canvas.drawText(text, w / 2f, h / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }
        canvas.restoreToCount(count);
    }

    @Override
    public int getIntrinsicWidth() {
        // With the builder default of -1, this reports no intrinsic size, so the drawable takes
        // the bounds it is given.
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    /** The look of the avatar; -1 for a size means the drawable's bounds decide it. */
    public static final class Builder {
        public String text = "";
        public int textColor = 0xFFFFFFFF;
        public int backgroundColor = 0xFF9E9E9E;
        public int width = -1;
        public int height = -1;
        public int textSize = -1;
        public boolean bold = false;
        public Typeface typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        public Shape shape = new RectShape();
    }
}
