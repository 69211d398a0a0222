package unnamed;

import android.app.Activity;

/** The update check shown as an UpdateDialog over the activity. */
public class UpdateViewImpl extends UpdateDialog implements UpdateView {

    public UpdateViewImpl(Activity activity) {
        super(activity);
    }
}
