/*
 * Backs a list of RecordInfo rows for the "beauty", "duanzi" or "youlike" category, with an edit
 * mode in which each row shows a toggle for multi-selection. setItems replaces the rows and
 * allocates a parallel checked array. getView inflates or reuses a row with a theme-aware holder,
 * binds its toggle to checked[position] through the per-category check listeners, and starts image
 * loads via loadImage. Those loads hand raw bytes to BitmapDecodeCallback, and the result reaches
 * the view on the main thread. setItems and setCategory must run before getView, setChecked or the
 * getSelected methods.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * feed adapter
 */
public class FeedAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    /**
     * Picks the row layout and view types. getView switches on it, so it must be set before the
     * first getView, because a switch on a null String throws NullPointerException.
     */
    private String category;
    private Context context;
    private int scrollState;
    /**
     * One flag per item, index-aligned with items. setItems reallocates it with every flag false,
     * and the check listeners in this package write it directly using the toggle's tag as the
     * index.
     */
    boolean[] checked;
    private boolean editMode;

    /**
     * View type ids returned by getItemViewType. They must stay within 0..getViewTypeCount()-1, as
     * the adapter contract requires for recycling.
     */
    private final int typeSmall = 0;
    private final int typeLarge = 1;

    private ArrayList<RecordInfo> items = new ArrayList<RecordInfo>();

    /**
     * Delegates to getFeedItem, so an out-of-range position throws from ArrayList.get.
     */
    @Override
    public Object getItem(int position) {
        return getFeedItem(position);
    }

    /**
     * The context is used to read the vtaq_games and vtaq_rank strings that the selection methods
     * and getView compare titles against.
     */
    public FeedAdapter(Context context) {
        this.context = context;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEditMode(boolean isEditMode){
        editMode = isEditMode;
    }

    public boolean isEditMode(){
        return editMode;
    }

    /**
     * Indexes outside the array are ignored; for example, with 3 items, location -1 or 3 changes
     * nothing.
     */
    public void setChecked(int location,boolean isChecked){
        if(location>=0&&location<checked.length){
            checked[location] = isChecked;
        }
    }

    /**
     * Returns true when checked is null or empty, because the loop body never runs.
     */
    public boolean isAllChecked(){
        for(int i=0;checked!=null&&i<checked.length;i++){
            if(!checked[i]){
                return false;
            }
        }
        return true;
    }

    /**
     * Collects checked items but drops any whose title equals the vtaq_games or vtaq_rank string.
     * For example, items [A, games-titled, B] with flags [true, true, false] give [A].
     */
    public ArrayList<RecordInfo> getSelectedItems(){
        int size = items.size();
        ArrayList<RecordInfo> temp = new ArrayList<RecordInfo>();
        for(int i=0;i<size;i++){
            if(checked[i]&&!context.getString(R.string.vtaq_games).equals(items.get(i).getTitle())
                    &&!context.getString(R.string.vtaq_rank).equals(items.get(i).getTitle())){
                temp.add(items.get(i));
            }
        }
        return temp;
    }

    public ArrayList<RecordInfo> getSelectedAllItems(){
        int size = items.size();
        ArrayList<RecordInfo> temp = new ArrayList<>();
        for(int i=0;i<size;i++){
            // Because && binds tighter than ||, an item is added when it is checked with folder 1,
            // or when its title matches either string whatever its flag. For example, [A folder 1
            // checked, B folder 0 checked, rank-titled unchecked] gives [A, rank-titled].
            if(checked[i]&&items.get(i).getFolder()==1||
                    context.getString(R.string.vtaq_games).equals(items.get(i).getTitle())
                    ||context.getString(R.string.vtaq_rank).equals(items.get(i).getTitle())){
                temp.add(items.get(i));
            }
        }
        return temp;
    }

    /**
     * Uses the same filter as getSelectedItems but stops at the first match. It reads items by
     * checked's index, which stays in range because setItems sizes both together.
     */
    public boolean hasSelectedItems(){
        if(checked!=null){
            for(int i=0;i<checked.length;i++){
                if(checked[i]&&!context.getString(R.string.vtaq_games).equals(items.get(i).getTitle())
                        &&!context.getString(R.string.vtaq_rank).equals(items.get(i).getTitle())){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Counts every true flag, including rows titled with the vtaq strings, unlike
     * hasSelectedItems; for example, [true, false, true] gives 2.
     */
    public int getCheckedCount(){
        int i=0;
        if(checked!=null){
            for(boolean check : checked){
                if(check){
                    i++;
                }
            }
        }
        return i;
    }
    /**
     * No notifyDataSetChanged here, so toggles already on screen keep their state until the list
     * next calls getView for them.
     */
    public void setAllChecked(boolean status){
        if(checked!=null){
            int count = checked.length;
            for(int i=0;i<count;i++){
                checked[i] = status;
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public RecordInfo getFeedItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setItems.
        return position;
    }

    /**
     * Only "youlike" distinguishes types: folder 1 gives the large row, and every other folder
     * value, for example 0, gives the small row. Other categories always report the small type.
     */
    @Override
    public int getItemViewType(int position) {
        if ("youlike".equals(category)) {
            RecordInfo info = getFeedItem(position);
            if (info.getFolder() != 1) {
                return typeSmall;
            } else {
                return typeLarge;
            }
        } else {
            return typeSmall;
        }
    }

    @Override
    public int getViewTypeCount() {
        // The count must cover every type getItemViewType can return, so "youlike" declares both
        // and other categories declare one.
        if ("youlike".equals(category)) {
            return 2;
        } else {
            return 1;
        }

    }

    /**
     * The list's elements are copied into the adapter's own list, so later changes to the caller's
     * list do not show here. Every selection is lost because checked is reallocated; null acts as
     * an empty list.
     */
    public void setItems(ArrayList<RecordInfo> list) {
        if (list == null) {
            items.clear();
            checked = new boolean[0];
        } else {
            items.clear();
            items.addAll(list);
            checked = new boolean[items.size()];
        }
        // Tells the attached list to rebind, so rows pick up the new items and the cleared flags.
        notifyDataSetChanged();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The state is only recorded; nothing here acts on the idle state.
        this.scrollState = scrollState;
        if (this.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        RecordInfo item = getFeedItem(position);
        View view = convertView;
        YoulikeViewHolder youlikeHolder = null;
        DuanziViewHolder duanziHolder = null;
        ThemedItemHolder themedHolder = null;
        BeautyViewHolder beautyHolder = null;
        // A recycled view carries the holder made when it was inflated. The list only passes back
        // a view of the type getItemViewType gave, so the casts match as long as category has not
        // changed since inflation.
        if (view != null) {
            switch (category) {
                case "beauty":
                    beautyHolder = (BeautyViewHolder) view.getTag();
                    break;
                case "duanzi":
                    duanziHolder = (DuanziViewHolder) view.getTag();
                    break;
                case "youlike":
                    switch (type) {
                        case typeSmall:
                            youlikeHolder = (YoulikeViewHolder) view.getTag();
                            break;
                        case typeLarge:
                            themedHolder = (ThemedItemHolder)view.getTag();
                            break;
                    }
                    break;
            }
        } else {
            // A new row is inflated for the category and type. Its holder gets the current theme's
            // styling before being stored as the view's tag. An unknown category inflates nothing
            // and returns the null view.
            LayoutInflater inflater = null;
            switch (category) {
                case "beauty":
                    inflater = LayoutInflater.from(parent.getContext());
                    view = inflater.inflate(R.layout.item_feed_beauty, null);
                    beautyHolder = new BeautyViewHolder();
                    beautyHolder.background = view.findViewById(R.id.header);
                    beautyHolder.toggle = (ToggleButton) view.findViewById(R.id.mode);
                    beautyHolder.icon = (ImageView) view.findViewById(R.id.icon);
                    beautyHolder.divider = view.findViewById(R.id.divider);
                    beautyHolder.onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
                    view.setTag(beautyHolder);
                    break;
                case "duanzi":
                    inflater = LayoutInflater.from(parent.getContext());
                    view = inflater.inflate(R.layout.item_feed_joke, null);
                    duanziHolder = new DuanziViewHolder();
                    duanziHolder.background = view.findViewById(R.id.header);
                    duanziHolder.toggle = (ToggleButton) view.findViewById(R.id.mode);
                    duanziHolder.contentText = (TextView) view.findViewById(R.id.txt_joke);
                    duanziHolder.divider = view.findViewById(R.id.divider);
                    duanziHolder.onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
                    view.setTag(duanziHolder);
                    break;
                case "youlike":
                    switch (type) {
                        case typeSmall:
                            inflater = LayoutInflater.from(parent.getContext());
                            view = inflater.inflate(R.layout.item_feed_youlike, null);
                            youlikeHolder = new YoulikeViewHolder();
                            youlikeHolder.background = view.findViewById(R.id.header);
                            youlikeHolder.toggle = (ToggleButton) view.findViewById(R.id.mode);
                            youlikeHolder.container = (FrameLayout) view.findViewById(R.id.sdv_picture);
                            youlikeHolder.thumbnail = (ImageView) view.findViewById(R.id.video_thumbnail);
                            youlikeHolder.icon = (ImageView) view.findViewById(R.id.icon);
                            youlikeHolder.titleText = (TextView) view.findViewById(R.id.txt_title);
                            youlikeHolder.subtitleText = (TextView) view.findViewById(R.id.txt_content);
                            youlikeHolder.divider = view.findViewById(R.id.divider);
                            youlikeHolder.onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
                            view.setTag(youlikeHolder);
                            break;
                        case typeLarge:
                            inflater = LayoutInflater.from(parent.getContext());
                            view = inflater.inflate(R.layout.item_feed_youlike_video, null);
                            themedHolder = new ThemedItemHolder();
                            themedHolder.headerView = view.findViewById(R.id.header);
                            themedHolder.modeToggle = (ToggleButton) view.findViewById(R.id.mode);
                            themedHolder.iconView = (ImageView) view.findViewById(R.id.icon);
                            themedHolder.titleView = (TextView) view.findViewById(R.id.txt_title);
                            themedHolder.arrowIcon = (ImageView) view.findViewById(R.id.arrow);
                            themedHolder.divider = view.findViewById(R.id.divider);
                            themedHolder.onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
                            view.setTag(themedHolder);
                            break;
                    }
                    break;
            }
        }

        // Binding runs for new and recycled views alike, so everything a previous row may have
        // changed is set again here.
        switch (category) {
            case "beauty":
                beautyHolder.toggle.setVisibility(editMode ? View.VISIBLE : View.GONE);
                // The tag gets the position before setChecked. The check callback reads the tag,
                // so any change it reports lands in this row's slot, not the slot of the row this
                // view showed before.
                beautyHolder.toggle.setTag(position);
                beautyHolder.toggle.setOnCheckedChangeListener(new BeautyCheckListener(this));
                // A toggle click is forwarded as an item click with id position + 2; for example,
                // row 3 reports id 5.
                beautyHolder.toggle.setOnClickListener(new ItemClickListener3(this,(AdapterView)parent,view,position,position+2));
                // The listener is already attached, so if the state flips, the callback writes the
                // same value back to checked[position].
                beautyHolder.toggle.setChecked(checked[position]);
                beautyHolder.toggle.setFocusable(editMode);

                // The item's category string is passed as the image URL, with default_bg as the
                // placeholder.
                loadImage(beautyHolder.icon, item.getCategory(), beautyHolder.icon.getResources().getDrawable(R.drawable.default_bg));
                break;
            case "duanzi":
                duanziHolder.toggle.setVisibility(editMode ? View.VISIBLE : View.GONE);
                duanziHolder.toggle.setFocusable(editMode);

                duanziHolder.toggle.setTag(position);
                duanziHolder.toggle.setOnCheckedChangeListener(new DuanziCheckListener(this));
                duanziHolder.toggle.setOnClickListener(new ItemClickListener3(this,(AdapterView)parent,view,position,position+2));
                duanziHolder.toggle.setChecked(checked[position]);

                // The joke text is the ext text when present; otherwise the title parsed as HTML,
                // or "" when both are empty.
                duanziHolder.contentText.setText(TextUtils.isEmpty(item.getExtText())
                        ? (TextUtils.isEmpty(item.getTitle()) ? "" : Html.fromHtml(item.getTitle()))
                        : item.getExtText());
                duanziHolder.toggle.setChecked(checked[position]);
                break;
            case "youlike":
                switch (type) {
                    case typeSmall:

                        youlikeHolder.toggle.setVisibility(editMode ? View.VISIBLE : View.GONE);

                        youlikeHolder.toggle.setTag(position);
                        youlikeHolder.toggle.setOnCheckedChangeListener(new YoulikeCheckListener(this));
                        youlikeHolder.toggle.setOnClickListener(new ItemClickListener3(this,(AdapterView)parent,view,position,position+2));
                        youlikeHolder.toggle.setChecked(checked[position]);

                        // News types 1 to 3 each pick a marker icon. Any other value sets resource
                        // 0, which clears a marker left by a recycled row.
                        switch (item.getNewsType()) {
                            case 1:
                                youlikeHolder.thumbnail.setImageResource(R.drawable.item_describe_icon_pic);
                                break;
                            case 2:
                                youlikeHolder.thumbnail.setImageResource(R.drawable.item_describe_icon_video);
                                break;
                            case 3:
                                youlikeHolder.thumbnail.setImageResource(R.drawable.item_describe_icon_image);
                                break;
                            default:
                                youlikeHolder.thumbnail.setImageResource(0);
                                break;
                        }
                        youlikeHolder.titleText.setText(TextUtils.isEmpty(item.getTitle()) ? "" : Html.fromHtml(item.getTitle()));
                        youlikeHolder.subtitleText.setText(item.getNewsSource());
                        // The source line is hidden when empty, so the title is not followed by a
                        // blank line.
                        youlikeHolder.subtitleText.setVisibility(TextUtils.isEmpty(item.getNewsSource())?View.GONE:View.VISIBLE);

                        // The picture frame is hidden without an icon URL. loadImage still runs
                        // and resets the icon to the placeholder and clears its URL tag.
                        youlikeHolder.container.setVisibility(TextUtils.isEmpty(item.getIconUrl()) ? View.GONE : View.VISIBLE);
                        loadImage(youlikeHolder.icon, item.getIconUrl()
                                ,new ColorDrawable(Color.parseColor("#f4f4f6")));


                        return view;
                    case typeLarge:

                        themedHolder.modeToggle.setVisibility(editMode ? View.VISIBLE : View.GONE);

                        themedHolder.modeToggle.setTag(position);
                        themedHolder.modeToggle.setOnCheckedChangeListener(new YoulikeVideoCheckListener(this));
                        themedHolder.modeToggle.setOnClickListener(new ItemClickListener3(this,(AdapterView)parent,view,position,position+2));
                        // The arrow forwards with id position + 1, so for the same row the
                        // listener sees a different id than for the toggle; row 3 gives 4 for the
                        // arrow and 5 for the toggle.
                        themedHolder.arrowIcon.setOnClickListener(new ItemClickListener3(this,(AdapterView)parent,view,position,position+1));
                        themedHolder.modeToggle.setChecked(checked[position]);

                        // The folder icon and arrow visibility are reset on every bind, because
                        // the title checks below change them on rows that may later be recycled.
                        themedHolder.iconView.setImageResource(R.drawable.ic_node_folder);
                        themedHolder.arrowIcon.setVisibility(View.VISIBLE);
                        // Night mode is read from AppSettings here, not from the theme model. Edit
                        // mode selects the pressed arrow variant in each theme.
                        if (AppSettings.getInstance().isNightMode()) {
                            themedHolder.arrowIcon.setImageResource(editMode ? R.drawable.arrow_right_pressed_night : R.drawable.arrow_right_night);
                        } else {
                            switch (ThemeManager.getInstance().getCurrentTheme().getDisplayType()) {
                                case 3:
                                    themedHolder.arrowIcon.setImageResource(editMode ? R.drawable.arrow_right_pressed_family : R.drawable.arrow_right_family);
                                    break;
                                default:
                                    themedHolder.arrowIcon.setImageResource(editMode ? R.drawable.arrow_right_pressed : R.drawable.arrow_right);
                                    break;
                            }
                        }
                        // Rows titled with the vtaq_games or vtaq_rank string get their own icon
                        // and never show a toggle, and their arrow is hidden in edit mode. The
                        // selection methods treat these same titles specially.
                        if (context.getString(R.string.vtaq_games).equals(item.getTitle())) {
                            themedHolder.iconView.setImageResource(R.drawable.game_default_icon);
                            themedHolder.arrowIcon.setVisibility(editMode ? View.GONE:View.VISIBLE);
                            themedHolder.modeToggle.setVisibility(View.GONE);
                        }else if (context.getString(R.string.vtaq_rank).equals(item.getTitle())) {
                            themedHolder.iconView.setImageResource(R.drawable.game_rank);
                            themedHolder.arrowIcon.setVisibility(editMode ? View.GONE:View.VISIBLE);
                            themedHolder.modeToggle.setVisibility(View.GONE);
                        }

                        themedHolder.titleView.setText(TextUtils.isEmpty(item.getTitle()) ? "" : Html.fromHtml(item.getTitle()));
                        return view;

                    default:
                        break;
                }
                break;
        }
        // Reached by "beauty" and "duanzi", and by unknown categories.
        return view;
    }

    /**
     * The R.id.app_tabActivity tag holds the URL last requested for this view, and
     * R.id.app_appUpdateActivity holds that request's id. Together they let a rebind skip a repeat
     * load or cancel a stale one.
     */
    private void loadImage(final ImageView image, String url, final Drawable defaultDrawable) {
        // With no URL, the placeholder is shown and the URL tag cleared, so a later non-empty URL
        // always counts as new.
        if (TextUtils.isEmpty(url)) {
            image.setImageDrawable(defaultDrawable);
            image.setTag(R.id.app_tabActivity, "");
        } else if (!url.equals(image.getTag(R.id.app_tabActivity))) {
            // When a recycled view moves from URL A to URL B, the placeholder goes up at once, A's
            // request is cancelled, and B is requested below.
            image.setImageDrawable(defaultDrawable);

            // cancel the previous request for this view
            Object lastId = image.getTag(R.id.app_appUpdateActivity);
            if (lastId instanceof Integer) {
                CacheRequestHelper.cancelById((Integer) lastId);
            }
            image.setTag(R.id.app_tabActivity, "");

            // These checks come after the placeholder and before the tags are written. A skipped
            // load leaves the URL tag cleared, so a later bind tries again.
            if (AppSettings.getInstance().getImageState() == MobileDataPolicy.Disable) {
                return;
            }

            // MobDisable blocks loads only while the network type is mobile; on any other type the
            // load goes ahead.
            if (AppSettings.getInstance().getImageState() == MobileDataPolicy.MobDisable &&
                    NetStateReporter.getNetState() == NetworkType2.TYPE_MOBILE) {
                return;
            }

            // The weak reference keeps a pending request from holding the ImageView alive; the
            // callbacks skip views that have been collected.
            WeakReference<ImageView> imageRef = new WeakReference<>(image);

            // The measured pair goes both into the request size and into BitmapDecodeCallback's
            // crop, so both paths produce the same dimensions.
            int[] size = ViewUtils2.measureView(image);

            // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, with no alpha.
            // ImageLoadListener handles decoded bitmaps, and BitmapDecodeCallback handles raw
            // bytes in GIF or WebP form.
            int requestId = CacheRequestHelper.loadBitmap(
                    new GetRequestBuilder().setUrl(url).setSize(size[0], size[1])
                            .setCenterClip().highPriority().setBitmapConfig(Bitmap.Config.RGB_565)
                            .setTaskLevel(TaskPriority.HEAVY)
                            .setLifecycle(new VisibilityTracker().withContext(image.getContext()))
                            .setCallback(new ImageLoadListener(this, imageRef).
                                    setBytesHandler(new BitmapDecodeCallback(this, size, imageRef)
                                            .self()))
                            .build()
            );

            // The tags are written only after the request starts, so the next bind of this view
            // finds the id to cancel and the URL to compare.
            image.setTag(R.id.app_tabActivity, url);
            image.setTag(R.id.app_appUpdateActivity, requestId);
        }
    }

}
