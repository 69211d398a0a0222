/*
 * Handles the popup's action button. A non-zero id type opens the user center. Id type 0 opens the
 * add-account login flow with destination 0 and launch mode 0. In both cases the shortcut screen's
 * views are reset afterward.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qihoo.expressbrowser.activity.AddShortCutActivity;
import com.qihoo.expressbrowser.browser.usercenter.UserCenterActivity;

class PopupLoginClickListener implements View.OnClickListener {
    final ShortCutResultCallback host;

    PopupLoginClickListener(ShortCutResultCallback host) {
        this.host = host;
    }

    public void onClick(View view) {
        if (AccountManager.getInstance().getIdType() != 0) {
            Intent intent = new Intent(AddShortCutActivity.getContext(host.activity), UserCenterActivity.class);
            host.activity.startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("login_destination", 0);
            bundle.putInt("launch_mode", 0);
            LoginManager.getInstance().openAddAccount(AddShortCutActivity.getContext(host.activity), bundle);
        }
        AddShortCutActivity.runInitViews(host.activity);
    }
}
