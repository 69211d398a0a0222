/*
 * A Handler that scrolls the current tab one page down for scroll_down messages and one page up
 * for scroll_up messages. While the switcher reports a long press and pageScroll returned true, it
 * reposts the same message code to the switcher's long-press handler after 200 ms.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.expressbrowser.view.PageSwitcher;

public class PageSwitcherHandler extends Handler {
    final PageSwitcher switcher;

    public PageSwitcherHandler(PageSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void handleMessage(Message msg) {
        // Stays false when there is no current tab or the message code is not handled, which
        // prevents any repost.
        boolean nomore = false;
        switch (msg.what) {
            case R.id.scroll_down:
                if (TabManager.getInstance().getCurrentTab() != null) {
                    nomore = TabManager.getInstance().getCurrentTab().pageScroll(false);
                }
                break;

            case R.id.scroll_up:
                if (TabManager.getInstance().getCurrentTab() != null) {
                    nomore = TabManager.getInstance().getCurrentTab().pageScroll(true);
                }
                break;

            default:
                break;
        }

        if (PageSwitcher.isLongPressed(switcher) && nomore) {
            PageSwitcher.getLongPressHandler(switcher).sendMessageDelayed(Message.obtain(PageSwitcher.getLongPressHandler(switcher), msg.what),
                    200L);
        }
    }
}
