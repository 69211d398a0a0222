package unnamed;

import android.content.Context;

/** The dialog that shows a translation of the selected text; its message can be copied. */
public class TipView extends ConfirmDialog {
    private String message;

    public TipView(Context context) {
        super(context);
    }

    /** Shows message under the tag key. */
    public void show(String key, String message) {
        this.message = message;
        setMessage(message);
        showWithTag(key);
    }

    /** Closes the dialog if it is the one shown under tag. */
    public void dismiss(String tag) {
        if (tag != null && tag.equals(getTag())) {
            dismiss();
        }
    }

    public String getMessage() {
        return message;
    }
}
