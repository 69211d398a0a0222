/*
 * Click handler for the menu's activity entrance. Only when a model is set and within its time
 * range does it log the click, open the model's intent or URL and close the menu; otherwise the
 * click does nothing.
 */
package unnamed;

import android.view.View;

class MenuEntranceClickListener implements View.OnClickListener {
    final BottomMenuDialog menuView;

    MenuEntranceClickListener(BottomMenuDialog bottomMenuDialog) {
        menuView = bottomMenuDialog;
    }

    @Override
    public void onClick(View v) {
        if(menuView.activeModel!=null
                && menuView.activeModel.isInTimeRange()) {
            StatisticsUtil.trackEvent(AppContext.context, "Menu_Activity_Entrance_Click");
            ShareUtils.openIntentUrl(menuView.getContext(), menuView.activeModel.getPluginIntent(), menuView.activeModel.getUrl(), true, false);
            menuView.toggleMenu(false);
        }
    }
}
