/*
 * Watches touches on the picker without consuming them, since it always returns false. A down
 * clears the picker's scrolling flag. An up or cancel posts a check 100 ms later, which reports
 * SCROLL_STATE_IDLE if no scroll has started by then.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo.expressbrowser.view.CommonScrollPicker;

public class PickerTouchListener implements View.OnTouchListener {

        final CommonScrollPicker picker;

        public PickerTouchListener(CommonScrollPicker commonScrollPicker) {
            picker = commonScrollPicker;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL
                    || event.getAction() == MotionEvent.ACTION_UP) {
                picker.postDelayed(new ScrollStateRunnable(this), 100);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                CommonScrollPicker.setScrolling(picker, false);
            }
            return false;
        }
    }
