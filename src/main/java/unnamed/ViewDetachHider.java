/*
 * Hides the url hint whenever the watched view is detached from its window. Attaching it again
 * does not show the hint.
 */
package unnamed;

import android.view.View;

class ViewDetachHider implements View.OnAttachStateChangeListener {
    final SearchBar host;

    ViewDetachHider(SearchBar bar) {
        this.host = bar;
    }

    @Override
    public void onViewAttachedToWindow(View root) {
    }

    @Override
    public void onViewDetachedFromWindow(View root) {
        this.host.urlHint.setVisibility(View.INVISIBLE);
    }
}
