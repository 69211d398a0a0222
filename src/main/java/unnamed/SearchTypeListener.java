/*
 * Applies a loaded search type model to the url bar.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;
import com.qihoo.expressbrowser.browser.mso.verticalsearch.SearchTypeModel;

public class SearchTypeListener implements SearchTypeListener2 {
    final NewUrlBar urlBar;

    public SearchTypeListener(NewUrlBar bar) {
        this.urlBar = bar;
    }

    @Override
    public void onModelLoaded(SearchTypeModel model) {
        // A null model, for instance from a failed load, leaves the url bar as it was.
        if (model != null)
            NewUrlBar.applySearchModel(this.urlBar, model);
    }
}
