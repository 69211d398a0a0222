package unnamed;

import com.qihoo.expressbrowser.homepage.search.SearchScrollView;

/**
 * The background load of SearchScrollView's quick-search words (hot words, topped up with input
 * history); SearchHotWordLoader does the work.
 */
public class QuickSearchLoadTask extends SearchHotWordLoader {

    public QuickSearchLoadTask(SearchScrollView scrollView) {
        super(scrollView);
    }
}
