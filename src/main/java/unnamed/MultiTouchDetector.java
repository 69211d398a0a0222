/*
 * Turns raw touch events into drag, fling and pinch-scale calls on a TransformListener. Each event
 * goes first to a ScaleGestureDetector, whose ScaleListenerAdapter forwards scale steps, then to
 * handleTouchAction, which tracks one active pointer, starts a drag once movement passes the touch
 * slop, and on lift reports a fling if the tracked speed is high enough. The active pointer, its
 * index and the last position carry over between events, so a gesture's events must arrive in
 * order starting with ACTION_DOWN.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class MultiTouchDetector {

    private VelocityTracker velocityTracker;
    private boolean isDragging;

    private float lastX;
    private float lastY;
    private final float touchSlop;
    private final float minFlingVelocity;

    private int activePointerId = -1;
    /**
     * Recomputed at the end of every handled event from activePointerId; getActiveX and getActiveY
     * read coordinates at this index.
     */
    private int activePointerIndex = 0;

    TransformListener listener;

	private final ScaleGestureDetector scaleDetector;

    MultiTouchDetector(Context context, TransformListener listener) {
    	final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;
		ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleListenerAdapter(this);
		scaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    /**
     * Falls back to the first pointer's X whenever reading at activePointerIndex throws.
     */
    private float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    private float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public boolean isDragging() {
        return isDragging;
    }
    
    public boolean onTouchEvent(MotionEvent event) {
    	// Stays true if either call throws IllegalArgumentException; the scale detector throwing
    	// also skips handleTouchAction for that event.
    	boolean handled = true;
    	try {
    		scaleDetector.onTouchEvent(event);
    		handled = handleTouchAction(event);
    	} catch (IllegalArgumentException e) {
    	}

        return handled;
    }

    /**
     * Processes a MotionEvent for translate and fling.
     * 
     * @param ev The MotionEvent being processed.
     * @return Always true.
     */
    private boolean handleTouchAction(final MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                // Only the down event, moves after the drag starts and the up event feed this
                // tracker, so fling speed reflects dragging movement.
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                	velocityTracker.addMovement(ev);
                }

                lastX = getActiveX(ev);
                lastY = getActiveY(ev);
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                // Measured from the last reported point; before dragging starts lastX and lastY
                // stay at the down point, so the slop test uses total displacement, not per-event
                // steps.
                final float dx = x - lastX;
                final float dy = y - lastY;

                if (!isDragging) {
                    // Example: dx 3 and dy 4 give a distance of 5, so with a slop of 8 no drag
                    // starts yet.
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;

                    if (velocityTracker != null) {
                    	velocityTracker.addMovement(ev);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
            	activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (velocityTracker != null) {
                	velocityTracker.recycle();
                	velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
            	activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (isDragging) {
                    if (velocityTracker != null) {
                        lastX = getActiveX(ev);
                        lastY = getActiveY(ev);

                        // Compute velocity in pixels per second
                        velocityTracker.addMovement(ev);
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity();
                        final float vY = velocityTracker.getYVelocity();

                        // If the velocity reaches minFlingVelocity, perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                        	// Passes the lift position and the negated velocities, so a rightward
                        	// swipe gives a negative X value.
                        	listener.onFling(lastX, lastY, -vX, -vY );
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (velocityTracker != null) {
                	velocityTracker.recycle();
                	velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = PointerUtils.getPointerIndex(ev.getAction());
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
            }
        }
        // With no active pointer (-1 after up or cancel) id 0 is looked up; findPointerIndex
        // returns -1 when the id is absent from the event.
        final int pointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        activePointerIndex = pointerIndex;
        return true;
    }

}
