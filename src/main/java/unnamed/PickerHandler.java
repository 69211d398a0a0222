/*
 * Runs picker messages on the handler's thread: what 0 asks CommonScrollPicker to adjust its
 * position, what 1 asks it to notify its selection, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.expressbrowser.view.CommonScrollPicker;

public class PickerHandler extends Handler {
        final CommonScrollPicker picker;

        public PickerHandler(CommonScrollPicker commonScrollPicker) {
            picker = commonScrollPicker;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    CommonScrollPicker.adjustPosition(picker);
                    break;
                case 1:
                    CommonScrollPicker.notifySelection(picker);
                    break;
            }
        }
    }
