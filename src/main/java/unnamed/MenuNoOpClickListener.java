/*
 * Click handler that does nothing, so taps on the menu panel stop here instead of cancelling the
 * menu.
 */
package unnamed;

import android.view.View;

class MenuNoOpClickListener implements View.OnClickListener {
    final BottomMenuDialog menu;

    MenuNoOpClickListener(BottomMenuDialog menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
    }
}
