/*
 * Handles a click on one hot-word row: a tagged view sends its text, its tag as a string and the
 * stored keyword, as the from argument, to the delegate's onHotWordClick.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.browser.mso.hotword.HotWordContainer;

public class HotWordClickListener implements View.OnClickListener {
    final SuggestionDelegate delegate;
    final HotWordContainer container;
    final String keyword;

    public HotWordClickListener(HotWordContainer container, SuggestionDelegate delegate, String keyword) {
        this.container = container;
        this.delegate = delegate;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be a SuggestionItemView; a view without a tag is ignored.
        if (v.getTag() != null) {
            delegate.onHotWordClick(((SuggestionItemView) v).getText(), v.getTag().toString(), keyword);
        }

    }

}
