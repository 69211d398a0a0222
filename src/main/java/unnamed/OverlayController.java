/*
 * Controls for showing, hiding and pausing an overlay, overall or at a position, plus seeking and
 * showing from a view.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

public interface OverlayController {
    void show();
    void showAt(int position);
    void showFromView(String url, Activity activity, View view, Point point, Point point2);
    void hide();
    void hideAt(int position);
    void pause();
    void pauseAt(int position);
    void seekTo(int position);
}
