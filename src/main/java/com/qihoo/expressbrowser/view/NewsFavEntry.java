/*
 * Shows a card with the number of saved news items and up to four thumbnail images, coloured to
 * the current theme. When the window gains focus a refresher is posted to the thread pool;
 * getNewsCount reads the news favourites folder for the logged-in account or from local storage,
 * then posts the count and up to four icon URLs back to the view's thread. setAmountText and
 * setImageUrls update the card, and the static accessors expose loadedCount and the thumbnail
 * views to code holding the entry. The theme listener is registered only while the view is
 * attached.
 */
package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.BookmarkManager;
import unnamed.BookmarkUtils;
import unnamed.CacheRequestHelper;
import unnamed.GetRequestBuilder;
import unnamed.ImageLoadCallback3;
import unnamed.ImageLoadListener3;
import unnamed.NewsFavRefresher;
import unnamed.NewsFavUpdater;
import unnamed.RecordInfo;
import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;
import unnamed.ThreadPoolManager;

public class NewsFavEntry extends LinearLayout implements ThemeChangeListener3 {

    public static int getLoadedCount(NewsFavEntry entry) {
        return entry.loadedCount;
    }

    public static ImageView[] getThumbViews(NewsFavEntry entry) {
        return entry.thumbViews;
    }

    /**
     * Returns the value before incrementing, e.g. 0 on the first call while loadedCount becomes 1.
     */
    public static int incrementLoadedCount(NewsFavEntry entry) {
        return entry.loadedCount++;
    }

    /**
     * Runs the folder query on whatever thread calls it; results reach the views only through
     * post.
     */
    public static void refreshCount(NewsFavEntry entry) {
        entry.getNewsCount();
    }

    private TextView titleView;
    private TextView emptyView;
    private ImageView iconView;
    private TextView countView;
    private ImageView thumbView0;
    private ImageView thumbView1;
    private ImageView thumbView2;
    private ImageView thumbView3;
    /**
     * Same order as img0 to img3, so index i maps to the i-th thumbnail slot.
     */
    private ImageView[] thumbViews;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Upper bound on thumbnail URLs and target size, matching the four slots in thumbViews.
     */
    private final int maxThumbs = 4;
    /**
     * Number of images handled for the current setImageUrls call; reset to 0 at its start.
     */
    private int loadedCount;
    private View divider;
    private LinearLayout thumbContainer;

    public NewsFavEntry(Context context) {
        super(context, null);
        init(context);
    }

    public NewsFavEntry(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.entry_news_fav, this);
        titleView = (TextView) findViewById(R.id.title);
        emptyView = (TextView) findViewById(R.id.emptyNews);
        iconView = (ImageView) findViewById(R.id.icon);
        divider = findViewById(R.id.divider);
        thumbContainer = (LinearLayout) findViewById(R.id.thumbContainer);
        thumbView0 = (ImageView) findViewById(R.id.img0);
        thumbView1 = (ImageView) findViewById(R.id.img1);
        thumbView2 = (ImageView) findViewById(R.id.img2);
        thumbView3 = (ImageView) findViewById(R.id.img3);
        thumbViews = new ImageView[]{thumbView0, thumbView1, thumbView2, thumbView3};
        countView = (TextView) findViewById(R.id.count);
    }

    /**
     * Finds the favourites folder by its localized title with 0 as the third argument; a result of
     * 0 or less leaves the list empty, giving a count of 0. The count covers every returned
     * record, while thumbnail URLs skip records with folder flag 1 or an empty icon URL and stop
     * at four.
     */
    private void getNewsCount() {
        ArrayList<String> urls = new ArrayList<String>();
        ArrayList<RecordInfo> bookmarks = new ArrayList<RecordInfo>();
        if (AccountManager.getInstance().isLoggedIn()) {
            SQLiteDatabase db = BookmarkManager.getInstance(AccountManager.getInstance().getAccount()).getFavDatabase();
            BookmarkManager.getInstance(AccountManager.getInstance().getAccount());
            int favId = BookmarkManager.findIdByTitle(db, context.getString(R.string.news_fav_title), 0);
            if (favId > 0) {
                bookmarks = BookmarkManager.getInstance(AccountManager.getInstance().getAccount()).getBookmarksSorted(context, "" + favId, "pos asc");
            }
        } else {
            int favId = BookmarkUtils.findIdByTitle(this.getContext(), context.getString(R.string.news_fav_title), 0);
            if (favId > 0) {
                bookmarks = BookmarkUtils.queryNewsChildren("" + favId, null);
            }
        }
        int count = bookmarks.size();
        for (int i = 0; i < bookmarks.size(); i++) {
            if (bookmarks.get(i).getFolder() != 1
                    && !TextUtils.isEmpty(bookmarks.get(i).getIconUrl())) {
                urls.add(bookmarks.get(i).getIconUrl());
                if (urls.size() >= maxThumbs)
                    break;
            }
        }
        if (count >= 0) {
            // View.post moves the update onto the UI thread, since this method may run on a worker
            // thread.
            post(new NewsFavUpdater(this, count, urls));
        }
    }


    /**
     * Zero shows only the empty-state text; any other amount hides it and shows the thumbnail row
     * and the count with a fixed suffix, e.g. 3 becomes "3篇".
     */
    public void setAmountText(int amount) {
        if (amount == 0) {
            emptyView.setVisibility(View.VISIBLE);
            countView.setVisibility(View.GONE);
            thumbContainer.setVisibility(View.GONE);
        } else {
            countView.setText(amount + "篇");
            thumbContainer.setVisibility(View.VISIBLE);
            countView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * All four slots are hidden first so images from an earlier call do not linger. targetSize is
     * the smaller of urls.size() and 4 and is given to both callbacks; each request asks for a
     * 1.5:1 image whose height is the feed image dimension, e.g. 120 by 80 for a height of 80.
     */
    public void setImageUrls(final List<String> urls) {
        final int targetSize = urls.size() > maxThumbs ? maxThumbs : urls.size();
        loadedCount = 0;
        for (int i = 0; i < thumbViews.length; i++) {
            thumbViews[i].setVisibility(View.GONE);
        }
        double aspectRatio = 1.5;
        int thumbSize = (int) this.context.getResources().getDimension(R.dimen.page_feed_new_item_image_height_default);

        for (int i = 0; i < urls.size(); i++) {
            CacheRequestHelper.loadBitmap(new GetRequestBuilder()
                    .setUrl(urls.get(i))
                    .setSize((int) (thumbSize * aspectRatio), thumbSize)
                    .setCallback(new ImageLoadListener3(this, targetSize)
                            .setBytesHandler(new ImageLoadCallback3(this, thumbSize, targetSize)
                                    .self())).build());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Only gaining focus triggers a reload, and the work runs on the thread pool.
        if (hasWindowFocus) {
            ThreadPoolManager.getInstance().post(new NewsFavRefresher(this));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attachment, and onDetachedFromWindow removes it, so a detached card
        // stops receiving theme changes.
        ThemeManager.getInstance().addListener(this, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeManager.removeListener(this);
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        // Night colours plus a fixed multiply colour filter that darkens each thumbnail.
        if (curModel.isNightTheme()) {
            titleView.setTextColor(getResources().getColor(R.color.f_textcolor_content_emphasis2_night));
            emptyView.setTextColor(getResources().getColor(R.color.f_textcolor_content_minor_night));
            countView.setTextColor(getResources().getColor(R.color.f_textcolor_content_minor_night));
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.icon_mark_fav_arrow_night));
            divider.setBackgroundColor(getResources().getColor(R.color.f_bgcolor_block_line_night));
            thumbView0.setColorFilter(0xff888888, PorterDuff.Mode.MULTIPLY);
            thumbView1.setColorFilter(0xff888888, PorterDuff.Mode.MULTIPLY);
            thumbView2.setColorFilter(0xff888888, PorterDuff.Mode.MULTIPLY);
            thumbView3.setColorFilter(0xff888888, PorterDuff.Mode.MULTIPLY);
        } else {
            thumbView0.clearColorFilter();
            thumbView1.clearColorFilter();
            thumbView2.clearColorFilter();
            thumbView3.clearColorFilter();
            switch (ThemeManager.getInstance().getCurrentTheme().getDisplayType()) {
                case 1:
                    titleView.setTextColor(getResources().getColor(R.color.f_textcolor_content_emphasis2_day));
                    emptyView.setTextColor(getResources().getColor(R.color.f_textcolor_content_minor_day));
                    countView.setTextColor(getResources().getColor(R.color.f_textcolor_content_minor_day));
                    iconView.setImageDrawable(getResources().getDrawable(R.drawable.icon_mark_fav_arrow_day));
                    divider.setBackgroundColor(getResources().getColor(R.color.f_bgcolor_block_line_day));
                    break;
                case 3:
                    titleView.setTextColor(getResources().getColor(R.color.f_textcolor_content_emphasis2_fresh));
                    emptyView.setTextColor(getResources().getColor(R.color.f_textcolor_content_minor_fresh));
                    countView.setTextColor(getResources().getColor(R.color.f_textcolor_content_minor_fresh));
                    iconView.setImageDrawable(getResources().getDrawable(R.drawable.icon_mark_fav_arrow_fresh));
                    divider.setBackgroundColor(getResources().getColor(R.color.f_bgcolor_block_line_fresh));
                    break;
                default:
                    break;
            }
        }

    }

}
