package unnamed;

import com.qihoo.expressbrowser.view.UrlEditText;

/**
 * After "paste and go" in the URL field: submits the pasted text.
 */
public class GotoUrlTask implements Runnable {
    final UrlEditText editText;

    public GotoUrlTask(UrlEditText editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
        OnGotoUrlListener listener = UrlEditText.getGotoUrlListener(editText);
        if (listener != null) {
            listener.onUrlSubmitted(editText.getText().toString());
        }
    }
}
