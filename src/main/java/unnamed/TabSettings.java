package unnamed;

import android.preference.PreferenceManager;

/** Where a new tab goes in the tab strip: 0 after the current tab, 1 before it, 2 at the end. */
public class TabSettings {

    public static int getPosition() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.context).getInt("new_tab_position", 0);
    }
}
