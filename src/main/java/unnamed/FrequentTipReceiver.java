/*
 * Shows a login popup over the home page's frequent-sites page when its tip broadcast arrives,
 * keeping one popup until it is dismissed.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FrequentTipReceiver extends BroadcastReceiver {
    final HomePageView homePage;

    FrequentTipReceiver(HomePageView homePage2) {
        homePage = homePage2;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        // The broadcast is ignored unless pager page 0 is current, nobody is logged in and the
        // frequent page is on screen.
        if (homePage.viewPager != null &&
                homePage.viewPager.getCurrentItem() == 0
                && !AccountManager.getInstance().isLoggedIn() && homePage.frequentPageView.isShown()){
            // The reference is null after a dismissal (see TipDismissListener), so a fresh popup
            // and listener are built.
            if (homePage.homeMenuPopup == null) {
                homePage.homeMenuPopup = new FrequentLoginPopup((Activity) homePage.getContext());
                homePage.homeMenuPopup.setOnDismissListener(new TipDismissListener(this));
            }
            homePage.homeMenuPopup.show();
        }
    }
}
