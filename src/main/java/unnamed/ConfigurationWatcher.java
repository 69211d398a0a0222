/*
 * Asks the search bar to repost its hint update, with false, whenever the activity configuration
 * changes, such as on rotation.
 */
package unnamed;

import android.content.res.Configuration;

class ConfigurationWatcher extends ActivityCallbackBase {
    final SearchBar host;

    ConfigurationWatcher(SearchBar bar) {
        this.host = bar;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        this.host.postHintUpdate(false);
    }
}
