/*
 * Toggles the row's item.selected on each tap and copies the new value onto its check box, which
 * does not take taps itself.
 */
package unnamed;

import android.view.View;

class CheckableItemClickListener implements View.OnClickListener {
    final CheckableItemView host;

    CheckableItemClickListener(CheckableItemView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.item.selected = !host.item.selected;
        host.checkBox.setChecked(host.item.selected);
    }
}
