/*
 * Runs one pass of app-wide setup with the given Context on whatever thread executes it. It
 * initializes display and download monitoring, registers broadcast receivers and event hubs, and
 * loads channels, themes, backgrounds, view modes, config and templates.
 */
package unnamed;

import android.content.Context;

final class AppInitTask2 implements Runnable {
    final Context context;

    AppInitTask2(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // The steps run in this order. An exception stops every later step, because the single
        // catch only prints the stack trace.
        try {
            DisplayOptions.init(context);
            DownloadEventHub.register(context);
            NewsBroadcastManager.registerReceiver(context);
            LoginEventHub.register(context);
            ShareEventHub.register(context);
            ScreenStatusMonitor.register(context);
            DownloadMonitor.init();
            ChannelManager2.prepare(context);
            PopupLimitManager.init(context);
            ThemeManager2.loadThemes();
            BackgroundManager.loadBackgrounds();
            ViewModeRegistry.init();
            InViewNewsManager.registerReceiver(context);
            NewsViewReceiverRegistry.register(context);
            ConfigSyncManager.init(context);
            NewsTemplateManager.init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
