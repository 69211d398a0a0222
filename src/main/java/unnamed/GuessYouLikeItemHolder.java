/*
 * Mutable state for one guess-you-like entry: model, column, views, close button, position and
 * index. The close listener acts only on a position of zero or more.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.qihoo.expressbrowser.browser.locationbar.GuessYouLikeColumn;
import com.qihoo.expressbrowser.cloudconfig.models.GuessYouLikeModel;

class GuessYouLikeItemHolder {

    GuessYouLikeModel model;
    GuessYouLikeColumn column;
    View view;
    ImageView imageView;
    View panelView;
    ImageView closeButton;
    int position;
    int index;

    final HomeTabPager browser;

    GuessYouLikeItemHolder(HomeTabPager browser) {
        this.browser = browser;
    }

}
