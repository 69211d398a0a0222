/*
 * Opens a search for a guess-you-like keyword. It logs a click event with the item's text as the
 * keyword, builds a channel search URL from that text, tags it with the guess-bar source fields
 * and opens it through TabManager.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;

class GuessLikeItemClickListener implements View.OnClickListener {

    final HomeTabPager browser;
    final CreditTextLayout item;

    GuessLikeItemClickListener(HomeTabPager browser, CreditTextLayout item) {
        this.browser = browser;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> param = new HashMap<>();
        param.put("keyword", item.getText());
        StatisticsUtil.trackEvent(AppContext.context, "guess_like_onclick", param);
        String url = SearchBarManager.getInstance().buildChannelSearchUrl(item.getText());
        // appendSrcTags returns the tagged URL, which replaces the untagged one.
        url = UrlHelper.appendSrcTags(url,
                SearchEntry.THIRD,
                SearchAction.ACT,
                null,
                SearchChannel.ACT,
                SearchScene.GUESSBAR);

        // let's open it.
        TabManager.getInstance().openUrl(url, false);
    }

}
