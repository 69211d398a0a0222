/*
 * Shows one media account as a card with a cover image, name, description, tag and follow button,
 * filled by bind and recoloured by setTheme. Clicks on the button and on the card go to listener
 * objects built with this item. The static accessors give such outside code the account, context,
 * follow state and rapid-click check. Only one follow request runs at a time, and follow
 * broadcasts arrive through a local receiver registered at construction until unregisterReceiver
 * is called. onVisibilityChanged logs each show or hide change and reports an account's first show
 * to statistics.
 */
package com.qihoo360.newssdk.ui.common;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo360.newssdk.event.AttentionEvent;
import com.qihoo360.newssdk.view.utils.DiandianUtil;
import com.qihoo360.newssdk.view.utils.ThemeColorUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

import unnamed.UrlConfig;
import unnamed.AdInfoRequester;
import unnamed.TemplateAccount;
import unnamed.LocalBroadcastManager;
import unnamed.ListStats;
import unnamed.ImageOptions;
import unnamed.NewsImageLoader;
import unnamed.CardMediaButtonClickListener;
import unnamed.CardMediaJumpClickListener;
import unnamed.CardMediaAttentionListener;
import unnamed.CardMediaAttentionTask;
import unnamed.CardMediaRequestCallback;
import unnamed.CardMediaImageListener;
import unnamed.Logger;
import unnamed.DensityUtil;
import unnamed.LoginInfoUtils;
import unnamed.ErrorTypes;
import unnamed.TokenProvider;
import unnamed.FollowResult;
import unnamed.CommentApi;
import unnamed.ColorResIds;
import unnamed.DrawableResources;
import unnamed.ResourceIds;
import unnamed.LayoutIds;
import unnamed.LayoutIds2;
import unnamed.StringResources;
import unnamed.StyleResources;
import unnamed.DisplayOptions;
import unnamed.ImageDisplayOptionsBuilder;

public class CardMediaItem extends LinearLayout {
    private TextView nameView;
    private TextView descView;
    private TextView tagView;
    private TextView attentionButton;
    private ImageView coverImage;
    private LinearLayout rootLayout;

    /**
     * Minimum gap in milliseconds between two accepted clicks; see isRapidClick.
     */
    private long clickIntervalMs = 500;
    private long lastClickTime;

    private TemplateAccount media;
    private JSONObject extraJson;
    /**
     * Mirrors the button's selected state and is changed only through setAttentionState.
     */
    private boolean attentionAlready = false;
    private Context context;
    private AttentionEvent attentionReceiver;
    /**
     * Last visibility passed to onVisibilityChanged; it starts false, so the first show counts as
     * a change.
     */
    private boolean shown;

    /**
     * Static entry points that delegate to the given item, exposing its private state and methods
     * to code that holds only an item reference.
     */
    public static void startAttentionRequest(CardMediaItem item, String url, String account, int follow, CardMediaItem center) {
        item.requestAttention(url, account, follow, center);
    }

    public static boolean isAttentionAlready(CardMediaItem item) {
        return item.attentionAlready;
    }

    public static boolean checkRapidClick(CardMediaItem item) {
        return item.isRapidClick();
    }

    public static TemplateAccount getMediaOf(CardMediaItem item) {
        return item.media;
    }

    public static Context getContextOf(CardMediaItem item) {
        return item.context;
    }

    public CardMediaItem(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CardMediaItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(LayoutIds2.newssdk_card_media, this);
        rootLayout = (LinearLayout) findViewById(ResourceIds.card_media_root);
        coverImage = (ImageView) findViewById(ResourceIds.card_media_image);
        nameView = (TextView) findViewById(ResourceIds.card_media_name);
        descView = (TextView) findViewById(ResourceIds.card_media_desc);
        tagView = (TextView) findViewById(ResourceIds.card_media_tag);
        attentionButton = (TextView) findViewById(ResourceIds.card_media_btn);
        // The follow endpoint is read once per item, at construction, and handed to the button
        // listener.
        final String url = UrlConfig.getAttentionAddUrl();
        attentionButton.setOnClickListener(new CardMediaButtonClickListener(this, url));
        setOnClickListener(new CardMediaJumpClickListener(this));
        // Registered at construction and removed only by unregisterReceiver.
        if (attentionReceiver == null) {
            attentionReceiver = new CardMediaAttentionListener(this);
            IntentFilter intentFilter = new IntentFilter("com.qihoo.newssdk.action.attention");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(attentionReceiver, intentFilter);
        }
    }

    /**
     * Holds the current follow request, so a new request can tell whether one is still running.
     */
    private AsyncTask<String, Integer, FollowResult> attentionTask;

    private void requestAttention(final String url, final String account, final int follow, final CardMediaItem center) {
        // A request that arrives while a task is pending or running is dropped rather than queued,
        // so repeated taps during a request send nothing more.
        if (attentionTask == null || attentionTask.getStatus() == AsyncTask.Status.FINISHED) {
            attentionTask = new CardMediaAttentionTask(this, url, account, follow, center);
            attentionTask.execute("");
        }
    }

    /**
     * A null account is ignored and the card keeps what it showed before; the JSON is kept for the
     * one-time show report.
     */
    public void bind(TemplateAccount account, JSONObject json) {
        if (account == null) {
            return;
        }
        this.media = account;
        this.extraJson = json;
        updateContent();
    }

    public TemplateAccount getMedia() {
        return media;
    }

    /**
     * Requires bind to have set media, since every field read dereferences it. An empty name,
     * description or tag leaves that view's current text unchanged, and the follow state comes
     * from CommentApi's followed ids before ad info is requested.
     */
    public void updateContent() {
        loadImage();
        if (!TextUtils.isEmpty(media.name) && nameView != null) {
            nameView.setText(media.name);
        }
        if (!TextUtils.isEmpty(media.desc) && descView != null) {
            descView.setText(media.desc);
            DiandianUtil.addTitleDiandian(descView, DensityUtil.dip2px(context, 85));
        }
        if (!TextUtils.isEmpty(media.tag1) && tagView != null) {
            tagView.setText(media.tag1);
        }
        setAttentionState(CommentApi.isFollowedId(media.id));
        // Only a logged-out user sends a token as the id; when logged in, or when there is no
        // token, the id is empty, and a non-empty token is URL-encoded before it is passed on.
        String userId = null;
        if (!LoginInfoUtils.isLoggedIn(getContext())) {
            userId = TokenProvider.getToken(getContext());
        }
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        } else {
            userId = URLEncoder.encode(userId);
        }
        AdInfoRequester.requestAdInfo(getContext(), media.id, userId, new CardMediaRequestCallback(this));
    }

    /**
     * Current scene id; it is zero until setTheme runs and is read by loadImage and
     * updateAttentionView.
     */
    private int theme;

    /**
     * Loads nothing when the account has no picture; one placeholder serves as the loading, empty
     * and failure image, and any Throwable from the loader is swallowed.
     */
    private void loadImage() {
        boolean isNightMode = theme == StyleResources.Newssdk_NightTheme;
        try {
            if (!TextUtils.isEmpty(media.pic) && coverImage != null) {
                CardMediaImageListener listener = new CardMediaImageListener(this, isNightMode);
                ColorDrawable placeholderBitmap = new ColorDrawable(0x99E8E8E8);
                DisplayOptions options = new ImageDisplayOptionsBuilder()
                        .imageOption(ImageOptions.DEFAULT)
                        .loadingDrawable(placeholderBitmap)
                        .emptyDrawable(placeholderBitmap)
                        .failDrawable(placeholderBitmap)
                        .imageListener(listener)
                        .build();
                NewsImageLoader.getInstance().displayImageSized(media.pic, coverImage, options, media.scene, media.subscene);
            }
        } catch (Throwable ignore) {

        }
    }

    public void setTheme(int scene) {
        // The image reloads only when the scene actually changes, after theme is updated, since
        // loadImage reads it.
        if (theme != scene) {
            theme = scene;
            loadImage();
        }

        boolean isNightMode = (scene == StyleResources.Newssdk_NightTheme);
        // Transparent and transparent-blue scenes both count as skin themes for the backgrounds
        // and button colours.
        boolean isSkinTheme = (scene == StyleResources.Newssdk_TransparentTheme || scene == StyleResources.Newssdk_TransparentBlueTheme);

        if (isNightMode) {
            rootLayout.setBackgroundResource(DrawableResources.newssdk_card_media_bg_night);
        } else if (isSkinTheme) {
            rootLayout.setBackgroundResource(DrawableResources.newssdk_card_media_bg_skin);
        } else {
            rootLayout.setBackgroundResource(DrawableResources.newssdk_card_media_bg);
        }
        // Each text colour is reset to its default first and replaced only by a non-zero theme
        // colour, so a scene without its own colour does not keep the previous scene's colour.
        nameView.setTextColor(Color.parseColor("#2c2c2c"));

        int c = ThemeColorUtil.getThemeTitleColor(getContext(), scene);
        if (c != 0) {
            nameView.setTextColor(c);
        }
        int d = ThemeColorUtil.getThemeSecordLevelColor(getContext(), scene);
        descView.setTextColor(Color.parseColor("#878787"));
        if (d != 0) {
            descView.setTextColor(d);
        }
        tagView.setTextColor(getResources().getColor(isNightMode ? ColorResIds.cm_tag_text_night : ColorResIds.cm_tag_text));
        if (isNightMode) {
            attentionButton.setBackgroundResource(DrawableResources.newssdk_card_media_btn_bg_night);
        } else if (isSkinTheme) {
            attentionButton.setBackgroundResource(DrawableResources.newssdk_card_media_btn_bg_skin);
        } else {
            attentionButton.setBackgroundResource(DrawableResources.newssdk_card_media_btn_bg);
        }
        // Runs last because the button text colour reads theme, which by now equals scene.
        updateAttentionView();
    }

    /**
     * Also called from updateContent with the cached followed state; the label and colour follow
     * through updateAttentionView.
     */
    public void setAttentionState(boolean attention) {
        this.attentionAlready = attention;
        attentionButton.setSelected(attentionAlready);
        updateAttentionView();
    }

    private void updateAttentionView() {
        boolean isNightMode = theme == StyleResources.Newssdk_NightTheme;
        boolean isSkinTheme = (theme == StyleResources.Newssdk_TransparentTheme || theme == StyleResources.Newssdk_TransparentBlueTheme);
        attentionButton.setText(context.getResources().getText(attentionAlready ? StringResources.has_add_care : StringResources.add_care));
        if (isNightMode) {
            attentionButton.setTextColor(getResources().getColor(attentionAlready ? ColorResIds.cm_btn_selected_night : ColorResIds.cm_btn_night));
        } else {
            // In skin themes a followed button keeps the plain button colour, and only its label
            // changes.
            attentionButton.setTextColor(getResources().getColor(attentionAlready && !isSkinTheme ? ColorResIds.cm_btn_selected : ColorResIds.cm_btn));
        }
    }

    public void setImageEnable(boolean flag) {
        loadImage();
    }

    public void unregisterReceiver() {
        // A second call does nothing because the field is cleared after unregistering.
        if (attentionReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(attentionReceiver);
            attentionReceiver = null;
        }
    }

    public void onVisibilityChanged(boolean show) {
        // Only transitions are handled; passing the same visibility again does nothing.
        if (shown != show) {
            shown = show;

            getLogger().log("CardMediaItem", "#scrollToShow : name = " + (media != null ? media.name : "null") + ", show = " + show, new Throwable[0]);

            // The show event is reported once per item; the flag is stored in its JSON.
            if (shown && media != null && extraJson != null) {
                // optInt returns 0 for an absent key, so untouched JSON counts as not yet
                // reported, and the 1 written below stops later reports for any item bound to the
                // same JSON object.
                if (extraJson.optInt("reportShowCardMediaItem") == 0) {
                    getLogger().log("CardMediaItem", "#reportShowCardMediaItem : name = " + media.name + ", id = " + media.id, new Throwable[0]);
                    ListStats.showZmCardItem(getContext(), media.name, media.id);
                    try {
                        extraJson.put("reportShowCardMediaItem", 1);
                    } catch (Exception ignore) {

                    }
                }
            }
        }
    }

    private static Logger getLogger() {
        return Logger.get(ErrorTypes.CARD);
    }

    // Treats clicks closer together than clickIntervalMs as repeated clicks.
    private boolean isRapidClick() {
        // Example with 500 ms: an accepted click at 1000 sets lastClickTime, a click at 1300 is
        // rapid and leaves it unchanged, and a click at 1600 is 600 after the last accepted click
        // and is accepted. Because lastClickTime starts at 0, a click within the first 500 ms of
        // uptime also counts as rapid.
        long curClickTime = SystemClock.uptimeMillis();
        if (Math.abs(curClickTime - lastClickTime) < clickIntervalMs) {
            return true;
        } else {
            lastClickTime = curClickTime;
            return false;
        }
    }
}
