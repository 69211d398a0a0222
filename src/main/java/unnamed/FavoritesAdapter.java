/*
 * Binds a list of records to list rows, keeping one boolean per record in a parallel checked
 * array. setItems resizes that array, and the check listener, selection queries and counters all
 * read it. getView picks icons, labels and colors from the folder value, the sort order, the
 * select-all flag and night mode or theme type, then hands logo loading and visibility checks to
 * background tasks. Those tasks post results to the main-looper handler, which updates a view only
 * if the row still matches. Logo loads are skipped during a fling, and reaching the idle scroll
 * state rebinds every visible row.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

public class FavoritesAdapter extends BaseAdapter implements AbsListView.OnScrollListener, ImageListAdapter {

    /**
     * Filled by the first DetailLoadTask that runs and reused by later ones; null until then.
     */
    List<FavoriteItem> iconList;
    private Context context;
    private ContentResolver resolver;
    private ArrayList<RecordInfo> items = new ArrayList<RecordInfo>();
    /**
     * Holds one flag per entry of items at the same index. setItems replaces it with a new array
     * of matching length; setChecked can swap in any array.
     */
    boolean[] checked = new boolean[0];
    /**
     * Target size for decoding stored logos. The height copies the width, so logos decode within a
     * square bound.
     */
    private int logoWidth;
    private int logoHeight;
    /**
     * Starts at 0, which is the idle state, so logos load before any scroll event arrives.
     */
    private int scrollState;
    /**
     * Selection mode: it shows checkboxes on root rows, changes the action button images and
     * suppresses the status and edit labels.
     */
    private boolean selectAll = false;
    /**
     * Bound to the main looper so that background tasks can post view updates to it.
     */
    Handler handler = new AdapterHandler(this, Looper.getMainLooper());
    private boolean editable;
    private boolean nightMode;

    public FavoritesAdapter(Context context) {
        this.context = context;
        // The dimension is read in pixels and truncated to an int.
        logoWidth = (int) context.getResources().getDimension(R.dimen.dimen_7f0b0099);
        logoHeight = logoWidth;
        resolver = this.context.getContentResolver();
    }

    /*
     * Sets whether the list is drawn with night-mode resources.
     */
    public void setNightMode(boolean nm) {
        nightMode = nm;
    }

    /**
     * Sets whether the status or edit label may be shown on bookmark rows
     *
     * @param on True to allow the labels, false otherwise
     */
    public void setEditable(boolean on) {
        editable = on;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public RecordInfo getItemAt(int position) {
        return items.get(position);
    }

    /**
     * position must be below checked.length; setItems keeps that length equal to the item count.
     */
    private boolean isChecked(int position) {
        return checked[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when rows move.
        return position;
    }

    /**
     * A sort order of 0 marks a row as root, both in getView and in the selection methods.
     */
    private int getItemType(int position) {
        return getItemAt(position).getSortOrder();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Kept so that getView can skip logo loads while the list is flinging.
        this.scrollState = scrollState;
        // Rebinding at idle starts the logo loads that were skipped during a fling.
        if (this.scrollState == SCROLL_STATE_IDLE) {
            // refresh the visible rows once scrolling has stopped
            notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Reuses the holder stored as the view tag when there is one; otherwise it inflates a row and
     * caches its children. Folder values 1 and 5 take the folder branch, which sets a fixed icon
     * and hides the subtitle; any other value takes the bookmark branch, which loads a logo in the
     * background. Colors, listeners and labels are then set again on every call, because a
     * recycled view keeps whatever the previous row left on it.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        boolean root = false;
        RecordInfo item = getItemAt(position);
        ItemViewHolder viewHolder = null;
        // A view without a tag is treated as fresh and inflated again rather than cast.
        if (convertView == null || convertView.getTag() == null) {
            // With a null root, the layout's own layout parameters are not resolved against the
            // parent.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_7f040062, null);

            viewHolder = new ItemViewHolder();
            viewHolder.container = convertView.findViewById(R.id.container);
            viewHolder.checkBox = (ToggleButton) convertView.findViewById(R.id.favorite_edit_item_select_box);
            viewHolder.logoView = (ImageView) convertView.findViewById(R.id.logo);
            viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.favhis_menu_url);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.actionButton = (ImageView) convertView.findViewById(R.id.edit);
            viewHolder.editLabel = (TextView) convertView.findViewById(R.id.edit_label);

            viewHolder.statusLabel = (TextView) convertView.findViewById(R.id.status_label);

            viewHolder.divider = convertView.findViewById(R.id.divider);

            // Storing the holder as the tag lets the next reuse of this view skip the findViewById
            // calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        // Example: a record with sort order 0 is root, so its checkbox shows when select-all is
        // on; with sort order 2 the checkbox stays hidden.
        if (getItemType(position) == 0) {
            root = true;
        }

        // Example: folder 5 in night mode gets one fixed icon, a non-clickable action button and
        // no checkbox.
        if (item.getFolder() == 1 || item.getFolder() == 5) {

            if (nightMode) {
                switch (item.getFolder()) {
                    case 1:
                        viewHolder.logoView.setImageResource(R.drawable.drawable_7f0201aa);
                        break;
                    case 5:
                        viewHolder.logoView.setImageResource(R.drawable.drawable_7f0201a8);
                        break;
                }
            } else {
                switch (item.getFolder()) {
                    case 1:
                        viewHolder.logoView.setImageResource(R.drawable.drawable_7f0201a9);
                        break;
                    case 5:
                        viewHolder.logoView.setImageResource(R.drawable.drawable_7f0201a7);
                        break;
                }
            }

            // Clears any gray filter left by a bookmark row that used this view earlier.
            viewHolder.logoView.clearColorFilter();

            viewHolder.subtitleView.setVisibility(View.GONE);
            // Only folder 1 gets a clickable action button and can show its checkbox.
            if (item.getFolder() == 1) {

                if (nightMode) {
                    // In night mode
                    viewHolder.actionButton.setImageResource(selectAll ? R.drawable.drawable_7f020194 : R.drawable.drawable_7f0201a5);
                } else {
                    // In day mode
                    switch (ThemeManager.getInstance().getCurrentTheme().getThemeType()) {
                        case 3:
                            viewHolder.actionButton.setImageResource(selectAll ? R.drawable.drawable_7f020195 : R.drawable.drawable_7f0201a6);
                            break;
                        default:
                            viewHolder.actionButton.setImageResource(selectAll ? R.drawable.drawable_7f020193 : R.drawable.drawable_7f0201a4);
                            break;
                    }
                }

                viewHolder.actionButton.setVisibility(View.VISIBLE);
                viewHolder.actionButton.setClickable(true);
                viewHolder.checkBox.setEnabled(true);
                // The checkbox shows only when select-all is on and the row is root.
                viewHolder.checkBox.setVisibility((selectAll && root) ? View.VISIBLE : View.GONE);

            } else {
                viewHolder.actionButton.setVisibility(View.VISIBLE);
                if (!selectAll) {
                    if (nightMode) {
                        viewHolder.actionButton.setImageResource(R.drawable.drawable_7f0201a5);
                    } else {
                        switch (ThemeManager.getInstance().getCurrentTheme().getThemeType()) {
                            case 3:
                                viewHolder.actionButton.setImageResource(R.drawable.drawable_7f0201a6);
                                break;

                            default:
                                viewHolder.actionButton.setImageResource(R.drawable.drawable_7f0201a4);
                                break;
                        }
                    }

                } else {
                    // In select-all mode the folder-5 action button stays visible but shows no
                    // image.
                    viewHolder.actionButton.setImageDrawable(null);
                }
                viewHolder.actionButton.setClickable(false);
                viewHolder.checkBox.setVisibility(View.GONE);
            }

            // Folder rows tag the logo with the title rather than a url. A later bookmark bind of
            // this view then sees a tag that does not match, unless the title equals the url, and
            // resets the placeholder.
            viewHolder.logoView.setTag(item.getTitle());

        } else {

            String url = item.getUrl();
            viewHolder.logoView.clearColorFilter();
            // This reads the theme manager's night flag, not the adapter's nightMode field.
            if (ThemeManager.getInstance().isNightMode()) {
                viewHolder.logoView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }
            // The placeholder is shown unless the view is already tagged with this url, which
            // avoids a flash when the same row is bound again.
            if (viewHolder.logoView.getTag() == null || url == null || !url.equals(viewHolder.logoView.getTag())) {
                viewHolder.logoView.setImageResource(R.drawable.drawable_7f020230);
            }
            // During a fling the tag stays unchanged and no load starts; the rebind at idle
            // retries. A null url never loads.
            if (url != null && scrollState != SCROLL_STATE_FLING) {
                // The tag is set before the load so that AdapterHandler can tell whether the row
                // still wants this url when the bitmap arrives.
                viewHolder.logoView.setTag(url);
                loadLogoInto(viewHolder.logoView, url);
            }

            // The bookmark action button shows and is clickable only in select-all mode.
            viewHolder.actionButton.setVisibility(selectAll ? View.VISIBLE : View.GONE);
            viewHolder.actionButton.setClickable(selectAll);
            if (nightMode) {
                viewHolder.actionButton.setImageResource(R.drawable.drawable_7f020194);
            } else {
                switch (ThemeManager.getInstance().getCurrentTheme().getThemeType()) {
                    case 3:
                        viewHolder.actionButton.setImageResource(R.drawable.drawable_7f020195);
                        break;
                    default:
                        viewHolder.actionButton.setImageResource(R.drawable.drawable_7f020193);
                        break;
                }
            }

            viewHolder.checkBox.setVisibility((root && selectAll) ? View.VISIBLE : View.GONE);
            // Checkboxes on non-root bookmarks are disabled as well as hidden.
            viewHolder.checkBox.setEnabled(root);

        }

        // Every themed color and background is applied again on each bind. Theme type 3 has its
        // own set, and any other type uses the day set.
        if (nightMode) {
            viewHolder.checkBox.setBackgroundResource(R.drawable.checkbox_night);
            viewHolder.container.setBackgroundResource(R.drawable.list_item_ns);
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color_night));
            viewHolder.subtitleView.setTextColor(context.getResources().getColor(R.color.setting_list_preference_summary_color_night));
            viewHolder.statusLabel.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color_night));
            viewHolder.statusLabel.setCompoundDrawablesWithIntrinsicBounds(
                    context.getResources().getDrawable(R.drawable.drawable_7f020585), null, null, null);
            viewHolder.editLabel.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color_night));
            viewHolder.editLabel.setBackgroundResource(R.drawable.drawable_7f020651);
            viewHolder.divider.setBackgroundColor(context.getResources().getColor(R.color.setting_list_preference_line_color_night));
        } else {
            switch (ThemeManager.getInstance().getCurrentTheme().getThemeType()) {
                case 3:
                    viewHolder.checkBox.setBackgroundResource(R.drawable.checkbox_theme);
                    viewHolder.container.setBackgroundResource(R.drawable.drawable_7f0202a8);
                    viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color_theme));
                    viewHolder.subtitleView.setTextColor(context.getResources().getColor(R.color.setting_list_preference_summary_color_theme));
                    viewHolder.statusLabel.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color_theme));
                    viewHolder.statusLabel.setCompoundDrawablesWithIntrinsicBounds(
                            context.getResources().getDrawable(R.drawable.drawable_7f020586), null, null, null);
                    viewHolder.editLabel.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color_theme));
                    viewHolder.editLabel
                            .setBackgroundResource(R.drawable.drawable_7f020650);
                    viewHolder.divider.setBackgroundColor(context.getResources().getColor(R.color.setting_list_preference_line_color_theme));
                    break;
                default:
                    viewHolder.checkBox.setBackgroundResource(R.drawable.checkbox);
                    viewHolder.container.setBackgroundResource(R.drawable.drawable_7f0205c7);
                    viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color));
                    viewHolder.subtitleView
                            .setTextColor(context.getResources().getColor(R.color.setting_list_preference_summary_color));
                    viewHolder.statusLabel.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color));
                    viewHolder.statusLabel.setCompoundDrawablesWithIntrinsicBounds(
                            context.getResources().getDrawable(R.drawable.drawable_7f020584), null, null, null);
                    viewHolder.editLabel.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color_theme));
                    viewHolder.editLabel
                            .setBackgroundResource(R.drawable.drawable_7f020650);
                    viewHolder.divider.setBackgroundColor(context.getResources().getColor(R.color.setting_list_preference_line_color_day));
                    break;
            }
        }
        // ItemCheckListener reads this position tag to know which flag to write.
        viewHolder.checkBox.setTag(position);
        viewHolder.checkBox.setFocusable(selectAll);
        // Falls back to the url when the title is null or only whitespace.
        viewHolder.titleView.setText((item.getTitle() != null && item.getTitle().trim().length() > 0) ? item
                .getTitle() : item.getUrl());
        viewHolder.subtitleView.setText(UrlHelper.getHostOrUrl(item.getUrl()));
        // The id passed is position + 1 for the action button, + 2 for the checkbox and + 3 for
        // the edit label, so a listener can tell the source by id minus position. For position 4
        // the ids are 5, 6 and 7.
        viewHolder.actionButton.setOnClickListener(
                new ItemClickForwarder(this, (AdapterView) parent, convertView, position, position + 1));
        // The tag was already updated above, so if a recycled view's old listener fires here, it
        // writes the same value back to this position.
        viewHolder.checkBox.setChecked(isChecked(position));
        viewHolder.checkBox.setOnClickListener(
                new ItemClickForwarder(this, (AdapterView) parent, convertView, position, position + 2));
        viewHolder.checkBox.setOnCheckedChangeListener(new ItemCheckListener(this));
        // Both labels are hidden first so that a recycled row does not keep them; the block below
        // may show one of them.
        viewHolder.statusLabel.setVisibility(View.GONE);
        viewHolder.editLabel.setVisibility(View.GONE);
        viewHolder.editLabel.setOnClickListener(
                new ItemClickForwarder(this, (AdapterView) parent, convertView, position, position + 3));
        // Only plain bookmarks show the status or edit label
        if (editable && !isSelectAll() && item.getFolder() == 0) {
            // Visibility may already be known from an earlier background check. Otherwise the edit
            // label shows, and a task may later switch it to the status label through message 2.
            if (item.isVisible()) {
                viewHolder.statusLabel.setVisibility(View.VISIBLE);
                viewHolder.editLabel.setVisibility(View.GONE);
            } else {
                viewHolder.editLabel.setVisibility(View.VISIBLE);
                viewHolder.statusLabel.setVisibility(View.GONE);

                // The task updates the record's visible flag, so later binds of this record go
                // straight to the status branch.
                loadDetailAsync(viewHolder, item);

            }
        }
        return convertView;
    }

    /**
     * Takes effect on the next bind, so the list needs notifyDataSetChanged to redraw.
     */
    public void setSelectAll(boolean b) {
        selectAll = b;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    /**
     * Copies the entries into the adapter's own list and resets every check flag to false by
     * allocating a new array; null empties both.
     */
    public void setItems(ArrayList<RecordInfo> items) {
        if (items == null) {
            this.items.clear();
            checked = new boolean[0];
        } else {
            this.items.clear();
            this.items.addAll(items);
            checked = new boolean[this.items.size()];
        }
    }

    /**
     * Changes only root rows whose folder value is 0 or 1. Folder-5 rows and non-root rows keep
     * their flags.
     */
    public void setAllChecked(boolean check) {
        int n = checked.length;
        for (int i = 0; i < n; i++) {
            if ((items.get(i).getFolder() == 0 || items.get(i).getFolder() == 1)
                    && getItemType(i) == 0) {
                checked[i] = check;
            }
        }
    }

    public int getCheckedCount() {
        int count = 0;
        for (boolean c : checked) {
            if (c) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the live list rather than a copy, so a caller's changes affect the adapter.
     */
    public ArrayList<RecordInfo> getItems() {
        return items;
    }

    /**
     * Returns the live array; writes through it change what rows show on the next bind.
     */
    public boolean[] getChecked() {
        return checked;
    }

    /**
     * The array needs at least one entry per item, because getView and getCheckedItems index it by
     * item position.
     */
    public void setChecked(boolean[] checked) {
        this.checked = checked;
    }

    /**
     * Collects the checked entries in list order.
     */
    public ArrayList<RecordInfo> getCheckedItems() {
        int n = items.size();

        ArrayList<RecordInfo> list = new ArrayList<RecordInfo>();

        for (int i = 0; i < n; i++) {
            if (checked[i]) {
                list.add(items.get(i));
            }
        }
        return list;
    }

    /**
     * Returns the checked entries whose folder value is 1.
     */
    public ArrayList<RecordInfo> getCheckedLeafItems() {
        int n = items.size();

        ArrayList<RecordInfo> list = new ArrayList<RecordInfo>();

        for (int i = 0; i < n; i++) {
            if (checked[i] && items.get(i).getFolder() == 1) {
                list.add(items.get(i));
            }
        }
        return list;
    }

    /**
     * Looks only at folder 0 and 1 entries, whether or not they are root. It returns true when
     * there are none, including for an empty list.
     */
    public boolean isAllChecked() {
        int n = checked.length;
        for (int i = 0; i < n; i++) {
            if (items.get(i).getFolder() == 0 || items.get(i).getFolder() == 1) {
                if (!checked[i]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True only if at least one folder-1 entry exists and every folder-1 entry is checked; an
     * empty list gives false.
     */
    public boolean areTypeOneAllChecked() {
        int n = checked.length;
        boolean hasTypeOne = false;
        for (int i = 0; i < n; i++) {
            if (items.get(i).getFolder() != 0) {
                if (items.get(i).getFolder() == 1) {
                    hasTypeOne = true;
                }
                if (items.get(i).getFolder() == 1) {
                    if (!checked[i]) {
                        return false;
                    }
                }
            }
        }
        return hasTypeOne;
    }

    /**
     * Positions out of range are ignored.
     */
    public void setItemChecked(int position, boolean value) {
        if (position >= 0 && position < checked.length) {
            checked[position] = value;
        }
    }

    /**
     * True if any entry has sort order 0, whether checked or not.
     */
    public boolean hasUncategorizedItems() {
        for (RecordInfo item : items) {
            if (item.getSortOrder() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops at the first checked entry that has sort order 0 and folder value 0 or 1.
     */
    public boolean hasCheckedUncategorized() {
        int n = items.size();
        for (int i = 0; i < n; i++) {
            if (items.get(i).getSortOrder() == 0
                    && (items.get(i).getFolder() == 0 || items.get(i).getFolder() == 1)
                    && checked[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called on a background thread by LogoLoadTask. It tries the in-memory bitmap lookup first,
     * then queries the history provider for a stored logo whose url shares this url's scheme and
     * host. The first row is decoded to the logo size and cached under the url. Any exception or
     * out-of-memory error leaves the result null.
     */
    Bitmap loadLogo(String url) {
        Bitmap bitmap = null;
        if (url != null) {
            bitmap = HttpClient4.getOriginalBitmap(url);
            if (bitmap == null) {
                try {
                    Cursor c = null;
                    // The LIKE pattern is the scheme, "://", the host and a trailing % wildcard,
                    // so any stored page on the same host can supply the logo. A url without a
                    // host puts the text null into the pattern.
                    Uri uri = Uri.parse(url);
                    try {
                        c = resolver.query(
                                HistoryContract.historyUri,
                                new String[]
                                        {
                                                "logo",
                                        },
                                "url like ?",
                                new String[]
                                        {
                                                uri.getScheme() + "://" + uri.getHost() + "%",
                                        },
                                null);
                        // Only the first matching row is used, and the query gives no sort order,
                        // so the provider decides which row comes first.
                        if (c != null && c.getCount() > 0) {
                            if (c.moveToFirst()) {
                                byte[] data = c.getBlob(0);
                                if (data != null && data.length > 0) {
                                    bitmap = BitmapUtils.decodeSampledBytes(data, 0, data.length,
                                            logoWidth,
                                            logoHeight);

                                    if (bitmap != null) {
                                        // Cache the decoded bitmap so it doesn't have to be parsed again.
                                        HttpClient4.putBitmap(url, context.hashCode(), 0, 0,
                                                bitmap);
                                    }

                                }
                            }
                        }
                    } catch (Exception e) {

                    } catch (OutOfMemoryError e) {

                    } finally {
                        // The cursor is closed on every path, including the swallowed errors.
                        if (c != null) {
                            c.close();
                        }
                    }
                } catch (Exception e) {

                }
            }
        }
        return bitmap;
    }

    /**
     * The task posts its result to the handler as message 1.
     */
    private void loadLogoInto(ImageView iv, String url) {
        LogoLoadTask logoLoadTask = new LogoLoadTask(this, url, iv);
        TaskExecutor.getInstance().submitTask(logoLoadTask);
    }

    private void loadDetailAsync(ItemViewHolder viewHolder, RecordInfo item) {
        DetailLoadTask detailLoadTask = new DetailLoadTask(this, item, viewHolder);
        TaskExecutor.getInstance().submitTask(detailLoadTask);
    }

}
