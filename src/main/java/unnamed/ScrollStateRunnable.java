/*
 * Delayed check posted when a touch on the picker ends. If the picker is not scrolling by then, it
 * calls the picker's onScrollStateChanged with SCROLL_STATE_IDLE for the picker's list view.
 */
package unnamed;

import android.widget.AbsListView;

import com.qihoo.expressbrowser.view.CommonScrollPicker;

class ScrollStateRunnable implements Runnable {
        final PickerTouchListener listener;

        ScrollStateRunnable(PickerTouchListener touchListener) {
            listener = touchListener;
        }

        @Override
        public void run() {
            if (!CommonScrollPicker.isScrolling(listener.picker))
                listener.picker.onScrollStateChanged(CommonScrollPicker.getListView(listener.picker), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
    }
