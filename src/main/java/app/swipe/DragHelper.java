/*
 * Tracks touch pointers over a parent view, decides when a gesture has moved far enough to start a
 * drag, and moves a tracked offset through the DragCallback, which clamps it and receives every
 * position change. Touch events go to shouldInterceptTouchEvent and then to processTouchEvent.
 * Both record per-pointer start and last positions in arrays indexed by pointer id, and mark live
 * pointers in a bitmask. A capture goes through tryCaptureView, which asks the callback for an
 * edge and enters a drag state, while scrollBy can capture and move the offset without touch. On
 * release the velocity is measured and clamped, and startSettle animates the offset to a target
 * with an OverScroller whose duration depends on distance and velocity.
 */
package app.swipe;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

import drag.DragCallback;

import scroll.ScrollListener;

public final class DragHelper {
    /**
     * The pointer id that owns the drag. -1 means none, and scrollBy uses the negative ids -2 and
     * -3 when it captures without touch.
     */
    public int activePointerId = -1;
    /**
     * Bitmask with bit n set while pointer id n is down. For example, pointers 0 and 2 down give
     * 0b101 = 5.
     */
    public int activePointers;
    public final DragCallback callback;
    /**
     * The clamped horizontal offset last reported to the callback. dragTo, scrollBy and
     * startSettle measure their deltas from it.
     */
    public int currentLeft;
    public int currentTop;
    /**
     * 0 is idle, 1 is dragging by touch, 2 is settling, and 3 is captured by scrollBy. It is
     * written only through setDragState, which notifies listeners.
     */
    public int dragState;
    /**
     * Per-pointer start and last positions, indexed by pointer id. saveInitialMotion grows all
     * four together, so they always have the same length.
     */
    public float[] initialX;
    public float[] initialY;
    public float[] lastX;
    public float[] lastY;
    /**
     * Upper bound in milliseconds for a settle animation. It is also the scale of the no-velocity
     * duration in computeSettleDuration.
     */
    public int maxSettleDuration = 600;
    /**
     * Fling limits in pixels per second, taken from ViewConfiguration. They are used to cap
     * measured and requested velocities and to zero out small ones.
     */
    public float maxVelocity;
    public float minVelocity;
    public final ViewGroup parent;
    public OverScroller scroller;
    // Quintic ease-out curve used by the settle scroller.
    public static final Interpolator SCROLL_INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float f) {
            // With f2 = f - 1 the value is f2^5 + 1. This is 0 at f = 0, 1 at f = 1 and 0.96875 at
            // f = 0.5, so most of the movement happens early.
            float f2 = f - 1.0f;
            return (f2 * f2 * f2 * f2 * f2) + 1.0f;
        }
    };

    public VelocityTracker velocityTracker;
    /**
     * Distance in pixels a pointer must move before a drag may start. checkTouchSlop compares
     * against it.
     */
    public int touchSlop;

    /**
     * Both the parent and the callback are required, and either being null throws before any field
     * is set. Touch slop and fling limits come from the context's ViewConfiguration, so they are
     * already scaled for the screen.
     */
    public DragHelper(Context context, ViewGroup viewGroup, DragCallback dragCallback) {
        if (viewGroup == null) {
            throw new IllegalArgumentException("Parent view may not be null");
        }
        if (dragCallback == null) {
            throw new IllegalArgumentException("Callback may not be null");
        }
        this.parent = viewGroup;
        this.callback = dragCallback;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        this.maxVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        this.minVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        Interpolator interpolator = SCROLL_INTERPOLATOR;
        if (this.scroller != null) {
            resetTouchState();
            int state = this.dragState;
            if (state == 2 || state == 3) {
                int currX = this.scroller.getCurrX();
                int currY = this.scroller.getCurrY();
                this.scroller.abortAnimation();
                int currX2 = this.scroller.getCurrX();
                int currY2 = this.scroller.getCurrY();
                this.callback.onViewPositionChanged(currX2, currY2, currX2 - currX, currY2 - currY);
            }
            setDragState(0);
            this.scroller = null;
        }
        // The scroller uses the quintic curve, so settles start fast and slow down near the
        // target.
        this.scroller = new OverScroller(context, interpolator);
    }

    /**
     * Forgets every pointer and recycles the velocity tracker. The arrays keep their length; only
     * their values and the bitmask are zeroed. The next event handled obtains a fresh tracker.
     */
    public void resetTouchState() {
        this.activePointerId = -1;
        float[] fArr = this.initialX;
        if (fArr != null) {
            Arrays.fill(fArr, 0.0f);
            Arrays.fill(this.initialY, 0.0f);
            Arrays.fill(this.lastX, 0.0f);
            Arrays.fill(this.lastY, 0.0f);
            this.activePointers = 0;
        }
        VelocityTracker velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    /**
     * Speeds below the minimum become 0, and speeds above the maximum are capped with their sign
     * kept. With limits 50 and 8000, 30 gives 0, -9000 gives -8000 and 400 stays 400.
     */
    public float clampVelocity(float f, float f2, float f3) {
        float fAbs = Math.abs(f);
        return fAbs < f2 ? 0.0f : fAbs > f3 ? f > 0.0f ? f3 : -f3 : f;
    }

    public boolean tryCaptureViewDrag(int i, boolean z, float f, float f2, float f3, float f4) {
        return tryCaptureView(i, z, f, f2, f3, f4, true);
    }

    /**
     * An axis counts only when the callback reports a positive drag range for its delta. With both
     * axes the squared distance is compared, so with slop 8 a move of (6, 6) passes because 72 >
     * 64, though neither axis alone exceeds 8. With no draggable axis the result is false.
     */
    public boolean checkTouchSlop(float f, float f2) {
        boolean z = this.callback.getHorizontalDragRange(f) > 0;
        boolean z2 = this.callback.getVerticalDragRange(f2) > 0;
        return (z && z2) ? (f2 * f2) + (f * f) > ((float) (this.touchSlop * this.touchSlop)) : z ? Math.abs(f) > ((float) this.touchSlop) : z2 && Math.abs(f2) > ((float) this.touchSlop);
    }

    /**
     * Does nothing before any pointer was recorded or when the pointer's bit is already clear, so
     * a repeated lift changes nothing.
     */
    public void clearPointer(int i) {
        if (this.initialX == null) {
            return;
        }
        if ((this.activePointers & (1 << i)) != 0) {
            this.initialX[i] = 0.0f;
            this.initialY[i] = 0.0f;
            this.lastX[i] = 0.0f;
            this.lastY[i] = 0.0f;
            this.activePointers &= ~(1 << i);
        }
    }

    // Eases the distance-based duration with a sine curve, or derives it from the velocity when there is one.
    public int computeSettleDuration(int i, int i2, int i3) {
        // A zero distance needs no animation, whatever the velocity.
        if (i == 0) {
            return 0;
        }
        int width = this.parent.getWidth();
        int i4 = width / 2;
        float halfWidth = i4;
        // Worked example: width 1000 and distance 250 give a ratio of 0.25. Then sin((0.25 - 0.5)
        // * 0.47123894) ≈ -0.1175, and 500 * -0.1175 + 500 ≈ 441.3.
        float fSin = (((float) Math.sin((Math.min(1.0f, (Math.abs(i) * 1.0f) / width) - 0.5f) * 0.47123894f)) * halfWidth) + halfWidth;
        int iMin = Math.abs(i2);
        // With velocity 4000 that gives round(441.3 / 4000 * 1000) * 4 = 110 * 4 = 440 ms. Without
        // velocity the duration is the linear share of the range, for example 250 / 500 * 600 =
        // 300 ms.
        int iRound = iMin > 0 ? Math.round(Math.abs(fSin / iMin) * 1000.0f) * 4 : (int) ((((float) Math.abs(i)) / i3) * this.maxSettleDuration);
        int i5 = this.maxSettleDuration;
        // Any result is capped at maxSettleDuration. For example, velocity 2000 would give 884 ms
        // and becomes 600.
        return Math.min(iRound, i5);
    }

    /**
     * Lets the parent intercept touches again, tells every listener the drag was released,
     * finishes the swipe when progress reached 1, and then resets progress. Only a touch drag
     * (state 1) drops to idle here; other states are left as they are.
     */
    public void dispatchRelease(float f, float f2) {
        DragCallback dragCallback = this.callback;
        ViewParent viewParent = dragCallback.view.getParent();
        if (viewParent != null) {
            viewParent.requestDisallowInterceptTouchEvent(false);
        }
        for (ScrollListener scrollListener : (CopyOnWriteArrayList<ScrollListener>) dragCallback.listeners) {
            if (scrollListener != null) {
                scrollListener.onDragReleased();
            }
        }
        if (dragCallback.swipeProgress >= 1.0f) {
            dragCallback.onSwipeFinished();
        }
        dragCallback.updateProgress(0.0f);
        if (this.dragState == 1) {
            setDragState(0);
        }
    }

    /**
     * i and i2 are target offsets, and i3 and i4 are the intended deltas. An axis with a zero
     * delta is not clamped and keeps its stored offset, but its raw target is still what gets
     * reported. The callback is told only when some delta is nonzero, with the change measured
     * from the previous offset after clamping. For example, currentLeft 10 and target 30 clamped
     * to 25 reports dx 15.
     */
    public void dragTo(int i, int i2, int i3, int i4) {
        int iClampHorizontal;
        int iClampVertical;
        int left = this.currentLeft;
        int top = this.currentTop;
        if (i3 != 0) {
            iClampHorizontal = this.callback.clampHorizontal(i);
            this.currentLeft = iClampHorizontal;
        } else {
            iClampHorizontal = i;
        }
        if (i4 != 0) {
            iClampVertical = this.callback.clampVertical(i2);
            this.currentTop = iClampVertical;
        } else {
            iClampVertical = i2;
        }
        if (i3 != 0 || i4 != 0) {
            this.callback.onViewPositionChanged(iClampHorizontal, iClampVertical, iClampHorizontal - left, iClampVertical - top);
        }
    }

    /**
     * Checks the bitmask. A pointer without a recorded down is logged and rejected, so its array
     * slots are not read.
     */
    public boolean isPointerDown(int i) {
        if ((this.activePointers & (1 << i)) != 0) {
            return true;
        }
        Log.e("SwipeHelper", "Ignoring pointerId=" + i + " because ACTION_DOWN was not received for this pointer before ACTION_MOVE. It likely happened because  SwipeHelper did not receive all the events in the event stream.");
        return false;
    }

    public boolean scrollBy(int i, int i2, int[] iArr, boolean z) {
        // While any drag state is active, the deltas move the offset and iArr receives the amount
        // each axis consumed. For example, currentLeft 0 with i = -20 clamped to 0 consumes 0.
        if (this.dragState != 0) {
            int iClampHorizontal = this.currentLeft;
            // An axis with zero offset and zero delta is skipped. Its iArr entry stays as the
            // caller passed it, and that entry still counts in the check below.
            if (iClampHorizontal != 0 || i != 0) {
                i = this.callback.clampHorizontal(iClampHorizontal + i);
                iArr[0] = i - this.currentLeft;
            }
            int iClampVertical = this.currentTop;
            if (iClampVertical != 0 || i2 != 0) {
                i2 = this.callback.clampVertical(iClampVertical + i2);
                iArr[1] = i2 - this.currentTop;
            }
            // Once the offset is back at the origin and nothing was consumed, the capture ends.
            // The synthetic pointer is dropped, the state returns to idle, and the caller gets
            // false.
            if (this.currentLeft != 0 || this.currentTop != 0 || iArr[0] != 0 || iArr[1] != 0) {
                dragTo(i, i2, iArr[0], iArr[1]);
                return true;
            }
            this.activePointerId = -1;
            setDragState(0);
            return false;
        }
        // When idle, a scroll tries to capture with a synthetic pointer id, -3 or -2 depending on
        // z, and not as touch, which leads to state 3 instead of 1.
        return tryCaptureView(z ? -3 : -2, false, 0.0f, 0.0f, i, i2, false);
    }

    /**
     * Handles events after interception, using MotionEvent's masked actions: 0 down, 1 up, 2 move,
     * 3 cancel, 5 extra pointer down and 6 extra pointer up. Every event feeds the velocity
     * tracker before its branch runs.
     */
    public void processTouchEvent(MotionEvent motionEvent) {
        float x;
        float y;
        int actionMasked = motionEvent.getActionMasked();
        int actionIndex = motionEvent.getActionIndex();
        // A new gesture clears old pointers, except while a touch drag is in progress.
        if (actionMasked == 0 && this.dragState != 1) {
            resetTouchState();
        }
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(motionEvent);
        int i = 0;
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked != 2) {
                    if (actionMasked != 3) {
                        if (actionMasked != 5) {
                            if (actionMasked == 6) {
                                int pointerId = motionEvent.getPointerId(actionIndex);
                                // A handover is needed only during a touch drag when the lifted
                                // pointer is the owner. Otherwise the lift just clears that
                                // pointer.
                                if (this.dragState == 1 && pointerId == this.activePointerId) {
                                    int pointerCount = motionEvent.getPointerCount();
                                    // Hand the drag over to another pointer that is still down; release if none takes it.
                                    while (true) {
                                        if (i < pointerCount) {
                                            int pointerId2 = motionEvent.getPointerId(i);
                                            if (pointerId2 != this.activePointerId && isPointerDown(pointerId2)) {
                                                float[] fArr = this.initialX;
                                                if (tryCaptureViewDrag(pointerId2, true, fArr[pointerId2], fArr[pointerId2], 0.0f, 0.0f)) {
                                                    // i takes the new owner's id, which is never -1, so
                                                    // the release below is skipped.
                                                    i = this.activePointerId;
                                                    break;
                                                }
                                            }
                                            i++;
                                        } else {
                                            i = -1;
                                            break;
                                        }
                                    }
                                    if (i == -1) {
                                        releaseOnPointerUp();
                                    }
                                }
                                // The lifted pointer is forgotten in every case, even after a
                                // handover.
                                clearPointer(pointerId);
                            }
                        } else {
                            // A new finger records its start, and during a touch drag it may take
                            // over the drag at once.
                            int pointerId3 = motionEvent.getPointerId(actionIndex);
                            x = motionEvent.getX(actionIndex);
                            y = motionEvent.getY(actionIndex);
                            saveInitialMotion(x, y, pointerId3);
                            if (this.dragState == 1) {
                                tryCaptureViewDrag(pointerId3, true, x, y, 0.0f, 0.0f);
                            }
                        }
                    } else {
                        // A cancel releases with zero velocity instead of a measured fling.
                        if (this.dragState == 1) {
                            dispatchRelease(0.0f, 0.0f);
                        }
                        resetTouchState();
                    }
                } else {
                    // When not yet dragging, the first live pointer whose movement from its start
                    // passes the slop and that the callback accepts wins the capture.
                    if (this.dragState != 1) {
                        int pointerCount2 = motionEvent.getPointerCount();
                        while (true) {
                            if (i < pointerCount2) {
                                int pointerId4 = motionEvent.getPointerId(i);
                                if (isPointerDown(pointerId4)) {
                                    x = motionEvent.getX(i);
                                    y = motionEvent.getY(i);
                                    float[] fArr2 = this.initialX;
                                    float f = fArr2[pointerId4];
                                    float f2 = x - f;
                                    float[] fArr3 = this.initialY;
                                    float f3 = y - fArr3[pointerId4];
                                    if (checkTouchSlop(f2, f3) && tryCaptureViewDrag(pointerId4, false, f, fArr3[pointerId4], f2, f3)) {
                                        break;
                                    }
                                }
                                i++;
                            } else {
                                // If no pointer was captured, only the last positions are updated.
                                saveLastMotion(motionEvent);
                                return;
                            }
                        }
                        saveLastMotion(motionEvent);
                    } else if (isPointerDown(this.activePointerId)) {
                        int iFindPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                        // A negative index means the owning pointer is missing from this event,
                        // and the move is ignored.
                        if (iFindPointerIndex >= 0) {
                            float x2 = motionEvent.getX(iFindPointerIndex);
                            float y2 = motionEvent.getY(iFindPointerIndex);
                            // The move is the change since the last event, truncated toward zero.
                            // lastX and lastY then take the exact float position, so a 0.6 px step
                            // moves nothing and that fraction is not carried into the next event.
                            int[] iArr = {(int) (x2 - this.lastX[this.activePointerId]), (int) (y2 - this.lastY[this.activePointerId])};
                            dragTo(this.currentLeft + iArr[0], this.currentTop + iArr[1], iArr[0], iArr[1]);
                            saveLastMotion(motionEvent);
                        }
                    }
                }
            } else {
                // Lifting the last finger releases a touch drag with the measured velocity.
                if (this.dragState == 1) {
                    releaseOnPointerUp();
                }
                resetTouchState();
            }
        } else {
            // Here y receives the X coordinate and x the Y coordinate, and saveInitialMotion gets
            // them in X, Y order.
            y = motionEvent.getX();
            x = motionEvent.getY();
            int pointerId5 = motionEvent.getPointerId(0);
            saveInitialMotion(y, x, pointerId5);
            int i2 = this.dragState;
            if (i2 != 1) {
                // If a settle or scroll capture is running, the touch takes over through the z
                // path.
                tryCaptureViewDrag(pointerId5, i2 == 2 || i2 == 3, y, x, 0.0f, 0.0f);
            }
        }
    }

    /**
     * Measures the owning pointer's velocity in pixels per second, capped at maxVelocity.
     * clampVelocity then zeroes speeds under the minimum before the release. The tracker must
     * already exist, as it does after any handled event.
     */
    public void releaseOnPointerUp() {
        this.velocityTracker.computeCurrentVelocity(1000, this.maxVelocity);
        dispatchRelease(clampVelocity(this.velocityTracker.getXVelocity(this.activePointerId), this.minVelocity, this.maxVelocity), clampVelocity(this.velocityTracker.getYVelocity(this.activePointerId), this.minVelocity, this.maxVelocity));
    }

    /**
     * Grows all four arrays to id + 1 when the id does not fit, copying the old values. For
     * example, length 2 and id 3 give length 4 with slots 0 and 1 kept. The start and last
     * positions both begin at the down point, and the pointer's bit is set.
     */
    public void saveInitialMotion(float f, float f2, int i) {
        float[] fArr = this.initialX;
        if (fArr == null || fArr.length <= i) {
            int i2 = i + 1;
            float[] fArr2 = new float[i2];
            float[] fArr3 = new float[i2];
            float[] fArr4 = new float[i2];
            float[] fArr5 = new float[i2];
            if (fArr != null) {
                System.arraycopy(fArr, 0, fArr2, 0, fArr.length);
                float[] fArr6 = this.initialY;
                System.arraycopy(fArr6, 0, fArr3, 0, fArr6.length);
                float[] fArr7 = this.lastX;
                System.arraycopy(fArr7, 0, fArr4, 0, fArr7.length);
                float[] fArr8 = this.lastY;
                System.arraycopy(fArr8, 0, fArr5, 0, fArr8.length);
            }
            this.initialX = fArr2;
            this.initialY = fArr3;
            this.lastX = fArr4;
            this.lastY = fArr5;
        }
        float[] fArr9 = this.initialX;
        this.lastX[i] = f;
        fArr9[i] = f;
        float[] fArr10 = this.initialY;
        this.lastY[i] = f2;
        fArr10[i] = f2;
        this.activePointers = (1 << i) | this.activePointers;
    }

    /**
     * Updates last positions only for pointers recorded as down. Other pointers are logged by
     * isPointerDown and skipped.
     */
    public void saveLastMotion(MotionEvent motionEvent) {
        int pointerCount = motionEvent.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            int pointerId = motionEvent.getPointerId(i);
            if (isPointerDown(pointerId)) {
                float x = motionEvent.getX(i);
                float y = motionEvent.getY(i);
                this.lastX[pointerId] = x;
                this.lastY[pointerId] = y;
            }
        }
    }

    /**
     * Calls with the current state do nothing, so listeners hear each real change once. On
     * entering idle, progress of 1 or more finishes the swipe. Progress of 0 or less reports a
     * cancel for the captured edge and clears it, and progress in between does neither.
     */
    public void setDragState(int i) {
        if (this.dragState != i) {
            this.dragState = i;
            DragCallback dragCallback = this.callback;
            for (ScrollListener scrollListener : (CopyOnWriteArrayList<ScrollListener>) dragCallback.listeners) {
                if (scrollListener != null) {
                    scrollListener.onDragStateChanged();
                }
            }
            if (i == 0) {
                float progress = dragCallback.swipeProgress;
                if (progress >= 1.0f) {
                    dragCallback.onSwipeFinished();
                } else if (progress <= 0.0f) {
                    for (ScrollListener scrollListener : (CopyOnWriteArrayList<ScrollListener>) dragCallback.listeners) {
                        if (scrollListener != null) {
                            scrollListener.onSwipeCancelled(dragCallback.capturedEdge);
                        }
                    }
                    dragCallback.capturedEdge = 0;
                }
            }
        }
    }

    /**
     * Watches events before children get them and returns true only once state 1 is reached.
     * Unlike processTouchEvent, a down here always resets pointer state.
     */
    public boolean shouldInterceptTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        int actionIndex = motionEvent.getActionIndex();
        if (actionMasked == 0) {
            resetTouchState();
        }
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(motionEvent);
        boolean z = false;
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked != 2) {
                    if (actionMasked != 3) {
                        if (actionMasked == 5) {
                            int pointerId = motionEvent.getPointerId(actionIndex);
                            float x = motionEvent.getX(actionIndex);
                            float y = motionEvent.getY(actionIndex);
                            saveInitialMotion(x, y, pointerId);
                            int i = this.dragState;
                            // A second finger during a settle or scroll capture can capture
                            // straight away.
                            if (i == 2 || i == 3) {
                                tryCaptureViewDrag(pointerId, true, x, y, 0.0f, 0.0f);
                            }
                        } else if (actionMasked == 6) {
                            clearPointer(motionEvent.getPointerId(actionIndex));
                        }
                    } else {
                        resetTouchState();
                    }
                } else if (this.initialX != null && this.initialY != null) {
                    int pointerCount = motionEvent.getPointerCount();
                    for (int i2 = 0; i2 < pointerCount; i2++) {
                        int pointerId2 = motionEvent.getPointerId(i2);
                        if (isPointerDown(pointerId2)) {
                            float x2 = motionEvent.getX(i2);
                            float y2 = motionEvent.getY(i2);
                            float f = x2 - this.initialX[pointerId2];
                            float f2 = y2 - this.initialY[pointerId2];
                            boolean CheckTouchSlop = checkTouchSlop(f, f2);
                            // A pointer past the slop whose deltas have no drag range on either
                            // axis is skipped, letting the next pointer try.
                            if (CheckTouchSlop) {
                                boolean z2 = this.callback.getHorizontalDragRange(f) != 0;
                                boolean z3 = this.callback.getVerticalDragRange(f2) != 0;
                                if (!z2 && !z3) {
                                    continue;
                                }
                            }
                            // The first accepted capture stops the scan, and the last positions
                            // are saved either way.
                            if (CheckTouchSlop && tryCaptureViewDrag(pointerId2, false, this.initialX[pointerId2], this.initialY[pointerId2], f, f2)) {
                                break;
                            }
                        }
                    }
                    saveLastMotion(motionEvent);
                }
            } else {
                resetTouchState();
            }
        } else {
            float x3 = motionEvent.getX();
            float y3 = motionEvent.getY();
            int pointerId3 = motionEvent.getPointerId(0);
            saveInitialMotion(x3, y3, pointerId3);
            int i3 = this.dragState;
            if (i3 == 2 || i3 == 3) {
                tryCaptureViewDrag(pointerId3, true, x3, y3, 0.0f, 0.0f);
            }
        }
        if (this.dragState == 1) {
            z = true;
        }
        return z;
    }

    /**
     * Animates the offset from its current value to (i, i2) with velocities i3 and i4. With no
     * distance to cover, it reports the position once, passes through state 2 back to idle, and
     * returns false.
     */
    public boolean startSettle(int i, int i2, int i3, int i4) {
        int left = this.currentLeft;
        int top = this.currentTop;
        int i5 = i - left;
        int i6 = i2 - top;
        this.scroller.abortAnimation();
        if (i5 == 0 && i6 == 0) {
            setDragState(2);
            this.callback.onViewPositionChanged(i, i2, i5, i6);
            setDragState(0);
            return false;
        }
        // Velocities are limited as in clampVelocity, but in integers: below the minimum becomes
        // 0, and above the maximum is capped with its sign kept.
        int minFling = (int) this.minVelocity;
        int maxFling = (int) this.maxVelocity;
        int iClampVelocity = i3;
        int iAbsVelocity = Math.abs(iClampVelocity);
        if (iAbsVelocity < minFling) {
            iClampVelocity = 0;
        } else if (iAbsVelocity > maxFling) {
            iClampVelocity = iClampVelocity > 0 ? maxFling : -maxFling;
        }
        int iClampVelocity2 = i4;
        int iAbsVelocity2 = Math.abs(iClampVelocity2);
        if (iAbsVelocity2 < minFling) {
            iClampVelocity2 = 0;
        } else if (iAbsVelocity2 > maxFling) {
            iClampVelocity2 = iClampVelocity2 > 0 ? maxFling : -maxFling;
        }
        int iAbs = Math.abs(i5);
        int iAbs2 = Math.abs(i6);
        int iAbs3 = Math.abs(iClampVelocity);
        int iAbs4 = Math.abs(iClampVelocity2);
        int i7 = iAbs3 + iAbs4;
        int i8 = iAbs + iAbs2;
        // Each axis's share of the total duration comes from its velocity when it has one, and
        // otherwise from its distance. Both divisors are nonzero: the velocity sum is used only
        // when that velocity is nonzero, and the distance sum is nonzero after the early return.
        // For example, dx 300 and dy 100 with no velocity give shares 0.75 and 0.25.
        float f = iClampVelocity != 0 ? ((float) iAbs3) / i7 : ((float) iAbs) / i8;
        float f2 = iClampVelocity2 != 0 ? ((float) iAbs4) / i7 : ((float) iAbs2) / i8;
        int iComputeSettleDuration = computeSettleDuration(i5, iClampVelocity, this.callback.getHorizontalDragRange(i5));
        int iComputeSettleDuration2 = computeSettleDuration(i6, iClampVelocity2, this.callback.getVerticalDragRange(i6));
        // With axis durations of 400 and 200 ms, that example lasts 0.75 * 400 + 0.25 * 200 = 350
        // ms.
        scroller.startScroll(left, top, i5, i6, (int) ((iComputeSettleDuration * f) + (iComputeSettleDuration2 * f2)));
        setDragState(2);
        return true;
    }

    /**
     * Settles using the velocity the tracker last computed for the owning pointer, or zero with no
     * tracker. It then drops the owner, so later events must capture again.
     */
    public boolean settleTo(int i, int i2) {
        VelocityTracker velocityTracker = this.velocityTracker;
        boolean zStartSettle = velocityTracker != null ? startSettle(i, i2, (int) velocityTracker.getXVelocity(this.activePointerId), (int) this.velocityTracker.getYVelocity(this.activePointerId)) : startSettle(i, i2, 0, 0);
        this.activePointerId = -1;
        return zStartSettle;
    }

    /**
     * Returns true at once when the pointer already owns the drag. A fresh touch (z false) outside
     * a settle asks the callback to resolve an edge from the pointer's start and delta, and
     * remembers any nonzero edge. Otherwise the edge captured earlier is reused.
     */
    public boolean tryCaptureView(int i, boolean z, float f, float f2, float f3, float f4, boolean z2) {
        int i2 = this.activePointerId;
        if (i2 == i) {
            return true;
        }
        boolean z3;
        if (!z && this.dragState != 2) {
            DragCallback dragCallback = this.callback;
            int iResolveCaptureEdge = dragCallback.resolveCaptureEdge(i, f, f2, f3, f4);
            z3 = iResolveCaptureEdge != 0;
            if (z3) {
                dragCallback.capturedEdge = iResolveCaptureEdge;
            }
        } else {
            DragCallback dragCallback = this.callback;
            if (!dragCallback.canDragWithEdge(i, dragCallback.capturedEdge)) {
                int iCapturedEdge = dragCallback.capturedEdge;
                // The reused edge must be nonzero, fully enabled and not locked, and this path is
                // taken only when canDragWithEdge returns false. With enabledEdges 0b0011, edge
                // 0b0010 passes because 0b0011 & 0b0010 = 0b0010, but 0b0100 fails.
                z3 = iCapturedEdge != 0 && (dragCallback.enabledEdges & iCapturedEdge) == iCapturedEdge && !dragCallback.isEdgeLocked(iCapturedEdge);
            } else {
                z3 = false;
            }
        }
        if (z3) {
            this.activePointerId = i;
            // Negative synthetic ids from scrollBy skip the array lookup.
            if (i >= 0) {
                float[] fArr = this.initialX;
                if (i < fArr.length) {
                    float[] fArr2 = this.initialY;
                    if (i < fArr2.length) {
                        float f5 = fArr[i];
                        float f6 = fArr2[i];
                    }
                }
            }
            // The callback hears of the capture before the offset is reset and the state changes.
            this.callback.onDragCaptured();
            // A capture restarts the tracked position from the clamped origin unless a touch drag
            // is already in progress, then enters state 1, or 3 when z2 is false.
            if (this.dragState != 1) {
                this.currentLeft = this.callback.clampHorizontal(0);
                this.currentTop = this.callback.clampVertical(0);
            }
            setDragState(z2 ? 1 : 3);
            return true;
        }
        return false;
    }
}
