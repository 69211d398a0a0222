/*
 * A delayed task that hides the page's tip only if the page's recorded last show time still equals
 * the time captured at creation. Any other value skips the hide.
 */
package unnamed;

import com.qihoo.expressbrowser.view.NetStatePage;

public class PageRetryTask implements Runnable {
    final NetStatePage page;
    final long requestTime;

    public PageRetryTask(NetStatePage page, long requestTime) {
        this.page = page;
        this.requestTime = requestTime;
    }

    @Override
    public void run() {
        if (NetStatePage.getLastShowTime(page) == requestTime) {
            page.hideTip();
        }
    }
}
