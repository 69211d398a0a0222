package unnamed;

import android.view.MotionEvent;

/**
 * Reads the pointer index packed into a MotionEvent action.
 */
public class PointerUtils {

    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
