/*
 * Feeds a list widget with at most six site entries, each shown as a title row that opens the
 * site's link when tapped. setSites filters out incomplete entries and swaps the list in. getView
 * inflates or reuses a row and binds it through a SiteViewHolder, and the SiteClickListener
 * attached once per inflated row reads whichever site the holder currently carries. Row colors
 * come from the nightMode and themeType fields, which setTheme sets before forcing a redraw.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo.expressbrowser.cloudconfig.items.GovernmentModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class FamousSitesAdapter extends BaseAdapter {

	private Context context = null;

	private List<GovernmentModel.SitesModel> sites = null;
	private HashMap<String, GovernmentModel.SitesModel> sitesByName;
	private LinkedList<String> nameOrder;

	/**
	 * 如果它为false, 即便图标没拿到, 也不会被过滤掉. 只要名称和url有就显示.
	 * @see #setSites(List)
	 */
	private boolean requireIcon = true;

    private boolean nightMode;
    private int  themeType;

	/**
	 * 设定最多显示个数
	 */
	private final int itemLimit = 6;

	/**
	 * requireIcon decides whether setSites drops entries without an icon; the name map and order
	 * list start empty.
	 */
	public FamousSitesAdapter(Context context, boolean requireIcon) {
		this.context = context;
		this.requireIcon = requireIcon;
		sitesByName = new HashMap<String, GovernmentModel.SitesModel>();
		nameOrder = new LinkedList<String>();
	}

	public void setSites(List<GovernmentModel.SitesModel> sites) {
		// Null or empty input is ignored, and the current list stays in place.
		if (sites != null && sites.size() != 0) {
			// Removes invalid entries from the caller's own list through the iterator, so the list
			// passed in is changed. An entry goes if it is null, has no link or name, or lacks an
			// icon while requireIcon is true.
			Iterator<GovernmentModel.SitesModel> iterator = sites.iterator();
			while (iterator.hasNext()) {
				GovernmentModel.SitesModel name = iterator.next();
				if (name == null
						|| (requireIcon && TextUtils.isEmpty(name.getIcon()))
						|| TextUtils.isEmpty(name.getLink())
						|| TextUtils.isEmpty(name.getName())) {
					iterator.remove();
				}
			}
			// If every entry was dropped, the previous list stays shown; for example, three
			// entries all missing links leave the old sites untouched.
			if (sites.size() != 0) {
				this.sites = sites;
				sitesByName.clear();
				nameOrder.clear();
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public int getCount() {
		// Caps the row count at getMaxCount, so with ten sites only positions 0 to 5 are ever
		// requested.
		int c = sites != null ? sites.size() : 0;
		if (c > getMaxCount()){
			return getMaxCount();
		}
		return c;
	}

	public GovernmentModel.SitesModel getSite(int position) {
		return sites.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getSite(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GovernmentModel.SitesModel m = sites.get(position);
		SiteViewHolder holder;
		if (convertView == null) {
			// A new row is inflated only when nothing is recycled; the holder is stored as the
			// view's tag so later calls with a recycled view fetch it back.
			holder = new SiteViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.famous_site_item, null);
			holder.itemView = convertView;
			holder.titleView = (TextView) convertView.findViewById(R.id.txt_site_title);
			convertView.setTag(holder);
			holder.site = m;

            // The styling set by applyTheme is overwritten below by the nightMode/themeType
            // branch, which runs for every bound row.
            applyTheme(holder, ThemeManager.getInstance().isNightMode());
            // The click listener keeps the holder, not the site, so after the holder is rebound a
            // tap opens the site now shown.
            holder.itemView.setOnClickListener(new SiteClickListener(this, holder));
		} else {
			holder = (SiteViewHolder) convertView.getTag();
		}
		// Rebinding on every call keeps recycled rows pointing at the entry for this position.
		holder.site = m;
		holder.position = position;
		holder.titleView.setText(m.getName());

        // Night mode wins over themeType; themeType 3 selects the brown resources, and any other
        // value the light ones.
        if (nightMode) {
            holder.itemView.setBackgroundResource(R.drawable.topsite_bg_night);
            holder.titleView.setTextColor(AppState.appContext.getResources().getColor(R.color.topsite_title_color_night));
        } else if (themeType == 3) {
            holder.itemView.setBackgroundResource(R.drawable.topsite_bg_brown);
            holder.titleView.setTextColor(AppState.appContext.getResources().getColor(R.color.topsite_title_color_brown));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.topsite_bg_light);
			holder.titleView.setTextColor(AppState.appContext.getResources().getColor(R.color.topsite_title_color));
        }
		return convertView;
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// A null observer is ignored rather than passed to the base class.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

    /**
     * Stores the values getView reads and redraws all rows so they take effect.
     */
    public void setTheme(boolean aNightMode, int aThemeType) {
        nightMode = aNightMode;
        themeType = aThemeType;
        notifyDataSetChanged();
    }

    /**
     * Reads the night flag from the argument but the theme type straight from ThemeManager, and
     * uses the "origional" color variants.
     */
    public void applyTheme(SiteViewHolder holder, boolean isNight) {
        if (isNight) {
            holder.itemView.setBackgroundResource(R.drawable.topsite_bg_night);
            holder.titleView.setTextColor(AppState.appContext.getResources().getColor(R.color.topsite_title_color_night_origional));
        } else if (ThemeManager.getInstance().getCurrentTheme().getType() == 3) {
            holder.itemView.setBackgroundResource(R.drawable.topsite_bg_brown);
            holder.titleView.setTextColor(AppState.appContext.getResources().getColor(R.color.topsite_title_color_brown_origional));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.topsite_bg_light);
            holder.titleView.setTextColor(AppState.appContext.getResources().getColor(R.color.topsite_title_color_origional));
        }
    }

	public int getMaxCount(){
		return itemLimit;
	}

}
