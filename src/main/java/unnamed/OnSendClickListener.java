/*
 * Receives CommentInputDialog's send tap along with its input field and the typed text.
 */
package unnamed;

import android.widget.EditText;

public interface OnSendClickListener {
    public void onSendClick(EditText editText, String msg);
}
