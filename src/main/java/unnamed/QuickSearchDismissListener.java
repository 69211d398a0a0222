package unnamed;

import com.qihoo.expressbrowser.homepage.search.HomeHisLayout;
import com.qihoo.expressbrowser.homepage.search.SearchScrollView;

/**
 * Told when the user closes the quick-search block: the block no longer counts in the header
 * height, so the scroll view is laid out again (as RelayoutListener does).
 */
public class QuickSearchDismissListener extends RelayoutListener implements HomeHisLayout.DismissListener {

    public QuickSearchDismissListener(SearchScrollView scrollView) {
        super(scrollView);
    }

    @Override
    public void onDismiss() {
        onRelayoutRequested();
    }
}
