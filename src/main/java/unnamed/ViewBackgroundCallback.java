/*
 * Callback that hands a ready drawable to the loader's setViewBackground, doing nothing when the
 * view or drawable is null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

class ViewBackgroundCallback implements ResultCallback3<View, Drawable> {

  ViewBackgroundCallback(DrawableLoader loader) {
    this.loader = loader;
  }

  final DrawableLoader loader;

  @Override
  public void onDrawableReady(View view, Drawable ob2) {
    if (view != null && ob2 != null) {
      loader.setViewBackground(view, ob2);
    }
  }

}
