/*
 * View-level holder for a guess-you-like entry; the constructor always creates the inner item
 * holder, so holder is non-null after construction.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

class GuessYouLikeViewHolder {

    PageType item;
    ViewGroup container;
    ImageView imageView;
    GuessYouLikeItemHolder holder;

    final HomeTabPager browser;

    GuessYouLikeViewHolder(HomeTabPager browser) {
        this.browser = browser;
        holder = new GuessYouLikeItemHolder(browser);

    }

}
