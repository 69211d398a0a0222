/*
 * Handles touches on the URL field and mirrors the title field's handler, giving the URL field
 * focus and the keyboard.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo.expressbrowser.activity.FrequentAddDiyActivity;

/**
 * 点击URL输入框，标题edit框应该移除焦点
 */
public class FrequentAddDiyUrlTouchListener implements View.OnTouchListener {
    final FrequentAddDiyActivity activity;

    public FrequentAddDiyUrlTouchListener(FrequentAddDiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FrequentAddDiyActivity.getTitleEdit(activity).clearFocus();
        KeyboardUtils.focusView(FrequentAddDiyActivity.getUrlEdit(activity));
        KeyboardUtils.showKeyboard(activity, FrequentAddDiyActivity.getUrlEdit(activity));
        // Returning false lets the touch continue, so the field still gets its normal touch
        // handling.
        return false;
    }
}
