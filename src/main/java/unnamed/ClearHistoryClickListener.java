/*
 * Click handler for the clear-history footer row that opens the adapter's confirmation dialog and
 * records a statistics event.
 */
package unnamed;

import android.view.View;

class ClearHistoryClickListener
        implements View.OnClickListener
{

    final ClearHistoryViewHolder holder;
    final SearchHistoryAdapter adapter;

    ClearHistoryClickListener(ClearHistoryViewHolder holder, SearchHistoryAdapter adapter)
    {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        // The click only shows the confirmation dialog through the holder's adapter; nothing is
        // deleted here.
        holder.adapter.showClearDialog();
        StatisticsUtil.trackEvent(AppContext.context,"SearchUrlbar_history_empty");
    }
}
