/*
 * Turns touch events on a view into swipe callbacks by feeding each event to a GestureDetector
 * driven by the inner GestureListener. onTouch passes the event on and reports the detector's
 * answer, and onFling decides whether the motion was a horizontal swipe. Only a leftward swipe
 * past both thresholds reaches onSwipeLeft, the only method a subclass can override. Long presses,
 * single taps, short or slow flings and rightward swipes reach no callback.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public class SwipeTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onDown(MotionEvent motionEvent) {
            Intrinsics.checkNotNullParameter(motionEvent, "e");
            // Returning true claims the gesture at ACTION_DOWN, so onTouch reports true and the
            // view keeps sending the later move and up events that onFling needs.
            return true;
        }

        @Override
        public final void onLongPress(MotionEvent motionEvent) {
            Intrinsics.checkNotNullParameter(motionEvent, "e");
            SwipeTouchListener swipeTouchListener = SwipeTouchListener.this;
            motionEvent.getX();
            motionEvent.getY();
            Objects.requireNonNull(swipeTouchListener);
        }

        @Override
        public final boolean onSingleTapUp(MotionEvent motionEvent) {
            Intrinsics.checkNotNullParameter(motionEvent, "e");
            SwipeTouchListener swipeTouchListener = SwipeTouchListener.this;
            motionEvent.getX();
            motionEvent.getY();
            Objects.requireNonNull(swipeTouchListener);
            return true;
        }

        @Override
        public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
            Intrinsics.checkNotNullParameter(motionEvent2, "e2");
            // A null first event skips all checks and the fling reports false.
            if (motionEvent != null) {
                try {
                    float y = motionEvent2.getY() - motionEvent.getY();
                    float x = motionEvent2.getX() - motionEvent.getX();
                    // Only flings whose horizontal travel exceeds vertical travel count. For
                    // example, dx = -250 px and dy = 40 px with velocityX = -800 px/s clears both
                    // 100 limits and, being negative, calls onSwipeLeft, while dx = 80 px falls
                    // into the no-op branch.
                    if (Math.abs(x) > Math.abs(y)) {
                        // A horizontal fling counts as a swipe only past both the distance and velocity thresholds.
                        if (Math.abs(x) <= ((float) 100) || Math.abs(f) <= ((float) 100)) {
                            SwipeTouchListener swipeTouchListener = SwipeTouchListener.this;
                            motionEvent2.getX();
                            motionEvent2.getY();
                            Objects.requireNonNull(swipeTouchListener);
                        } else if (x > 0.0f) {
                            Objects.requireNonNull(SwipeTouchListener.this);
                        } else {
                            SwipeTouchListener.this.onSwipeLeft();
                        }
                        // Every fling with more horizontal than vertical travel returns true,
                        // whether or not a swipe callback ran.
                        return true;
                    }
                } catch (Exception e) {
                    // An exception raised here, including one from onSwipeLeft, is printed and the
                    // fling then reports false.
                    e.printStackTrace();
                }
            }
            return false;
        }
    }

    public void onSwipeLeft() {
        throw null;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        boolean z = false;
        try {
            // A NullPointerException from the detector or its listener is swallowed, and the touch
            // is reported as unhandled.
            z = this.gestureDetector.onTouchEvent(motionEvent);
        } catch (NullPointerException unused) {
        }
        return z;
    }

    public SwipeTouchListener(Context context) {
        this.gestureDetector = new GestureDetector(context, new GestureListener());
    }
}
