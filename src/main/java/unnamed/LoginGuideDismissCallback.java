/*
 * Guide callback that, on onGuideAction, clears the favorites login guide held by the parent
 * listener's URL bar by setting it to null.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.locationbar.NewUrlBar;
import com.qihoo.expressbrowser.view.FavLoginGuiderView;

class LoginGuideDismissCallback implements DismissListener3 {
    final BookmarkToggleListener parent;
    LoginGuideDismissCallback(BookmarkToggleListener listener){
        this.parent = listener;
    }
    @Override
    public void onGuideAction() {
        NewUrlBar.setFavLoginGuider(this.parent.urlBar, (FavLoginGuiderView) null);
    }
}
