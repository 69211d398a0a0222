package unnamed;

import com.qihoo.expressbrowser.view.CommonScrollPicker;

/**
 * Single callback. The meaning of the int state comes from whoever calls it, not from this type.
 */
public interface PickerStateListener {
        /**
         * Callback invoked when the current state of the picker changes.
         *
         * @param picker The picker that was interacted with.
         * @param state  The current state of the picker.
         */
        void onPickerStateChanged(CommonScrollPicker picker, int state);
    }
