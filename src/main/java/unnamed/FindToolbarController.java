package unnamed;

import android.view.View;
import android.view.ViewStub;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.browser.findinpage.FindToolbar;

/**
 * Controller for the find toolbar. It optionally inflates a view stub to create an instance
 * of FindToolbar and is responsible for monitoring it and hiding and showing it as needed.
 */
public class FindToolbarController {

    FindToolbarObserver observer;
    private final BrowserActivity activity;
    private FindToolbar toolbar;

    public FindToolbarController(BrowserActivity activityIn) {
        activity = activityIn;
    }

    /**
     * Returns false before the first show, because the toolbar is only created there.
     */
    public boolean isShowing() {
        return toolbar != null && toolbar.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        if (toolbar != null)
            toolbar.hide();
    }


    public void show() {
        // The stub is inflated only once. Later calls reuse the toolbar, and the observer adapter
        // is installed only at that first inflation.
        if (toolbar == null) {
            ViewStub findStub = (ViewStub) activity.findViewById(R.id.find_stub);
            toolbar = (FindToolbar) findStub.inflate();
            toolbar.refreshState();
            toolbar.setObserver(new FindToolbarObserverAdapter(this));
        }
        // Rebound to the current tab on every show, since the tab may differ from the previous
        // show.
        toolbar.setWebViewTab(TabManager.getInstance().getCurrentTabOrCreate(true));
        toolbar.show();
    }
}
