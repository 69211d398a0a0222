/*
 * Handles touches on the title field: it takes focus off the URL field, focuses the title field
 * and shows the keyboard for it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo.expressbrowser.activity.FrequentAddDiyActivity;

/**
 * 点击名称title输入框，urledit应该移除焦点
 */
public class FrequentAddDiyNameTouchListener implements View.OnTouchListener {
    final FrequentAddDiyActivity activity;

    public FrequentAddDiyNameTouchListener(FrequentAddDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FrequentAddDiyActivity.getUrlEdit(activity).clearFocus();
        KeyboardUtils.focusView(FrequentAddDiyActivity.getTitleEdit(activity));
        KeyboardUtils.showKeyboard(activity, FrequentAddDiyActivity.getTitleEdit(activity));
        // Returning false leaves the event unconsumed, so the field still gets its normal touch
        // handling.
        return false;
    }
}
