/*
 * Opens the link of the site that its row holder currently carries. It also records a statistics
 * event whose name ends in the 1-based position, so position 0 reports suffix 1. A tap with no
 * site bound only reports the event.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.cloudconfig.items.GovernmentModel;

class SiteClickListener implements View.OnClickListener {
    final FamousSitesAdapter adapter;
    private SiteViewHolder holder;

    public SiteClickListener(FamousSitesAdapter aadapter, SiteViewHolder sholder) {
        adapter = aadapter;
        holder = sholder;
    }

    @Override
    public void onClick(View v) {
        final GovernmentModel.SitesModel m = holder.site;
        StatisticsReporter.trackEvent(AppState.appContext,
                "HomePage_NO_IMAGE_Nav_FamousSite_flow_"
                        + (holder.position + 1));
        if (m != null)
            TabManager.getInstance().openUrl(m.getLink(), false);
    }
}
