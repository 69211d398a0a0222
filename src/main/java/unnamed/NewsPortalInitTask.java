/*
 * Runs the portal's start-up work on a background thread through the parallel executor: refreshes
 * channels and components, loads policy config, syncs popup limits, optional channels and the news
 * source policy, and initialises stock data. It registers the portal view for scene status, for
 * results from the city list, interest subscribe and blank web pages, and for in-view news. It
 * also starts the portal timer by posting message 0 to the portal's handler.
 */
package unnamed;

import com.qihoo360.newssdk.exportui.NewsEmbedPortalView;
import com.qihoo360.newssdk.page.BlankNewsWebViewPage;
import com.qihoo360.newssdk.page.CityListActivity;
import com.qihoo360.newssdk.page.InterestSubscribeActivity;
import com.qihoo360.newssdk.page.sync.ActivityResultSync;
import com.qihoo360.newssdk.page.sync.SceneStatusSync;

public class NewsPortalInitTask extends ParallelAsyncTask2<Void, Void, Void> {
    public NewsPortalInitTask(NewsEmbedPortalView portalView) {
        this.portalView = portalView;
    }

    final NewsEmbedPortalView portalView;

    /** Starts the task on the parallel executor. */
    public void initPortal(Void... params) {
        executeParallel(params);
    }

    protected Void doInBackground(Void... params) {
        ChannelManager2.refreshChannels();
        StockHelper.getInstance().init(NewsEmbedPortalView.getActivity(portalView));
        PolicyConfig.load(false);
        PopupLimitManager.forceSync();
        ConfigSyncManager.syncOptionalChannels();
        ComponentRegistry.requestThemeIfDue(NewsEmbedPortalView.getHandler(portalView));
        portalView.registerResultReceiver();
        ComponentRegistry.refreshComponents();
        SceneStatusSync.register(NewsEmbedPortalView.getConfig(portalView).scene, NewsEmbedPortalView.getConfig(portalView).subscene, portalView);
        // The first timer tick comes 10 s (10 * 1000 ms) after start-up.
        NewsEmbedPortalView.getHandler(portalView).sendEmptyMessageDelayed(0, 10 * 1000);
        ActivityResultSync.register(CityListActivity.class.getName(), portalView);
        ActivityResultSync.register(InterestSubscribeActivity.class.getName(), portalView);
        ActivityResultSync.register(BlankNewsWebViewPage.class.getName(), portalView);
        InViewNewsManager.registerNewsListener(portalView);
        // Uses the same scene and subscene as the scene status registration above.
        NewsSourceHolder.newsSourceManager.syncNewsSourcePolicy(NewsEmbedPortalView.getConfig(portalView).scene, NewsEmbedPortalView.getConfig(portalView).subscene);
        return null;
    }
}
