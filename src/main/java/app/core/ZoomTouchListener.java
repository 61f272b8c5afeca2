/*
 * Pans a zoomable image view and detects clicks on it. Every event goes first to the view's scale
 * detector. The current translation is then read from the matrix, and the masked action updates
 * the view's shared mode, start and last points. Moves in drag or pinch mode shift the matrix by
 * the finger delta, clamped so the translation stays between zero and the view's maximum. Each
 * event ends by reapplying the matrix and redrawing.
 */
package app.core;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.sylatia.youevents.helpers.ZoomableImageView;

public final class ZoomTouchListener implements View.OnTouchListener {
    public final ZoomableImageView zoomView;

    public ZoomTouchListener(ZoomableImageView zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent e) {
        ZoomableImageView zoomView = this.zoomView;
        // Scaling runs before the translation is read, so the clamp below sees any scale the
        // detector has just applied.
        zoomView.scaleDetector.onTouchEvent(e);
        zoomView.matrix.getValues(zoomView.matrixValues);
        float[] values = zoomView.matrixValues;
        // Indices 2 and 5 of the 3x3 matrix values hold the x and y translation.
        float x = values[2];
        float y = values[5];
        PointF current = new PointF(e.getX(), e.getY());
        // Action codes are the masked MotionEvent values: 0 down, 1 up, 2 move, 5 second pointer
        // down, 6 pointer up; mode 1 is drag, 2 is pinch, 0 is none.
        switch(e.getActionMasked()) {
            case 0:
                zoomView.last.set(e.getX(), e.getY());
                zoomView.start.set(zoomView.last);
                zoomView.mode = 1;
                break;
            case 1:
                zoomView.mode = 0;
                // Distance is measured from the down point, not from the last move, and is
                // truncated to whole pixels, so a drift of 2.9 px counts as 2.
                int xDiff = (int)Math.abs((double)(current.x - zoomView.start.x));
                int yDiff = (int)Math.abs((double)(current.y - zoomView.start.y));
                // a touch that barely moved counts as a click
                if (xDiff < 3 && yDiff < 3) {
                    zoomView.performClick();
                }
                break;
            case 2:
                int mode = zoomView.mode;
                // && binds tighter than ||, so pinch mode always pans, while drag mode pans only
                // when zoomed past the minimum scale.
                if (mode == 2 || mode == 1 && zoomView.saveScale > zoomView.minScale) {
                    float dx = current.x - zoomView.last.x;
                    float dy = current.y - zoomView.last.y;
                    float newWidth = (float)Math.round(zoomView.origWidth * zoomView.saveScale);
                    float newHeight = (float)Math.round(zoomView.origHeight * zoomView.saveScale);
                    float translateX = 0.0F;
                    // limit the movement so the image edges stay within the allowed translation
                    if (newWidth < zoomView.viewWidth) {
                        // When the image is narrower than the view, only y is clamped and
                        // translateX stays 0, so horizontal movement is dropped.
                        float newY = y + dy;
                        if (newY > 0.0F) {
                            dy = -y;
                        } else if (newY < -zoomView.maxTranslateY) {
                            // Example: y = -50, maxTranslateY = 100 and dy = -80 give newY = -130;
                            // y becomes 50 and dy becomes -50, so the translation ends exactly at
                            // -100.
                            y += zoomView.maxTranslateY;
                            dy = -y;
                        }
                    } else {
                        if (newHeight < zoomView.viewHeight) {
                            float newX = x + dx;
                            if (newX > 0.0F) {
                                dx = -x;
                            } else if (newX < -zoomView.maxTranslateX) {
                                x += zoomView.maxTranslateX;
                                dx = -x;
                            }
                            // When the image is wide enough but shorter than the view, x is
                            // clamped and vertical movement is dropped.
                            dy = 0.0F;
                        } else {
                            float newX = x + dx;
                            if (newX > 0.0F) {
                                dx = -x;
                            } else if (newX < -zoomView.maxTranslateX) {
                                x += zoomView.maxTranslateX;
                                dx = -x;
                            }

                            float newY = y + dy;
                            if (newY > 0.0F) {
                                dy = -y;
                            } else if (newY < -zoomView.maxTranslateY) {
                                y += zoomView.maxTranslateY;
                                dy = -y;
                            }
                        }
                        translateX = dx;
                    }

                    zoomView.matrix.postTranslate(translateX, dy);
                    // last advances only when a pan was applied, so a drag at minimum scale keeps
                    // its old reference point.
                    zoomView.last.set(current.x, current.y);
                }
                break;
            case 5:
                zoomView.last.set(e.getX(), e.getY());
                zoomView.start.set(zoomView.last);
                zoomView.mode = 2;
                break;
            case 6:
                zoomView.mode = 0;
        }

        zoomView.setImageMatrix(zoomView.matrix);
        zoomView.invalidate();
        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }
}
