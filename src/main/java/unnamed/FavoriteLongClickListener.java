/*
 * Long-press handler that starts edit mode on a FavoritesFragment2 list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener {
    final FavoritesFragment2 owner;

    FavoriteLongClickListener(FavoritesFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean handled = true;
        if(!this.owner.adapter.isEditMode()) {
            // The pressed row is checked first unless its title matches one of the two channel
            // strings, whatever its folder value.
            if(!this.owner.getString(R.string.string_7f0903fc).equals(this.owner.adapter.getFeedItem(position).getTitle()) && !this.owner.getString(R.string.string_7f0903f7).equals(this.owner.adapter.getFeedItem(position).getTitle())) {
                this.owner.adapter.setChecked(position, true);
            }

            this.owner.enterEditMode();
        } else {
            // In edit mode the press is not consumed, so a normal click can follow.
            handled = false;
        }

        return handled;
    }
}
