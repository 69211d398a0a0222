/*
 * Groups records by the calendar day of their access time for an ExpandableListView, keeps a
 * checked flag for each record and themes each row. setRecords creates an empty bucket for each
 * day key in two descending maps and builds the header labels. addRecord files a record and a
 * false flag into its day's buckets, and notifyDataSetChanged copies the non-empty buckets, in the
 * same descending order, into the parallel group lists that the list callbacks read. For some rows
 * a pool task checks the record against a cached list and posts back through a main-thread handler
 * to swap the row's status text for a hint.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class RecordListAdapter extends BaseExpandableListAdapter implements AbsListView.OnScrollListener, ChildLayoutCallback {
    /**
     * Last scroll state from onScrollStateChanged; getChildView skips the background lookup while
     * it equals SCROLL_STATE_FLING.
     */
    private int scrollState;
    /**
     * Thumbnail decode bounds in pixels, passed to BitmapUtils for status-0 images.
     */
    private int thumbWidth;
    private int thumbHeight;

    /**
     * Maps a day key to that day's records; descendingMap makes iteration run from the largest key
     * string to the smallest, the same order setRecords gives dateKeys.
     */
    private NavigableMap<String, ArrayList<RecordInfo>> recordsByDate = new TreeMap<String, ArrayList<RecordInfo>>().descendingMap();
    /**
     * Maps a day key to one checked flag per record, kept index-aligned with recordsByDate's lists
     * because addRecord appends to both together.
     */
    private NavigableMap<String, ArrayList<Boolean>> checkedByDate = new TreeMap<String, ArrayList<Boolean>>().descendingMap();

    /**
     * Header text for each entry of dateKeys at the same index; notifyDataSetChanged pairs it by
     * index with the map buckets.
     */
    private ArrayList<String> dateLabels = new ArrayList();
    /**
     * Unique day keys seen by setRecords, sorted descending; nothing here clears it, so keys
     * accumulate across calls.
     */
    private ArrayList<String> dateKeys = new ArrayList();

    private Context context;
    /**
     * When true, rows show their checkbox and taps on the photo or divider toggle it; it also
     * turns off the hint and status indicator in getChildView.
     */
    private boolean checkable = false;
    /**
     * Together with checkable being false and folder 2, turns on the hint and status indicator in
     * getChildView.
     */
    private boolean editable;
    /**
     * Visible groups, which are the non-empty buckets of recordsByDate rebuilt by
     * notifyDataSetChanged; index i here, in groupedChecked and in groupTitles refers to the same
     * group.
     */
    private ArrayList<ArrayList<RecordInfo>> groupedRecords = new ArrayList<ArrayList<RecordInfo>>();
    /**
     * Package-visible because CheckChangeListener writes into it; its inner lists are the same
     * objects as checkedByDate's values, so a write here updates both.
     */
    ArrayList<ArrayList<Boolean>> groupedChecked = new ArrayList<ArrayList<Boolean>>();
    private ArrayList<String> groupTitles = new ArrayList<String>();
    private Map<Integer, Long> idCache = new HashMap();
    private Calendar calendar;

    /**
     * Bound to the main looper so PhotoLoadTask results reach the views on the UI thread.
     */
    Handler handler = new ViewUpdateHandler(this, Looper.getMainLooper());

    public RecordListAdapter(Context context) {
        this.context = context;
        // The dimension is truncated to whole pixels, and height is set equal to width.
        thumbWidth = (int) context.getResources().getDimension(R.dimen.dimen_7f0b0099);
        thumbHeight = thumbWidth;
        calendar = Calendar.getInstance();
    }

    /**
     * Registers a day bucket for each record's access-time key and rebuilds the labels, but adds
     * no records; addRecord must follow for each record, then notifyDataSetChanged. Days that
     * already exist keep their buckets.
     */
    public void setRecords(List<RecordInfo> records) {
        try {
            for (int i = 0; i < records.size(); i++) {
                String key = DateKeyUtil.toDateKey(records.get(i).getAccessTime());
                // The contains check keeps dateKeys unique, so the sort never compares two equal
                // keys and a repeated day does not reset its buckets.
                if (!dateKeys.contains(key)) {
                    dateKeys.add(key);
                    recordsByDate.put(key, new ArrayList<>());
                    checkedByDate.put(key, new ArrayList<>());
                }
            }
            // Sorting descending puts dateKeys in the same order as the descending maps, which
            // notifyDataSetChanged relies on to pair labels with buckets.
            Collections.sort(dateKeys, new ReverseDateComparator(this));
            dateLabels.clear();
            for (int i = 0; i < dateKeys.size(); i++) {
                // A key that is 0 days from today gets the today prefix, -1 the yesterday prefix
                // and -2 the day-before prefix; each prefix is two characters plus a space, which
                // getGroupView splits on.
                if (DateKeyUtil.daysFromToday(dateKeys.get(i)) == 0) {
                    dateLabels.add("今天 " + dateKeys.get(i));
                } else if (DateKeyUtil.daysFromToday(dateKeys.get(i)) == -1) {
                    dateLabels.add("昨天 " + dateKeys.get(i));
                } else if (DateKeyUtil.daysFromToday(dateKeys.get(i)) == -2) {
                    dateLabels.add("前天 " + dateKeys.get(i));
                } else {
                    dateLabels.add(dateKeys.get(i));
                }
            }
        } catch (ParseException e) {
            // A parse failure ends the method, leaving the keys, buckets and labels added before
            // it.
            e.printStackTrace();
        }
    }

    /**
     * Appends a record and an unchecked flag to its day's buckets. The day must already be
     * registered by setRecords; otherwise get returns null, the NullPointerException is logged and
     * the record is dropped. Rows show the record only after notifyDataSetChanged, unless its day
     * is already a visible group.
     */
    public void addRecord(RecordInfo info) {
        if (info == null) {
            return;
        }
        try {
            String k = DateKeyUtil.toDateKey(info.getAccessTime());
            recordsByDate.get(k).add(info);
            checkedByDate.get(k).add(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * State 0 is SCROLL_STATE_IDLE: when scrolling stops, the groups are rebuilt and the rows
     * redrawn, so rows bound during a fling get the lookup they skipped.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        if (this.scrollState == 0) {
            notifyDataSetChanged();
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public int getGroupCount() {
        if (groupTitles == null) {
            return 0;
        }
        return groupTitles.size();
    }

    /**
     * Returns 0 for position -1 and for any index past the last group instead of throwing.
     */
    public int getChildrenCount(int groupPosition) {
        if (groupPosition == -1 || groupPosition >= groupedRecords.size()) {
            return 0;
        }
        return groupedRecords.get(groupPosition).size();
    }

    public Object getGroup(int groupPosition) {
        return getGroupTitle(groupPosition);
    }

    /**
     * This and the accessors below index the rebuilt group lists directly and throw for positions
     * outside them.
     */
    public String getGroupTitle(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    public RecordInfo getRecord(int groupPosition, int childPosition) {
        return groupedRecords.get(groupPosition).get(childPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return getRecord(groupPosition, childPosition);
    }

    public boolean isChecked(int groupPosition, int childPosition) {
        return groupedChecked.get(groupPosition).get(childPosition);
    }

    /**
     * True when every visible record is checked; with no records, 0 >= 0 makes it true.
     */
    public boolean isAllChecked() {
        return countChecked() >= getTotalCount();
    }

    /**
     * Ids are plain positions and hasStableIds is false, so ids change whenever the groups are
     * rebuilt.
     */
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return (long) childPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * Binds a day header, inflating the layout and a new holder only when the recycled view is
     * missing or has no tag.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_7f04007c, null);
            holder = new GroupViewHolder();
            holder.container = convertView.findViewById(R.id.date_item_container);
            holder.titleView = (TextView) convertView.findViewById(R.id.date_item_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.date_item_subtitle);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The title takes the first two characters of the label and the subtitle takes the rest.
        // With a prefix, the title is the day word and the subtitle is a space plus the key. A
        // plain key is split the same way after its second character, and the subtitle is hidden
        // only when nothing follows.
        holder.titleView.setText(groupTitles.get(groupPosition).substring(0, 2));
        String s = groupTitles.get(groupPosition).substring(2);
        holder.subtitleView.setText(s);
        holder.subtitleView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        // Night mode takes precedence over the theme type; type 3 uses a transparent background
        // and theme text colors, and any other type uses the default colors.
        if (ThemeManager.getInstance().isNightMode()) {
            holder.container.setBackgroundResource(R.color.color_7f0e00ab);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.setting_list_preference_summary_color_night));
            holder.subtitleView.setTextColor(context.getResources().getColor(R.color.setting_list_preference_summary_color_night));
        } else {
            switch (ThemeManager.getInstance().getCurrentTheme().getThemeType()) {
                case 3:
                    holder.container.setBackgroundResource(R.color.transparent);
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.setting_list_preference_summary_color_theme));
                    holder.subtitleView.setTextColor(context.getResources().getColor(R.color.setting_list_preference_summary_color_theme));
                    break;
                default:
                    holder.container.setBackgroundResource(R.color.color_7f0e01f9);
                    holder.titleView.setTextColor(context.getResources().getColor(R.color.setting_list_preference_summary_color));
                    holder.subtitleView.setTextColor(context.getResources().getColor(R.color.setting_list_preference_summary_color));
                    break;
            }
        }
        return convertView;
    }

    /**
     * Binds one record row. Properties are set again on every bind because convertView may have
     * shown another record; status values other than 0 and 1 leave the title and photo as they
     * were.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        boolean isNightMode = ThemeManager.getInstance().isNightMode();
        RecordInfo info = getRecord(groupPosition, childPosition);
        ChildViewHolder holder;
        // A missing tag means the view was not built here, so a fresh row and holder are inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_7f04007f, null);
            holder = new ChildViewHolder();
            holder.container = convertView.findViewById(R.id.list_site_card_container);
            holder.checkBox = (ToggleButton) convertView.findViewById(R.id.list_item_checkbox);
            holder.photo = (ImageView) convertView.findViewById(R.id.list_item_icon);
            holder.title = (TextView) convertView.findViewById(R.id.list_item_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.list_item_subtitle);
            holder.divider = convertView.findViewById(R.id.list_item_divider);
            holder.icon = (ImageView) convertView.findViewById(R.id.list_item_in_book_status);
            holder.statusText = (TextView) convertView.findViewById(R.id.list_item_in_book_status_text);
            holder.hintText = (TextView) convertView.findViewById(R.id.list_item_in_book_hint_text);
            holder.bottomDivider = convertView.findViewById(R.id.bottom_divider);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // The subtitle falls back to the URL when the title is null, empty or only whitespace.
        holder.subtitle.setText((info.getTitle() == null || info.getTitle().trim().length() <= 0) ? info.getUrl() : info.getTitle());
        byte[] imgBytes;
        Bitmap bitmap;
        // Status 0 shows a small host line with zeroed margins; status 1 hides it.
        switch (info.getStatus()) {
            case 0:
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(UrlHelper.getHostOrUrl(info.getUrl()));
                holder.title.setTextSize(11);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(holder.title.getLayoutParams());
                lp.setMargins(0, 0, 0, 0);
                holder.title.setLayoutParams(lp);
                break;
            case 1:
                holder.title.setVisibility(View.GONE);
                break;
        }
        switch (info.getStatus()) {
            case 0:
                imgBytes = info.getData();
                // Stored image bytes are decoded down-sampled toward the square thumbnail size;
                // without bytes a default drawable is used.
                if (imgBytes != null) {
                    bitmap = BitmapUtils.decodeSampledBytes(imgBytes, 0, imgBytes.length, thumbWidth, thumbHeight);
                    holder.photo.setImageBitmap(bitmap);
                    break;
                }
                holder.photo.setImageResource(R.drawable.drawable_7f020230);
                break;
            case 1:
                holder.photo.setImageResource(R.drawable.drawable_7f020232);
                break;
        }
        // Cleared first so a recycled view does not keep the night-mode gray tint in day mode.
        holder.photo.clearColorFilter();
        if (isNightMode) {
            holder.photo.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }
        // The tag is updated before setChecked below, so if the previous binding's listener is
        // still attached, it writes this row's own flag back to this position rather than changing
        // the old row's flag.
        holder.checkBox.setTag(new PositionTag(this, groupPosition, childPosition));
        holder.checkBox.setFocusable(checkable);
        if (isNightMode) {
            holder.checkBox.setBackgroundResource(R.drawable.checkbox_night);
            holder.container.setBackgroundResource(R.drawable.list_item_ns);
            holder.subtitle.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color_night));
            switch (info.getStatus()) {
                case 0:
                    holder.title.setVisibility(View.VISIBLE);
                    holder.title.setTextColor(context.getResources().getColor(R.color.setting_list_preference_summary_color_night));
                    holder.title.setBackgroundResource(0);
                    break;
                case 1:
                    holder.title.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            holder.hintText.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color_night));
            holder.hintText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.drawable_7f020585), null, null, null);
            holder.statusText.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color_night));
            holder.statusText.setBackgroundResource(R.drawable.drawable_7f020651);
            holder.bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.setting_list_preference_line_color_night));
        } else {
            // Type 3 and the default branch differ only in drawables and colors; the status text
            // uses the theme color and the same background in both.
            switch (ThemeManager.getInstance().getCurrentTheme().getThemeType()) {
                case 3:
                    holder.checkBox.setBackgroundResource(R.drawable.checkbox_theme);
                    holder.container.setBackgroundResource(R.drawable.drawable_7f0202a8);
                    holder.subtitle.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color_theme));
                    switch (info.getStatus()) {
                        case 0:
                            holder.title.setVisibility(View.VISIBLE);
                            holder.title.setTextColor(context.getResources().getColor(R.color.setting_list_preference_summary_color_theme));
                            holder.title.setBackgroundResource(0);
                            break;
                        case 1:
                            holder.title.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    holder.hintText.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color_theme));
                    holder.hintText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.drawable_7f020586), null, null, null);
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color_theme));
                    holder.statusText.setBackgroundResource(R.drawable.drawable_7f020650);
                    holder.bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.setting_list_preference_line_color_theme));
                    break;
                default:
                    holder.checkBox.setBackgroundResource(R.drawable.checkbox);
                    holder.container.setBackgroundResource(R.drawable.drawable_7f0205c7);
                    holder.subtitle.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color));
                    switch (info.getStatus()) {
                        case 0:
                            holder.title.setVisibility(View.VISIBLE);
                            holder.title.setTextColor(context.getResources().getColor(R.color.setting_list_preference_summary_color));
                            holder.title.setBackgroundResource(0);
                            break;
                        case 1:
                            holder.title.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                    holder.hintText.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color));
                    holder.hintText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.drawable_7f020584), null, null, null);
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.setting_list_preference_title_color_theme));
                    holder.statusText.setBackgroundResource(R.drawable.drawable_7f020650);
                    holder.bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.setting_list_preference_line_color_day));
                    break;
            }
        }
        // Visibility follows checkable on every bind, so switching modes takes effect as rows are
        // redrawn.
        holder.checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(isChecked(groupPosition, childPosition));
        holder.checkBox.setOnCheckedChangeListener(null);
        // Clicks are forwarded to the list's child-click listener with id childPosition + 1 for
        // the checkbox and childPosition + 2 for the status text, so child 3 reports 4 and 5.
        holder.checkBox.setOnClickListener(new ChildClickForwarder(this, (ExpandableListView) parent, convertView, groupPosition, childPosition, (long) childPosition + 1));
        holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));
        // The divider and photo carry the checkbox as their tag so toggleClick can click it; they
        // are clickable only in checkable mode.
        holder.divider.setTag(holder.checkBox);
        holder.divider.setOnClickListener(checkable ? toggleClick : null);
        holder.divider.setClickable(checkable);
        holder.photo.setTag(holder.checkBox);
        holder.photo.setOnClickListener(checkable ? toggleClick : null);
        holder.photo.setClickable(checkable);
        // The indicators start hidden on each bind and are shown below only for editable,
        // non-checkable rows in folder 2.
        holder.icon.setVisibility(View.GONE);
        holder.hintText.setVisibility(View.GONE);
        holder.statusText.setVisibility(View.GONE);
        View.OnClickListener clickListener = new ChildClickForwarder(this, (ExpandableListView) parent, convertView, groupPosition, childPosition, (long) childPosition + 2);
        holder.statusText.setOnClickListener(clickListener);
        if (editable && !isCheckable() && info.getFolder() == 2) {
            // A record already marked visible shows the hint at once. Otherwise the status text
            // shows while a pool task checks the record, unless the list is flinging; in that case
            // the idle notify re-binds the row later.
            if (info.isVisible()) {
                holder.hintText.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.GONE);
            } else {
                holder.statusText.setVisibility(View.VISIBLE);
                holder.hintText.setVisibility(View.GONE);
                if (scrollState != SCROLL_STATE_FLING) {
                    loadPhotoAsync(holder, info);
                }
            }
        }
        // The row view also stores its group and child positions under two keyed tags, separate
        // from the holder tag.
        convertView.setTag(R.id.app_list_item, groupPosition);
        convertView.setTag(R.id.app_list_tag_relative, childPosition);
        return convertView;
    }

    /**
     * Queues one PhotoLoadTask per call on the shared pool; its result comes back through handler.
     */
    private void loadPhotoAsync(ChildViewHolder holder, RecordInfo info) {
        Runnable task = new PhotoLoadTask(this, info, holder);
        ThreadPoolManager.getInstance().post(task);
    }

    /**
     * A single listener shared by all rows; it finds the target checkbox in the clicked view's
     * tag.
     */
    private View.OnClickListener toggleClick = new ToggleClickListener(this);

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Empties each bucket list in place but keeps the day keys, so addRecord still works for known
     * days. Because the group lists alias those buckets, they are emptied too and then cleared.
     * dateKeys, dateLabels and photoSources are kept.
     */
    public void clearData() {
        Iterator iterator = recordsByDate.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ArrayList<RecordInfo>> entry = (Map.Entry) iterator.next();
            if (entry.getValue() != null) {
                entry.getValue().clear();
            }
        }
        iterator = checkedByDate.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ArrayList<Boolean>> entry = (Map.Entry) iterator.next();
            if (entry.getValue() != null) {
                entry.getValue().clear();
            }
        }
        groupedRecords.clear();
        groupTitles.clear();
        groupedChecked.clear();
        idCache.clear();
    }

    /**
     * Sums the sizes of the visible groups. Because they alias the bucket lists, records added to
     * a day that is already visible count at once, while a newly filled day counts only after
     * notifyDataSetChanged.
     */
    public int getTotalCount() {
        int count = 0;
        if (groupedRecords != null) {
            int n = groupedRecords.size();
            for (int i = 0; i < n; i++) {
                ArrayList<RecordInfo> records = groupedRecords.get(i);
                if (records != null) {
                    count += records.size();
                }
            }
        }
        return count;
    }

    /**
     * Sets each visible flag to b without redrawing; the views show the change on their next bind.
     * Flags of days not yet visible are not touched.
     */
    public void setAllChecked(boolean b) {
        for (int i = 0; i < groupedChecked.size(); i++) {
            ArrayList<Boolean> childChecked = groupedChecked.get(i);
            if (childChecked != null) {
                for (int j = 0; j < childChecked.size(); j++) {
                    childChecked.set(j, b);
                }
            }
        }
    }

    /**
     * Builds an SQL-style selection from the ids of checked records, in group then child order.
     * For example, checked ids 3 and 7 give "3,7,", the trailing comma is removed and the result
     * is "_id in (3,7)". With nothing checked it returns an empty string.
     */
    public String buildIdSelection() {
        StringBuilder sb = new StringBuilder();
        int n = groupedRecords.size();
        for (int i = 0; i < n; i++) {
            ArrayList<RecordInfo> records = groupedRecords.get(i);
            int m = records.size();
            for (int j = 0; j < m; j++) {
                if (groupedChecked.get(i).get(j)) {
                    sb.append(records.get(j).getId()).append(",");
                }
            }
        }
        if (sb.length() != 0) {
            sb.deleteCharAt(sb.length() - 1).insert(0, "_id in (").append(")");
        }
        return sb.toString();
    }

    /**
     * The value is only stored; rows change when they are next bound, so a redraw is needed for
     * the switch to show.
     */
    public void setCheckable(boolean b) {
        checkable = b;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setEditable(boolean isEditable) {
        editable = isEditable;
    }

    /**
     * Rebuilds the visible group lists from the maps, then lets the base class redraw. Bucket i is
     * paired with dateLabels.get(i); this pairing holds because both orders are descending by key
     * string and the maps get their keys together with dateKeys. Empty buckets are skipped along
     * with their label, so group positions shift when a day has no records.
     */
    public void notifyDataSetChanged() {
        groupedRecords.clear();
        groupTitles.clear();
        groupedChecked.clear();
        ArrayList<ArrayList<RecordInfo>> dateGroups = new ArrayList();
        ArrayList<ArrayList<Boolean>> checkedGroups = new ArrayList();
        Iterator iterator = recordsByDate.entrySet().iterator();
        while (iterator.hasNext()) {
            // The lists are taken by reference rather than copied, so writes through the group
            // lists reach the maps.
            dateGroups.add((ArrayList<RecordInfo>) ((Map.Entry) iterator.next()).getValue());
        }
        iterator = checkedByDate.entrySet().iterator();
        while (iterator.hasNext()) {
            checkedGroups.add((ArrayList<Boolean>) ((Map.Entry) iterator.next()).getValue());
        }
        int size = dateGroups.size();
        for (int i = 0; i < size; i++) {
            ArrayList<RecordInfo> records = dateGroups.get(i);
            // For example, buckets of sizes 2, 0 and 1 give two groups, titled with labels 0 and
            // 2.
            if (records != null && records.size() != 0) {
                groupedRecords.add(records);
                groupTitles.add(dateLabels.get(i));
                groupedChecked.add(checkedGroups.get(i));
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * Counts the true flags across the visible groups; isAllChecked compares this count with
     * getTotalCount.
     */
    public int countChecked() {
        int count = 0;
        int n = groupedChecked.size();
        for (int i = 0; i < n; i++) {
            ArrayList<Boolean> checks = groupedChecked.get(i);
            if (checks != null) {
                int m = checks.size();
                for (int j = 0; j < m; j++) {
                    if (checks.get(j)) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Cached result of the first PhotoLoadTask query, shared by later tasks and written from pool
     * threads.
     */
    List<UrlInfo> photoSources;

    /**
     * Fills the date title and subtitle found inside v with the group label, split after two
     * characters in the same way as getGroupView.
     */
    @Override
    public void layoutChild(View v, int groupPosition, int childPosition, int position) {
        TextView title = (TextView) v.findViewById(R.id.date_item_title);
        TextView subtitle = (TextView) v.findViewById(R.id.date_item_subtitle);
        title.setText(groupTitles.get(groupPosition).substring(0, 2));
        String s = groupTitles.get(groupPosition).substring(2);
        subtitle.setText(s);
        subtitle.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns 2 for the last child of the group, 0 for position -2 and 1 otherwise. With 5
     * children, position 4 gives 2 and position 1 gives 1. For an empty group, position -1 counts
     * as the last child.
     */
    @Override
    public int findItemIndex(int groupPosition, int position) {
        return position == getChildrenCount(groupPosition) - 1 ? 2 : position == -2 ? 0 : 1;
    }

    @Override
    public int getItemWidth(int position) {
        return 0;
    }

    @Override
    public void swapItems(int s, int d) {
    }
}
