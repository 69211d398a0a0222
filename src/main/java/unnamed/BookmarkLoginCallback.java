/*
 * Receives the sign-in result for a sign-in started from the favorite toast; only success does
 * anything.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;

import org.json.JSONObject;

/** After a sign-in started from the add-favorite toast succeeds, the favorite login guide is closed. */
class BookmarkLoginCallback implements LoginListener {
    final BookmarkToggleListener owner;

    BookmarkLoginCallback(BookmarkToggleListener toggleListener) {
        this.owner = toggleListener;
    }

    @Override
    public void onSuccess(TokenInfo tokenInfo) {
        // The guide view is created lazily and only on the logged-out first-guide path of
        // BookmarkToggleListener, so it may not exist yet.
        if (NewUrlBar.getFavLoginGuider(this.owner.urlBar) != null)
            NewUrlBar.getFavLoginGuider(this.owner.urlBar).dismiss();
    }

    /**
     * Redirects, errors, captcha and SMS steps are ignored, and the guide stays open.
     */
    @Override
    public void onEmailRedirect(String loginEmail, String mailHostUrl) {}

    @Override
    public void onError(int errorType, int errorCode, String errorMessage, JSONObject data) {}

    @Override
    public void onNeedCaptcha() {}

    @Override
    public void onNeedSms() {}

    @Override
    public void onSpecialError(int errorCode, String errorMessage, JSONObject data) {}
}
