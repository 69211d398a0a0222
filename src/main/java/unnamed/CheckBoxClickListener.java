/*
 * Lets a tap on the row around the checkbox toggle it, then records the box's new state for that
 * host in the owning client's checkedHosts map.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener implements View.OnClickListener {
    final JsDialogHandler parent;
    final CheckBox checkBox;
    final String host;

    CheckBoxClickListener(JsDialogHandler parent, CheckBox checkBox, String host) {
        this.parent = parent;
        this.checkBox = checkBox;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(!checkBox.isChecked());
        parent.owner.checkedHosts.put(host, Boolean.valueOf(checkBox.isChecked()));
    }
}
