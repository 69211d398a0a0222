/*
 * Handles taps on one navigation slot. It clears the novel badge when one is showing and reports
 * the tap with the slot's title. It then lets HomeNaviTopLayout launch a plugin or shortcut;
 * failing that, it opens the video page for the video entry or the slot's URL in a tab.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo.expressbrowser.activity.VideoPageActivity;

import java.util.HashMap;

class NaviItemClickListener implements View.OnClickListener {
    final HomeNaviTopLayout navi;
    final NaviItemHolder item;

    NaviItemClickListener(HomeNaviTopLayout navi, NaviItemHolder item) {
        this.navi = navi;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Only a visible badge on the slot titled with the novel literal is cleared. The reminder
        // time is stored in whole seconds since the epoch. Resetting badgeCount stops
        // setSearchIcon and setBadgeCount from showing the badge again until a new count arrives.
        if ("小说".equals(this.item.title.getText()) && this.item.badge != null
                && this.item.badge.getVisibility() == View.VISIBLE) {
            AppSettings.getInstance().setLastRequestNovelRemindTime(String.valueOf(System.currentTimeMillis() / 1000));
            navi.badgeCount = 0;
            this.item.badge.setVisibility(View.GONE);
        }
        HashMap<String, String> mapIcon = new HashMap<>();
        mapIcon.put("title", this.item.title.getText().toString());
        StatisticsReporter.trackEvent(navi.getContext(), "Verticalsearch_Function_Click", mapIcon);
        boolean hasPlugin = navi.handleIconClick(navi.getContext(), this.item.iconModel);
        if (hasPlugin) {
            Logger.verboseFormatted("HomeNaviTopLayout", "handled by plugins");
            return;
        }
        // The video entry is recognized by its model name matching the home_video_entry_name
        // string, not by its position.
        if (navi.getContext().getResources().getString(R.string.home_video_entry_name)
                .equals(this.item.iconModel.name)) {
            navi.getContext().startActivity(new Intent(navi.getContext(), VideoPageActivity.class));
        } else {
            TabManager.getInstance().openUrl(this.item.iconModel.url, false);
        }
    }
}
