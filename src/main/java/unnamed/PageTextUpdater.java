/*
 * A Runnable that sets the page's tip view text to the string captured at construction.
 */
package unnamed;

import com.qihoo.expressbrowser.view.NetStatePage;

public class PageTextUpdater implements Runnable {
    final NetStatePage page;
    final String text;

    public PageTextUpdater(NetStatePage page, String text) {
        this.page = page;
        this.text = text;
    }

    @Override
    public void run() {
        NetStatePage.getTipView(page).setText(text);
    }
}
