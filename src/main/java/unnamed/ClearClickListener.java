/*
 * Handles a tap on the search box's clear button by opening the channel menu under the search row.
 */
package unnamed;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final SearchViewHolder holder;
    final SearchBar host;

    ClearClickListener(SearchViewHolder holder,SearchBar bar) {
        this.holder = holder;
        this.host = bar;
    }

    @Override
    public void onClick(View view) {
        // The text selection menu is closed first so it does not overlap the channel menu.
        this.holder.editText.dismissSelectionMenu();
        // The menu needs the host's view holder and search row as its anchor. If either is
        // missing, the tap does nothing, and a pick in the menu updates the channel hint through
        // ActionCallback2.
        if (this.holder.host.viewHolder != null && this.holder.host.viewHolder.searchRow != null) {
            SearchBarManager.getInstance().show(AppContext.activity, this.holder.host.viewHolder.searchRow,0, 0, new ActionCallback2(this));
        }
    }
}
