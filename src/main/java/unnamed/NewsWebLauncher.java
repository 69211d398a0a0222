package unnamed;

/** Launches the pages that news links lead to outside the browser (the reader app). */
public class NewsWebLauncher extends PluginLauncher {
}
