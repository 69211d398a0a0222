package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import java.util.HashSet;
import java.util.Set;

/**
 * A plain dialog for a custom content view (the profile pickers). showOnce keeps a second
 * dialog with the same tag from opening while the first is shown.
 */
public class CustomDialog extends Dialog {
    private static final Set<String> shownTags = new HashSet<String>();

    private String tag;

    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void showOnce(String tag) {
        if (shownTags.contains(tag)) {
            return;
        }
        this.tag = tag;
        shownTags.add(tag);
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (tag != null) {
            shownTags.remove(tag);
            tag = null;
        }
    }
}
