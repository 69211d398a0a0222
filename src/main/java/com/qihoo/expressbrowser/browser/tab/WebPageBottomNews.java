/*
 * Shows one related-news row with the title and thumbnail of a NewsItem, colours it for day or
 * night, and opens the news detail page when the row is clicked. WebPageBottomAdsLayout sets each
 * row's height, sizes its image with resizeImage and adds it to its list. The click listener
 * reaches the item and the page-opening step through the static accessors at the end.
 */
package com.qihoo.expressbrowser.browser.tab;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.R;
import com.qihoo360.newssdk.view.action.ActionJump;

import org.json.JSONObject;

import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.BottomNewsClickListener;
import unnamed.DensityUtil2;
import unnamed.ImageLoader;
import unnamed.ImageOptions2;
import unnamed.NewsItem;
import unnamed.ThemeManager;

public class WebPageBottomNews extends RelativeLayout {
    private TextView titleView;
    private ImageView imageView;
    private NewsItem item;

    public WebPageBottomNews(Context context) {
        super(context);
        initView();
    }

    public WebPageBottomNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_news_item, this,
                true);
        setBackgroundColor(Color.TRANSPARENT);
        bindViews();
    }

    public void applyTheme() {
        if (titleView == null) {
            return;
        }
        if (ThemeManager.getInstance().isNightMode()) {
            titleView.setTextColor(getResources().getColor(R.color.bottom_news_text_night));
            // In night mode the whole row, image included, is drawn at 46% opacity.
            setAlpha(0.46f);
        } else {
            titleView.setTextColor(getResources().getColor(R.color.bottom_news_text_day));
            setAlpha(1f);
        }
    }

    /**
     * When the flag is true, a null url is passed instead of the item's image address. Nothing
     * happens before an item is set.
     */
    public void loadImage(boolean noImg) {
        if (item == null || imageView == null) {
            return;
        }
        String url = noImg ? null : NewsItem.getImg(item);
        ImageLoader.getInstance().displayImage(url, imageView,
                ImageOptions2.buildOptions(getContext()));
    }

    /**
     * Image width is a third of the screen width after padding on both sides, and height keeps a
     * 70:108 ratio, rounded. Example: screen 1080 and padding 30 give (1080 − 60) / 3 = 340 wide
     * and 220 high.
     */
    public void resizeImage(){
        if (imageView == null) {
            return;
        }
        int width = (DensityUtil2.getScreenWidth(getContext())
                - (int)getResources().getDimension(R.dimen.bottom_list_padding) * 2) / 3;
        int height = (int) (width * 70 / 108.0f + 0.5);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // New params are created only when the image has none. Existing params are changed in
        // place.
        if(lp == null){
            lp = new LinearLayout.LayoutParams(width, height);
            imageView.setLayoutParams(lp);
        } else {
            lp.height = height;
            lp.width = width;
        }
    }

    /**
     * A null item only clears the field and leaves the shown title and image as they are. The
     * image url is dropped when the app setting disallows images.
     */
    public void setWebPageBottomNewItem(NewsItem webPageBottomNewsItem) {
        item = webPageBottomNewsItem;
        if (item != null) {
            titleView.setText(NewsItem.getTitle(item));
            String img = item == null ? null : NewsItem.getImg(item);
            if (!AppSettings.getInstance().isImagesAllowed()) {
                img = null;
            }
            ImageLoader.getInstance().displayImage(img, imageView,
                    ImageOptions2.buildOptions(getContext()));
        }
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.bottom_news_title);
        imageView = (ImageView) findViewById(R.id.bottom_news_icon);
        setOnClickListener(new BottomNewsClickListener(this));
        applyTheme();
    }

    /**
     * Puts the url and a JSON scene config into a bundle on a jump intent. When a live activity
     * exists, only the extras and url go to ActionJump. Otherwise the intent is started directly.
     * A JSON or launch exception is caught and printed.
     */
    private void openNewsPage(String url) {
        try {
            JSONObject comm_config = new JSONObject();
            comm_config.put("supportReturnHome", false);
            comm_config.put("cleanCacheTime", 0);
            comm_config.put("enablePullToRefresh", false);
            comm_config.put("rootScene", 0);
            comm_config.put("customViewWidth", 0);
            comm_config.put("autoRefreshTime", 0);
            comm_config.put("isPortal", false);
            comm_config.put("enableInviewSearchbar", false);
            comm_config.put("stype", "notportal");
            comm_config.put("showBottomDivider", false);
            comm_config.put("forceIgnorePadding", false);
            comm_config.put("rootSubscene", 0);
            comm_config.put("scene", 0);
            comm_config.put("subscene", 17);
            comm_config.put("referScene", 0);
            comm_config.put("referSubscene", 17);

            Bundle bundle = new Bundle();
            bundle.putString("extra_key_initial_url", url);
            bundle.putString("extra_key_scene_comm_data", comm_config.toString());
            bundle.putString("extra_key_page_type", "news_detail_page");
            Intent intent = new Intent("com.qihoo.expressbrowser.action.JUMP_NEWS");
            intent.setClassName(getContext(), getTargetActivityName());
            intent.putExtra("com.android.browser.application_id", getContext().getPackageName());
            intent.putExtra("ACTION_JUMP_NEWS_TYPE", 100);
            intent.putExtra("S1", "com.qihoo360.newssdk.page.NewsWebViewPage");
            intent.putExtras(bundle);
            if (AppContext.activity != null && !AppContext.activity.isFinishing()) {
                ActionJump.actionJumpUrl(AppContext.activity, url, intent.getExtras());
            } else {
                getContext().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same activity check as openNewsPage: the browser activity class when a live
     * activity exists, otherwise the launcher class name.
     */
    public String getTargetActivityName() {
        if (AppContext.activity != null && !AppContext.activity.isFinishing()) {
            return BrowserActivity.class.getName();
        } else {
            return "com.qihoo.expressbrowser.activity.LauncherActivity";
        }
    }
    // Accessors for the click listener.
    public static NewsItem getItem(WebPageBottomNews news) {
        return news.item;
    }

    public static void launchNewsPage(WebPageBottomNews news, String url) {
        news.openNewsPage(url);
    }
}
