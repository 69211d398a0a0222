package unnamed;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.widget.CheckBox;

/**
 * Allow of the geolocation prompt: grants the page's origin access to the location, remembered when the box is ticked.
 */
public class GeoAllowListener implements DialogInterface.OnClickListener {
    final GeolocationPermissions.Callback callback;
    final String origin;
    final CheckBox rememberBox;

    public GeoAllowListener(GeolocationPermissions.Callback callback, String origin, CheckBox rememberBox) {
        this.callback = callback;
        this.origin = origin;
        this.rememberBox = rememberBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.invoke(origin, true, rememberBox.isChecked());
        dialog.dismiss();
    }
}
