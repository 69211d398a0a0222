package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.browser.mso.SearchLayout;

/** Passes clicks on the search history row to the search layout. */
public class SearchBarClickListener implements View.OnClickListener {
    private final SearchLayout layout;

    public SearchBarClickListener(SearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.onClick(v);
    }
}
