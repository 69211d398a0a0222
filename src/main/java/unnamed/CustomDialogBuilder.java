package unnamed;

import android.content.Context;

/**
 * The dialog as built by the later DialogUtil: a ConfirmDialog whose theme listeners apply the
 * current theme when added.
 */
public class CustomDialogBuilder extends ConfirmDialog {

    public CustomDialogBuilder(Context context) {
        super(context);
    }

    public void addThemeListener(ThemeChangeListener3 listener) {
        listener.onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
    }

    public void updateMessage(CharSequence message) {
        setMessage(message);
    }

    /**
     * Closes the dialog; the flag is whether the closing was confirmed.
     */
    public void close(boolean confirmed) {
        setConfirmed(confirmed);
        dismiss();
    }
}
