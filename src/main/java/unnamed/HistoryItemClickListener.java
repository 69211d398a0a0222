/*
 * Click handler for a whole history row that turns search entries into a search URL and passes the
 * suggestion to the callback.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.R;

class HistoryItemClickListener
        implements View.OnClickListener
{

    final HistoryItemViewHolder holder;
    final CreditCallback listener;

    HistoryItemClickListener(HistoryItemViewHolder holder, CreditCallback listener)
    {
        this.holder = holder;
        this.listener = listener;
    }

    public void onClick(View v)
    {
        try
        {
            // Read from the container's keyed tag, which HistoryItemViewHolder sets on every bind.
            Suggestion item = (Suggestion)v.getTag(R.id.tag_suggestion);
            if (item.getType().isSearchType())
            {
                // Rewrites the URL in place, so the same Suggestion object the adapter holds keeps
                // the search URL built from its title.
                item.setUrl(UrlHelper.getSearchSuggestUrl(item.getTitle()));
            }
            if (listener != null)
            {
                listener.onResult(item);
            }
            StatisticsUtil.trackEvent(AppContext.context,"SearchUrlbar_history_clk");
        }
        catch (Exception e)
        {
            // Any exception, such as a missing tag or a null type, is printed and skips the
            // remaining steps, including the callback and tracking.
            e.printStackTrace();
        }
    }
}
