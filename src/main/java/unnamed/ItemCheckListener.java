/*
 * Mirrors a checkbox toggle into the adapter's checked array, at the row position that getView
 * stored as the button's tag.
 */
package unnamed;

import android.widget.CompoundButton;

class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {

    final FavoritesAdapter adapter;

    ItemCheckListener(FavoritesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = (Integer) buttonView.getTag();
        adapter.checked[position] = isChecked;
    }
}
