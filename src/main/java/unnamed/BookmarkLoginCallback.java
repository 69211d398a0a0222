package unnamed;

import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;

class BookmarkLoginCallback implements LoginListener {
    final BookmarkToggleListener owner;

    BookmarkLoginCallback(BookmarkToggleListener toggleListener) {
        this.owner = toggleListener;
    }

    @Override
    public void onLoginSuccess() {
        if (NewUrlBar.getFavLoginGuider(this.owner.urlBar) != null)
            NewUrlBar.getFavLoginGuider(this.owner.urlBar).dismiss();
    }

    @Override
    public void onLoginFailed() {}
}
