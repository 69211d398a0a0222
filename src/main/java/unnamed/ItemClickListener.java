/*
 * Forwards a click on a row's icon to the row itself, enabling the row first, so the row's own
 * click handling runs.
 */
package unnamed;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final SuggestionItemView item;

    ItemClickListener(SuggestionItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.setEnabled(true);
        item.performClick();
    }
}
