/*
 * Handles a tap on the cancel text: it refreshes the search type, then searches the current text
 * after a delay.
 */
package unnamed;

import android.view.View;

class DelayedDismissClickListener implements View.OnClickListener {
    final SearchViewHolder holder;
    final SearchBar host;

    DelayedDismissClickListener(SearchViewHolder viewHolder, SearchBar bar) {
        this.holder = viewHolder;
        this.host = bar;
    }

    @Override
    public void onClick(View view) {
        this.holder.host.refreshSearchType();
        // The search runs 100 ms later, on the host handler, through DismissRunnable2.
        this.holder.host.handler.postDelayed(new DismissRunnable2(this), 100L);
    }
}
