/*
 * Reloads the url bar's trimmed text through the tab manager's filtered load, with history as the
 * action and channel, whenever a menu item is picked.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;

public class SearchSubmitListener implements MenuItemListener {
    final NewUrlBar urlBar;

    public SearchSubmitListener(NewUrlBar bar) {
        this.urlBar = bar;
    }

    @Override
    public void onItemSelected(int position) {
        // Without a current tab, the pick is ignored.
        if (TabManager.getInstance().getCurrentTab() != null) {
            String text = NewUrlBar.getUrlText(this.urlBar).getText().toString().trim();
            TabManager.getInstance().loadUrlWithFilters(text, false,SearchEntry.BASESEARCH,SearchAction.HISTORY,SearchChannel.HISTORY,SearchScene.MAIN);
        }
    }
}
