/*
 * Image view that uses its own Matrix as the image matrix. fitImage scales and centres the
 * drawable whenever the drawable or the measured size changes. During a pinch, the scale listener
 * multiplies that matrix and keeps the total zoom in saveScale. The touch listener set in the
 * constructor reads and writes the public fields, so those fields are shared state between the two
 * classes.
 */
package com.sylatia.youevents.helpers;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.ZoomTouchListener;

/**
 * An image view that pinch-zooms (between minScale and maxScale) and pans its image through its
 * image matrix. The touch handling is app.core.ZoomTouchListener; the pinch is the scale detector
 * here. The image starts fitted and centred in the view.
 */
public class ZoomableImageView extends AppCompatImageView {
    // Modes of the current gesture: 0 none, 1 drag, 2 pinch (see ZoomTouchListener).
    public int mode = 0;
    /**
     * The same instance is handed to setImageMatrix and changed in place.
     */
    public final Matrix matrix = new Matrix();
    public final float[] matrixValues = new float[9];
    public final PointF last = new PointF();
    public final PointF start = new PointF();
    public float minScale = 1f;
    public float maxScale = 3f;
    /**
     * Total zoom relative to the fitted image; 1 means exactly fitted.
     */
    public float saveScale = 1f;
    public float origWidth;
    public float origHeight;
    public int viewWidth;
    public int viewHeight;
    public float maxTranslateX;
    public float maxTranslateY;
    public final ScaleGestureDetector scaleDetector;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        setImageMatrix(matrix);
        // The MATRIX scale type makes the image follow the image matrix instead of a built-in fit.
        setScaleType(ScaleType.MATRIX);
        setOnTouchListener(new ZoomTouchListener(this));
    }

    private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mode = 2;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            float origScale = saveScale;
            saveScale *= factor;
            // A factor that would pass a limit is recomputed to land exactly on it; for example,
            // at scale 2.5 with a maximum of 3, a factor of 1.5 becomes 1.2.
            if (saveScale > maxScale) {
                saveScale = maxScale;
                factor = maxScale / origScale;
            } else if (saveScale < minScale) {
                saveScale = minScale;
                factor = minScale / origScale;
            }
            // While the scaled image is no larger than the view in either direction, it scales
            // around the view centre so it stays centred; otherwise it scales around the fingers.
            if (origWidth * saveScale <= viewWidth || origHeight * saveScale <= viewHeight) {
                matrix.postScale(factor, factor, viewWidth / 2f, viewHeight / 2f);
            } else {
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            }
            // The limits follow the new scale, so panning stays within the image.
            updateTranslationLimits();
            return true;
        }
    }

    /** The largest translation that keeps the scaled image over the view. */
    private void updateTranslationLimits() {
        // Zero when the image is not wider than the view; a fitted width of 300 at scale 2 in a
        // 400 px view gives 200.
        maxTranslateX = Math.max(0f, origWidth * saveScale - viewWidth);
        maxTranslateY = Math.max(0f, origHeight * saveScale - viewHeight);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes from the measure specs are used as the view size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Refitting only on a real size change keeps the user's zoom across repeated measures at
        // the same size.
        if (width != viewWidth || height != viewHeight) {
            viewWidth = width;
            viewHeight = height;
            fitImage();
        }
    }

    /** Fits the image into the view, centred, at scale 1. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth == 0 || viewHeight == 0 || matrix == null) {
            return;
        }
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        // The smaller ratio fits the whole image; for example, an 800 x 400 image in a 400 x 400
        // view gives scale 0.5, and the 200 px gap is split top and bottom.
        float scale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
        matrix.setScale(scale, scale);
        float freeX = viewWidth - scale * imageWidth;
        float freeY = viewHeight - scale * imageHeight;
        matrix.postTranslate(freeX / 2f, freeY / 2f);
        // viewWidth minus freeX equals scale times imageWidth, which is the fitted width.
        origWidth = viewWidth - freeX;
        origHeight = viewHeight - freeY;
        // A refit resets the zoom, so any earlier pinch is dropped.
        saveScale = 1f;
        updateTranslationLimits();
        setImageMatrix(matrix);
    }
}
