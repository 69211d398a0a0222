/*
 * Mirrors the checkbox state into checkedHosts for one host, so a ticked box makes later dialogs
 * from that host be cancelled without being shown.
 */
package unnamed;

import android.widget.CompoundButton;

class HostCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final JsDialogHandler parent;
    final String host;

    HostCheckedListener(JsDialogHandler parent, String host) {
        this.parent = parent;
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        parent.owner.checkedHosts.put(host, Boolean.valueOf(isChecked));
    }
}
