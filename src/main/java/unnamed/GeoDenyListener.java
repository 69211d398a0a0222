package unnamed;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.widget.CheckBox;

/**
 * Don't-allow of the geolocation prompt: refuses the page's origin, remembered when the box is ticked.
 */
public class GeoDenyListener implements DialogInterface.OnClickListener {
    final GeolocationPermissions.Callback callback;
    final String origin;
    final CheckBox rememberBox;

    public GeoDenyListener(GeolocationPermissions.Callback callback, String origin, CheckBox rememberBox) {
        this.callback = callback;
        this.origin = origin;
        this.rememberBox = rememberBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.invoke(origin, false, rememberBox.isChecked());
        dialog.dismiss();
    }
}
