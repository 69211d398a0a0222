/*
 * Handles the close button of a guess-you-like item. For view id c0 with a GuessYouLikeViewHolder
 * tag, it logs a close event, clears the current tab's stored model at the holder's position, then
 * calls loadGuessYouLike for that slot.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.cloudconfig.models.GuessYouLikeModel;

class GuessLikeCloseClickListener implements View.OnClickListener {

    final HomeTabPager browser;

    GuessLikeCloseClickListener(HomeTabPager browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.c0:
                if (view.getTag() instanceof GuessYouLikeViewHolder) {
                    StatisticsUtil.trackEvent(AppContext.context, "guess_like_close");
                    GuessYouLikeViewHolder holder = (GuessYouLikeViewHolder) view.getTag();
                    // Negative positions are ignored, so putGuessModel and loadGuessYouLike only
                    // receive indexes from zero up.
                    if (holder.holder.position >= 0) {
                        TabManager.getInstance().getCurrentTab().putGuessModel(holder.holder.position, (GuessYouLikeModel) null);

                        browser.loadGuessYouLike(holder.holder.position);
                    }
                }
                break;
            default:
                break;
        }
    }
}
