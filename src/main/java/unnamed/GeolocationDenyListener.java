package unnamed;

import android.webkit.GeolocationPermissions;
import android.widget.CheckBox;

/**
 * The name the browser's own DialogUtil uses for GeoDenyListener.
 */
public class GeolocationDenyListener extends GeoDenyListener {
    public GeolocationDenyListener(GeolocationPermissions.Callback callback, String origin, CheckBox rememberBox) {
        super(callback, origin, rememberBox);
    }
}
