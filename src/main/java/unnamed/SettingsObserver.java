package unnamed;

/** Hears changes of the browser settings; BrowserSettingsAdapter under the name the home page uses. */
public class SettingsObserver extends BrowserSettingsAdapter {
}
