/*
 * Caches one row's views and the site and position last bound to it. getView overwrites site and
 * position on every bind, and the click listener reads them at tap time.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.qihoo.expressbrowser.cloudconfig.items.GovernmentModel;

class SiteViewHolder {
    final FamousSitesAdapter adapter;

    int position;
    GovernmentModel.SitesModel site;
    View itemView;
    TextView titleView;

    SiteViewHolder(FamousSitesAdapter adapt) {
        adapter = adapt;
    }
}
