package unnamed;

import android.view.View;

/**
 * Hears how a view animation goes. Slide-out animations report onComplete, which by default
 * means the view is gone (onRemoved); view animations report start, end and cancel.
 */
public interface AnimationCallback {
    default void onComplete() {
        onRemoved();
    }

    default void onRemoved() {
    }

    default void onAnimationStart(View view) {
    }

    default void onAnimationEnd(View view) {
    }

    default void onAnimationCancel(View view) {
    }
}
