/*
 * Runnable that opens the URL bar's suggest popup with the "danger_auto" key for the owning
 * extension client's bar.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;

class UrlBarDangerRunnable implements Runnable {
    final UrlBarExtensionClient owner;
    UrlBarDangerRunnable(UrlBarExtensionClient client){
        this.owner = client;
    }
    @Override
    public void run() {
        NewUrlBar.showSuggestPopupFor(owner.urlBar,"danger_auto");
    }
}
