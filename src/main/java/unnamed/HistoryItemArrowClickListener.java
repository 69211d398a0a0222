/*
 * Click handler for a history row's arrow icon that passes the suggestion and a chosen text to the
 * callback's two-argument onResult.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

class HistoryItemArrowClickListener
        implements View.OnClickListener
{

    final HistoryItemViewHolder holder;
    final CreditCallback listener;

    HistoryItemArrowClickListener(HistoryItemViewHolder holder, CreditCallback listener)
    {
        this.holder = holder;
        this.listener = listener;
    }

    public void onClick(View v)
    {
        // The suggestion comes from the arrow's plain tag, which HistoryItemViewHolder sets on
        // every bind.
        Suggestion item = (Suggestion)((ImageView)v).getTag();
        SuggestionType type = item.getType();
        String txt;
        // Search entries yield their title; every other entry, including one with a null type,
        // yields its URL.
        if (type != null && type.isSearchType())
        {
            txt = item.getTitle();
        } else
        {
            txt = item.getUrl();
        }
        if (listener != null)
        {
            listener.onResult(item, txt);
        }
        // The event is tracked even when no listener is set.
        StatisticsUtil.trackEvent(AppContext.context,"SearchUrlbar_history_up");
    }
}
