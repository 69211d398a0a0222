/*
 * Runnable that shows the soft keyboard for the edit text that EditActivity.getEditText returns
 * for the held activity.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.usercenter.EditActivity;

public class EditActivityTask implements Runnable {
    final EditActivity activity;

    public EditActivityTask(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KeyboardUtil.showKeyboard(this.activity, EditActivity.getEditText(this.activity));
    }
}
