/*
 * Click handler for a frequent-visit grid tile that resolves the tapped view to its UrlInfo and
 * opens it. It first logs the click, and hides the tile's new badge when the item is blocked. It
 * then tries, in order: the titled apps when the matching app is installed, launching by name, the
 * item's app entry, and the grid's plugin opener. If none of these handles the item, it opens the
 * URL in a tab.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitChildView2;
import com.qihoo.expressbrowser.homepage.frequent.FrequentVisitGridView;

/**
 * 点击单个gridview子view的监听器
 */
public class GridItemClickListener implements View.OnClickListener {

	/**
	 * gridview
	 */
	final FrequentVisitGridView gv;

	public GridItemClickListener(FrequentVisitGridView gridView) {
		this.gv = gridView;
	}

	@Override
	public void onClick(View v) {
		// A view that does not map to an item is ignored entirely, and no event is logged.
		UrlInfo item = FrequentVisitGridView.getItemOf(gv, v);
		if (null != item) {

			FrequentVisitGridView.reportEvent("SearchTab_lightdesktop_icon_onclick", item.title,
					item.url);

			AppLogger.info(FrequentVisitGridView.getLogTag(),
					"on click " + item.url);

			// 隐藏右上角的“new”提示标识
			if (item.title != null) {
				// The new-badge setting is keyed by title, and the badge on the clicked view is
				// also hidden directly when that view is a child view.
				if (item.isBlocked()) {
					AppSettings.getInstance().setShowNew(
							item.title, false);
					if (v instanceof FrequentVisitChildView2) {
						((FrequentVisitChildView2) v)
								.setNewTipVisiable(false);
					}
				}
			}
			// This URL only gets the logging above; nothing is opened.
			if ("cloud_center_application".equals(item.url))
				return;
			// Each title is compared with a string resource. When a title matches but its app is
			// not installed, control falls through to the general handlers below instead of
			// returning.
			if (item.title != null && item.title
					.equals(FrequentVisitGridView.getViewContext(gv).getString(
							R.string.string_7f0902f2))
					&& PackageUtils3
							.isAppStoreInstalled(gv.getContext())) {
				PackageUtils3 .openAppStore(AppContext.launchContext);
				return;
			} else if (item.title != null && item.title
					.equals(FrequentVisitGridView.getViewContext(gv)
							.getString(R.string.string_7f0902f1))
					&& PackageUtils3
							.isPermMgrInstalled(gv.getContext())) {
				PackageUtils3.openPermMgr(AppContext.launchContext);
				return;
			} else if (item.title != null && item.title
					.equals(FrequentVisitGridView.getViewContext(gv).getString(
							R.string.string_7f0902ef))
					&& PackageUtils3
							.isCleanerInstalled(gv.getContext())) {
				PackageUtils3.openCleaner(AppContext.launchContext);
				return;
			} else if (item.title != null && item.title
					.equals(FrequentVisitGridView.getViewContext(gv).getString(
							R.string.string_7f0902fc))
					&& PackageUtils3
							.isBenchmarkInstalled(gv.getContext())) {
				PackageUtils3.openBenchmark(AppContext.launchContext);
				return;
			} else if (item.title != null && item.title
					.equals(FrequentVisitGridView.getViewContext(gv).getString(
							R.string.string_7f0902ff))
					&& PackageUtils3
							.isMobileSafeInstalled(gv.getContext())) {
				PackageUtils3.openMobileSafe(AppContext.launchContext);
				return;
			}
	        // When launchByName returns true, the item's URL is still opened in a tab afterwards.
	        // The app and plugin branches, by contrast, only log.
	        if(PluginLauncher.launchByName(FrequentVisitGridView.getViewContext(gv), item))
	        {
	        	String url = item.url;
				TabManager.getInstance().openUrl(url, false);
				AppLogger.verboseFormatted(FrequentVisitGridView.getLogTag(), "handled by old frequent item.", new Object[0]);
	        } else if (FrequentVisitGridView.openAppItemOf(gv, item.appItem)) {
				AppLogger.verboseFormatted(FrequentVisitGridView.getLogTag(),
						"handled by apps.", new Object[0]);
			} else if (FrequentVisitGridView.accessTryOpenItem(gv,
					FrequentVisitGridView.getViewContext(gv),
					item)) {

				AppLogger.verboseFormatted(FrequentVisitGridView.getLogTag(),
						"handled by plugins.", new Object[0]);
			} else {
				String loadUrl = item.url;
				// Source tags built from the icon channel and scene constants are appended only to
				// URLs on the matched search host. Other URLs open unchanged.
				if (UrlHelper.isSoComHost(loadUrl)) {
					loadUrl = UrlHelper.appendSrcTags(loadUrl,
							SearchEntry.THIRD, SearchAction.ACT, null,
							SearchChannel.ICON, SearchScene.PALACE);
				}
				TabManager.getInstance().openUrl(loadUrl, false);
			}
		}
	}
	
}
