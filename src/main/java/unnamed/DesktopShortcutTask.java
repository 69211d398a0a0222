/*
 * Runs on AddFavCard's handler 300 ms after a shortcut click; it logs the event and adds a
 * home-screen shortcut for the current site.
 */
package unnamed;

import com.qihoo.expressbrowser.util.ShortCutUtil;

class DesktopShortcutTask implements Runnable {

    final AddFavCard owner;

    DesktopShortcutTask(AddFavCard owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        StatisticsUtil.trackEvent(owner.activity, "Addbookmark_Card_add_Desk");
        ShortCutUtil.addShortcut(owner.siteInfo.getUrl(), owner.siteInfo.getTitle());
    }
}
