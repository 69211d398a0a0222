package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.qihoo.expressbrowser.view.TabCenterContainer;

/** Centres the active tab once it has been laid out, then stops listening. */
public class ScrollToActivePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final TabCenterContainer container;

    public ScrollToActivePreDrawListener(TabCenterContainer container) {
        this.container = container;
    }

    @Override
    public boolean onPreDraw() {
        View active = TabCenterContainer.getActiveTab(container);
        if (active != null) {
            active.getViewTreeObserver().removeOnPreDrawListener(this);
            TabCenterContainer.scrollToActive(container);
        }
        return true;
    }
}
