package unnamed;

import android.view.View;

/**
 * Starts the VisibilityTracker of an image viewer request: the request follows the visibility of
 * the view it loads for.
 */
public class ImageLoaderContext {

    public VisibilityTracker withView(View view) {
        return new VisibilityTracker().withView(view);
    }
}
