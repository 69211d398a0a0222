package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OK of the find dialog: remembers the typed text, hides the keyboard and starts the search.
 */
public class FindTextListener implements DialogInterface.OnClickListener {
    final FindTextCallback callback;
    final EditText editText;
    final Activity activity;

    public FindTextListener(FindTextCallback callback, EditText editText, Activity activity) {
        this.callback = callback;
        this.editText = editText;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = editText.getText().toString();
        FindTextHelper.setText(activity, text);
        KeyboardUtils2.hideKeyboard(activity, editText);
        if (callback != null && text.length() > 0) {
            callback.onFindText(text);
        }
        dialog.dismiss();
    }
}
