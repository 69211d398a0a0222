/*
 * Handles touches on the file-name field in two phases. Until selectionApplied is set, it consumes
 * every event; on the first finger lift it focuses the field, opens the soft keyboard and selects
 * the name before its extension. After that it lets the field handle touches itself and posts
 * FileNameSelectionRunnable on each lift to keep the selection off the extension.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;


public class FileNameTouchListener implements View.OnTouchListener {
    final DownloadController owner;
    EditText editText;
    Handler handler;
    boolean selectionApplied;

    FileNameTouchListener(DownloadController owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
        handler = new Handler();
        selectionApplied = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (editText == null) {
            editText = (EditText) view;
        }
        if (!selectionApplied) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                editText.clearFocus();
                editText.requestFocus();
                ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
                int lastIndexOf = editText.getText() == null ? -1 : editText.getText().toString().lastIndexOf('.');
                // Only a dot after the first character counts. "photo.jpg" selects 0..5 ("photo"),
                // while ".nomedia" or a name without a dot selects everything.
                if (lastIndexOf > 0) {
                    editText.setSelection(0, lastIndexOf);
                } else {
                    editText.selectAll();
                }
                selectionApplied = true;
            }
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            handler.post(new FileNameSelectionRunnable(this));
        }
        return false;
    }
}
