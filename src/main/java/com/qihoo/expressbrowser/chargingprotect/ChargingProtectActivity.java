/*
 * Shows a full-screen lock-screen page while the device charges, or a one-off guide that asks the
 * user to turn that page on. onCreate and onNewIntent pass the launch intent to applyIntent. On
 * the charging path, applyIntent requests the charging config, and the static accessors at the end
 * expose config storage, view setup, receiver registration and intent handling to the handler
 * objects. On the guide path, it inflates one of three guide layouts. Battery broadcasts reach
 * updateProgress, which estimates time to full, marks overheat or full states, may sound an alarm
 * and wake the screen, and steers the battery animation. In parallel, requestAdConfig asks the ad
 * SDK for a container with an 800 ms fallback, and onContainerAttached mixes the ad with news or
 * shows news alone.
 */
package com.qihoo.expressbrowser.chargingprotect;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.cloudconfig.items.ChargingConfigModel;
import com.qihoo.expressbrowser.cloudconfig.items.ChargingProtectModel;
import com.qihoo.expressbrowser.cloudconfig.models.Book;
import com.qihoo.expressbrowser.cloudconfig.models.NewsModel;
import com.qihoo360.newssdkad.view.AdContainerBase;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpRequestBuilder;
import unnamed.JsonResponseHandler;
import unnamed.DensityUtils;
import unnamed.NetworkUtils;
import unnamed.DisplayUtils;
import unnamed.AppContext;
import unnamed.ViewUtils2;
import unnamed.BaseActivity;
import unnamed.ChargingNewsManager;
import unnamed.ChargingProtectTask;
import unnamed.ChargingStateReceiver;
import unnamed.ChargingProtectHandler;
import unnamed.ChargingImageLoadCallback;
import unnamed.ChargingPageImageCallback;
import unnamed.ImageLoadCallback2;
import unnamed.ChargingBookCoverCallback;
import unnamed.ChargingModelCallback;
import unnamed.ChargingTopViewRunnable;
import unnamed.ChargingInvalidateRunnable;
import unnamed.ChargingUnlockListener;
import unnamed.ChargingTouchListener;
import unnamed.ChargingPagerAdapter;
import unnamed.ChargingRefreshRunnable;
import unnamed.ChargingConfigCallback;
import unnamed.ChargingDelayedRefreshRunnable;
import unnamed.ChargingSwipeListener;
import unnamed.ChargingAdLoadCallback;
import unnamed.BookRankManager;
import unnamed.ChargeNoticeType;
import unnamed.PowerEventType;
import unnamed.StatisticsUtil;
import unnamed.ChargeStats;
import unnamed.ChargeNovelStats;
import unnamed.DownloadAdDelegate;
import unnamed.NewsSdkManager;
import unnamed.AppSettings;
import unnamed.AppLogger;
import unnamed.BrowserHelper;
import unnamed.ShareUtils;
import unnamed.IntentUtils;
import unnamed.StringUtils;
import unnamed.ScreenUtils;
import unnamed.ForegroundHelper;
import unnamed.DateKeyUtil;
import unnamed.VisibilityTracker;
import unnamed.SdkParams;
import unnamed.AppContextHolder;
import unnamed.AdContainerCallback;
import unnamed.CsjFeedAdTemplate;
import unnamed.DownloadAdView;
import unnamed.TorchTemplate;
import unnamed.AdSpaceConfig;
import unnamed.AdTemplateBase;
import unnamed.AdContainerListener;
import unnamed.PagerAdapterBase;
import unnamed.CacheRequestHelper;
import unnamed.GetRequestBuilder;
import unnamed.UrlListRequestBuilder;

/**
 * Acts as its own click listener for every button and as the ad SDK's container and action
 * callback; helpers in package unnamed reach its private state only through the static accessors
 * at the end.
 */
public class ChargingProtectActivity extends BaseActivity implements View.OnClickListener,
        AdContainerCallback, AdContainerListener {
    /**
     * Pages of the view pager; the list is created together with the pager in initChargingView,
     * and the charging root view is inserted at index 0.
     */
    private List<View> pageViews;
    private ChargingViewPager viewPager;
    /**
     * The adapter is handed this activity; notifyDataSetChanged is called on it once rootView has
     * joined pageViews.
     */
    private PagerAdapterBase pagerAdapter = new ChargingPagerAdapter(this);

    /**
     * Static and volatile so any thread reads the latest value; set true as the last step of
     * onCreate and false as the last step of onDestroy.
     */
    public static volatile boolean active = false;

    /**
     * One shared touch listener is set on the root view, the news views, the ad area and each
     * attached ad container, so touches on any of them reach the same handling.
     */
    private View.OnTouchListener touchListener = new ChargingTouchListener(this);
    /**
     * Created only in registerReceivers, on the main looper; until then it is null and every post,
     * delayed message and timeout in this class is skipped.
     */
    private Handler handler;
    /**
     * Temperature as an integer that is divided by 10 for display, so the default 250 shows as
     * 25℃; it is compared undivided against the config's overheat threshold.
     */
    private int temperature = 250;

    /**
     * Set from outside through setPendingJump; onResume consumes it only on the charging UI, with
     * the screen on and when ChargingNewsManager's last trigger source equals triggerSource, and
     * then requests the ad.
     */
    private boolean pendingJump = false;
    /**
     * True between onResume and onPause; read by helpers through isResumed.
     */
    private boolean resumed = false;
    /**
     * Sent with every statistics event and in the ad extras; handleChargingIntent maps action_from
     * 0, 1 and 2 to PLUGIN, PLUGOUT and LIGHT and keeps the old value for any other code.
     */
    private PowerEventType triggerSource = PowerEventType.PLUGIN;

    private ChargingView chargingView;
    private BatteryView batteryView;
    private View batteryBg;
    private ImageView batteryImage;

    private View rootView;
    private View closeTipView;
    private TextView timeText;
    private TextView dateText;
    private View searchButton;

    private ViewGroup adContainer;
    private AdContainerBase adView;

    /**
     * Set in onDestroy so a late ad callback in onContainerAttached returns at once.
     */
    private boolean destroyed;
    /**
     * Set when a charging update arrives while the screen is off, the device isn't charging or the
     * caller wasn't awake; onResume then posts the delayed refresh once the screen is on.
     */
    private boolean pendingRefresh;

    /**
     * Last clamped level 0..100 (50 until the first reading) and the level at which the current
     * charge run started; a startLevel of -1 means no run is recorded yet.
     */
    private int chargeLevel = 50, startLevel = -1;
    /**
     * Wall-clock milliseconds for the start of the charge run and for the last level change; their
     * difference gives the charging rate.
     */
    private long startTime, updateTime;
    private TextView levelText, statusText;
    private BroadcastReceiver batteryReceiver;
    /**
     * True when the intent's state is CHARGING or FULL; while false, updateProgress drops the run
     * baseline and hides the status text.
     */
    private boolean charging = false;

    //news info

    private boolean bigAd;
    private View newsInfoRow;

    private View newsPanel;
    private View newsGroup;

    private View newsView1;
    private TextView newsTitle1;
    private TextView newsComments1;
    private TextView newsDate1;
    private ImageView newsImage1;

    private View newsView2;
    private TextView newsTitle2;
    private TextView newsComments2;
    private TextView newsDate2;
    private ImageView newsImage2;

    private View newsView3;
    private TextView newsTitle3;
    private TextView newsComments3;
    private TextView newsDate3;
    private ImageView newsImage3;

    private ImageView refreshButton;

    private ImageView settingsButton;
    /**
     * Layout mode set through setAdType: 0 shows the ad with news, 1 the ad alone, 2 news only; it
     * also picks the showtype label when bindNews has too few items.
     */
    private int adType;
    /**
     * Loaded lazily from ChargingNewsManager or set through setNews; onClick indexes it 0..2, and
     * bindNews only shows those views when the list holds at least three items.
     */
    private List<NewsModel> newsList;

    //book info
    private View bookPanel;
    private View bookView1;
    private View bookView2;
    private View bookView3;
    /**
     * Guards loadBooks against a second cover request while one is running; it is cleared only
     * from outside, through setBooksLoading.
     */
    private boolean booksLoading;
    private List<Book> bookList;
    /**
     * Id returned by the cover group request; onDestroy cancels it.
     */
    private int bookRequestId;

    /**
     * Null until applyConfig runs; updateProgress and updateTemperatureText read its overheat
     * threshold, so neither may run before the config arrives.
     */
    private ChargingConfigModel chargingConfig;

    private View guideView;
    /**
     * Guide variant: 0 uses the first guide layout, 1 the overheat text and 2 the full-charge
     * text; applyIntent rotates it.
     */
    private int guideType;
    private View leftButton;
    private View rightButton;

    /**
     * Set through setContentReady after the ad timeout has shown news; a later ad then reloads
     * news for its layout, and a null ad result shows nothing more.
     */
    private boolean adPending;
    /**
     * Guards requestNewsConfig so one news config request runs at a time; cleared through
     * setAdLoading.
     */
    private boolean adLoading;

    //增加默认充电显示类型
    private String chargeType = "charging";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent theme is applied before setContentView so the inflated layout uses it.
        this.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        this.setContentView(R.layout.charging_protect_activity);
        // These flags let the window appear over the keyguard, dismiss a keyguard that isn't
        // secure, and cover the status bar.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        Drawable wallpaperDrawable = null;
        // Reading the wallpaper can throw; a failure leaves the drawable null, and the check below
        // falls back to black.
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
            wallpaperDrawable = wallpaperManager.getDrawable();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The ad SDK context and download delegate are set before applyIntent, because the
        // charging path can load ads afterwards.
        AppContextHolder.init(this.getApplicationContext(), ScreenUtils.debug, NewsSdkManager.getSdkConfig());
        AppContextHolder.setDownloadDelegate(DownloadAdDelegate.getInstance());
        // The L50u model also gets the black background instead of the wallpaper.
        if (wallpaperDrawable == null || Build.MODEL.equalsIgnoreCase("L50u")) {
            wallpaperDrawable = new ColorDrawable(Color.BLACK);
        }

        ((ImageView) findViewById(R.id.fullscreen_img)).setImageDrawable(wallpaperDrawable);

        if (DisplayUtils.isImmersiveSupported()) {
            DisplayUtils.setImmersive(this, true);
        }

        // create is true here and false from onNewIntent, and it is passed on to the charging
        // task.
        applyIntent(getIntent(), true);

        // Paired with removeStickyBroadcast in onDestroy, so the sticky intent exists only while
        // this screen lives.
        this.sendStickyBroadcast(new Intent("push_lock_screen_activity_dismiss"));

        // Paired with setChargingScreenShowing(false) in onDestroy.
        AppSettings.getInstance().setChargingScreenShowing(true);

        NewsSdkManager.onActivityResume(this);

        active = true;
    }

    /**
     * Chooses between the charging UI and the guide. The charging path only starts the config
     * request, and the views are built later. The guide path unregisters the battery receiver, may
     * rotate to the next guide type, tracks the popup, and inflates the guide while hiding any
     * charging root view.
     */
    private void applyIntent(Intent intent, boolean create) {
        boolean inForeground = IntentUtils.getBooleanExtra(intent, "in_foreground", false);
        if (inForeground) {
            ForegroundHelper.notifyForeground();
        }
        // A missing ui_type, or a guide the user already accepted, forces the charging UI and
        // writes it back to getIntent(); both callers make getIntent() the same object as intent,
        // so later reads of the extra agree.
        chargeType = intent.getStringExtra("ui_type");
        if (TextUtils.isEmpty(chargeType) || AppSettings.getInstance().isChargingGuideAccepted()) {
            getIntent().putExtra("ui_type", "charging");
            chargeType = "charging";
        }
        if ("charging".equals(chargeType)) {
            // The ChargingProtectTask receives the intent and the create flag, and it is handed to
            // the request as its JsonResponseHandler.
            ChargingConfigModel.request((JsonResponseHandler) new ChargingProtectTask(this, intent, create).onMainThread());
        } else if ("charging_guide".equals(chargeType)) {
            unregisterReceivers();
            guideType = AppSettings.getInstance().getChargingGuideType();
            long guideShowTime = AppSettings.getInstance().getChargingGuideShowTime();
            // The guide type advances when none is stored or at least five days (432,000,000 ms)
            // have passed since the last showing: -1 becomes 0, then 0→1→2→0 by the modulo. A new
            // type also drops the old guide view so initGuideView inflates the matching layout.
            if (guideType < 0 || System.currentTimeMillis() - guideShowTime >= 5L * 24L * 60L * 60L * 1000L) {
                //这个是用来显示什么缺陷的
                guideType = (guideType + 1) % 3;
                AppSettings.getInstance().setChargingGuideType(guideType);
                // set the guide view null
                if (guideView != null) {
                    if (guideView.getParent() != null) {
                        ((ViewGroup) guideView.getParent()).removeView(guideView);
                    }
                    guideView = null;
                }
            }

            // Types 1 and 2 map to OVERHEAT and FULLCHARGE for statistics, and 0 or any other
            // value stays GUIDE; onClick repeats the same mapping.
            ChargeNoticeType ct = ChargeNoticeType.GUIDE;
            if (guideType == 1) {
                ct = ChargeNoticeType.OVERHEAT;
            } else if (guideType == 2) {
                ct = ChargeNoticeType.FULLCHARGE;
            }
            ChargeStats.trackGuidePopup(ct);
            // Stamped on every guide showing, so the five-day rotation counts from the latest one.
            AppSettings.getInstance().setChargingGuideShowTime(System.currentTimeMillis());
            initGuideView();
            // Hides an existing charging page, as when onNewIntent switches a running screen to
            // the guide.
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates the guide only when none exists, so a repeated showing of the same type reuses the
     * view. Both layouts expose left and right buttons, and onClick treats right as accept and
     * left as cancel.
     */
    private void initGuideView() {
        if (guideView == null) {
            if (guideType == 0) {
                guideView = LayoutInflater.from(this).inflate(R.layout.charging_leak_guide_activity, null);
                leftButton = guideView.findViewById(R.id.left_button);
                rightButton = guideView.findViewById(R.id.right_button);
            } else {
                guideView = LayoutInflater.from(this).inflate(R.layout.charging_leak_guide_activity_2, null);
                leftButton = guideView.findViewById(R.id.left_button);
                rightButton = guideView.findViewById(R.id.right_button);
                String info = null;
                if (guideType == 2) {
                    ((ImageView) rightButton).setImageDrawable(getResources().getDrawable(R.drawable.charging_guide_full_img));
                    // The time to full assumes 3 hours for 0..100 percent. With charging_pos 50,
                    // the residue is 0.5, and 0.5 × 10,800,000 = 5,400,000 ms, shown as 1小时30分钟. A
                    // level of 100 is capped to 99, giving a residue near 0.01 and about 108,000
                    // ms, shown as 1分钟.
                    int pos = getIntent().getIntExtra("charging_pos", 50);
                    int temp = Math.min(99, pos);
                    float residue = 1.0f - temp / 100.0f;
                    String time = formatDuration((int) (residue * (3L * 60L * 60L * 1000L)));
                    info = String.format(getResources().getString(R.string.charging_guide_full_text),
                            time);
                    TextView textView = (TextView) guideView.findViewById(R.id.text_lable_1);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(StringUtils.colorSpan(Color.parseColor("#fb7264"), info, time));
                } else {
                    ((ImageView) rightButton).setImageDrawable(getResources().getDrawable(R.drawable.cyb_loading_big));
                    // The extra defaults to 250 and uses integer division, so 250 shows 25 and 389
                    // shows 38.
                    int temperature = getIntent().getIntExtra(
                            "temperature", 250) / 10;
                    info = String.format(getResources().getString(
                            R.string.charging_guide_overheat_text), String.valueOf(temperature));
                    TextView textView = (TextView) guideView.findViewById(R.id.text_lable_2);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(info);
                }
            }
            leftButton.setOnClickListener(this);
            rightButton.setOnClickListener(this);
            ((ViewGroup) findViewById(R.id.center_layout)).addView(guideView);
        }
    }

    private void initChargingView() {

        if (viewPager == null) {
            viewPager = new ChargingViewPager(ChargingProtectActivity.this);
            pageViews = new ArrayList<View>();

            viewPager.setAdapter(pagerAdapter);
            // The translucent black #99000000 over the wallpaper image darkens every page.
            viewPager.setBackgroundColor(Color.parseColor("#99000000"));
            ((ViewGroup) findViewById(R.id.center_layout)).addView(viewPager);
            viewPager.setSideListener(new ChargingUnlockListener(this));
        }
        if (rootView == null) {
            rootView = LayoutInflater.from(this).inflate(R.layout.charging_protect_model_main_activity, null);
            closeTipView = rootView.findViewById(R.id.cyb_battery_closetip);
            newsGroup = rootView.findViewById(R.id.cyb_news_group);

            // The close tip and search button start hidden; onContainerAttached shows them once
            // the ad or news result arrives.
            closeTipView.setVisibility(View.GONE);
            timeText = (TextView) rootView.findViewById(R.id.text_time);
            dateText = (TextView) rootView.findViewById(R.id.text_date);
            searchButton = rootView.findViewById(R.id.cyb_search_button);
            searchButton.setVisibility(View.GONE);

            adContainer = (ViewGroup) rootView.findViewById(R.id.ad_container);

            batteryBg = rootView.findViewById(R.id.cyb_battery_bg);
            batteryImage = (ImageView) rootView.findViewById(R.id.cyb_battery_img);

            levelText = (TextView) rootView.findViewById(R.id.cyb_battery_level);
            statusText = (TextView) rootView.findViewById(R.id.cyb_battery_status);
            newsInfoRow = rootView.findViewById(R.id.news_info_row);

            settingsButton = (ImageView) rootView.findViewById(R.id.cyb_settings_button);

            settingsButton.setOnClickListener(this);
            searchButton.setOnClickListener(this);
            newsView1 = rootView.findViewById(R.id.news_first_view);
            newsView2 = rootView.findViewById(R.id.news_second_view);
            newsView3 = rootView.findViewById(R.id.news_third_view);

            newsView1.setOnClickListener(this);
            newsView2.setOnClickListener(this);
            newsView3.setOnClickListener(this);

            newsPanel = rootView.findViewById(R.id.news_panel);
            newsTitle1 = (TextView) rootView.findViewById(R.id.news_first_title);
            newsTitle2 = (TextView) rootView.findViewById(R.id.news_second_title);
            newsTitle3 = (TextView) rootView.findViewById(R.id.news_third_title);

            newsComments1 = (TextView) rootView.findViewById(R.id.news_first_comment);
            newsComments2 = (TextView) rootView.findViewById(R.id.news_second_comment);
            newsComments3 = (TextView) rootView.findViewById(R.id.news_third_comment);

            newsDate1 = (TextView) rootView.findViewById(R.id.news_first_date);
            newsDate2 = (TextView) rootView.findViewById(R.id.news_second_date);
            newsDate3 = (TextView) rootView.findViewById(R.id.news_third_date);

            newsImage1 = (ImageView) rootView.findViewById(R.id.news_first_image);
            newsImage2 = (ImageView) rootView.findViewById(R.id.news_second_image);
            newsImage3 = (ImageView) rootView.findViewById(R.id.news_third_image);

            batteryView = (BatteryView) rootView.findViewById(R.id.cyb_battery);
            chargingView = (ChargingView) rootView.findViewById(R.id.cyb_charging);
            // The battery view drives the bubble view, background, bottom light and battery image
            // itself, so they are handed over before any progress update reaches it.
            batteryView.setBubble(chargingView);
            batteryView.setBatteryBg(batteryBg);
            batteryView.setBottomLight(rootView.findViewById(R.id.cyb_battery_bottom_light));
            batteryView.setBatteryImg(batteryImage);
            refreshButton = (ImageView) rootView.findViewById(R.id.cyb_refresh_button);
            refreshButton.setOnClickListener(this);

            bookPanel = rootView.findViewById(R.id.book_panel);
            // Books stay hidden unless the book flow shows them; loadBooks hides the panel
            // whenever it lacks three covers.
            bookPanel.setVisibility(View.GONE);
            bookView1 = rootView.findViewById(R.id.book_first_view);
            bookView2 = rootView.findViewById(R.id.book_second_view);
            bookView3 = rootView.findViewById(R.id.book_third_view);

            bookView1.setOnClickListener(this);
            bookView2.setOnClickListener(this);
            bookView3.setOnClickListener(this);

            // 添加手势监听
            rootView.setOnTouchListener(touchListener);
            // Clickable children consume their own touch events, so each one gets the shared
            // listener as well as the root.
            closeTipView.setOnTouchListener(touchListener);
            newsGroup.setOnTouchListener(touchListener);
            searchButton.setOnTouchListener(touchListener);
            adContainer.setOnTouchListener(touchListener);
            newsView1.setOnTouchListener(touchListener);
            newsView2.setOnTouchListener(touchListener);
            newsView3.setOnTouchListener(touchListener);
            // Index 0 keeps the charging page first in the pager.
            pageViews.add(0, rootView);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    // Formats a duration in milliseconds as hours and minutes, clamped to 1 minute .. 8 hours
    private String formatDuration(int delta) {
        int deviation = 60 * 1000;
        // For example, 5,400,000 ms gives h = 1 and m = 30, so 1小时30分钟. 30,000 ms is raised to
        // 60,000 and gives 1分钟, and 36,000,000 ms is capped at 28,800,000 and gives 8小时. Seconds
        // are dropped, and a zero part is left out, so whole hours print without minutes.
        int duration = Math.max(deviation, Math.min(delta, 8 * 60 * deviation));
        int h = duration / (60 * deviation);
        int m = (duration % (60 * deviation)) / deviation;
        StringBuffer buffer = new StringBuffer();
        if (h > 0) {
            buffer.append(h).append("小时");
        }
        if (m > 0) {
            buffer.append(m).append("分钟");
        }
        return buffer.toString();
    }

    /**
     * Applies a charging broadcast or launch intent to the charging page, and does nothing while
     * the page is missing or hidden, as in guide mode. It refreshes the clock and reads state,
     * level, start level and times from the extras. After updating progress, it either defers the
     * animation refresh or posts it after 200 ms, records the trigger source, and requests the
     * config again with the action code.
     */
    private void handleChargingIntent(Intent intent, boolean awake) {
        if (rootView == null || rootView.getVisibility() != View.VISIBLE) {
            return;
        }

        if (intent == null) {
            return;
        }

        updateTimeText();

        int state = intent.getIntExtra("charging_state", BatteryManager.BATTERY_STATUS_UNKNOWN);
        // FULL also counts as charging, so a full battery still on the charger keeps the charging
        // layout.
        charging = (state == BatteryManager.BATTERY_STATUS_CHARGING
                || state == BatteryManager.BATTERY_STATUS_FULL);
        int action = intent.getIntExtra("action_from", -1);
        int pos = intent.getIntExtra("charging_pos", -1);
        // These extras replace the stored run each time; a missing start level (-1) makes
        // updateProgress start a new run at the current level.
        startLevel = intent.getIntExtra("charging_startPos", -1);
        startTime = intent.getLongExtra("charging_startTime", 0);
        updateTime = intent.getLongExtra("charging_updateTime", 0);

        // A level of 0 or a missing extra (-1) keeps the previous chargeLevel rather than showing
        // an empty battery.
        if (pos > 0) {
            updateProgress(pos);
        } else {
            updateProgress(chargeLevel);
        }

        // The refresh runnable is posted only when awake, charging and with the screen on;
        // otherwise pendingRefresh leaves it to onResume.
        if (!awake || !charging || !isScreenOn()) {
            pendingRefresh = true;
        } else if (handler != null) {
            handler.postDelayed(new ChargingRefreshRunnable(this), 200);
        }

        switch (action) {
            case 0:
                triggerSource = PowerEventType.PLUGIN;
                break;

            case 1:
                triggerSource = PowerEventType.PLUGOUT;
                break;

            case 2:
                triggerSource = PowerEventType.LIGHT;
                break;

            default:
                break;
        }

        // The callback receives the raw action code, including -1 when the extra is absent.
        ChargingConfigModel.request((JsonResponseHandler) new ChargingConfigCallback(this, action).onMainThread());
    }

    /**
     * Writes the HH:mm clock, and the Chinese weekday name, three spaces and the MM/dd date;
     * skipped while the page is missing or hidden.
     */
    private void updateTimeText() {
        if (rootView == null || rootView.getVisibility() != View.VISIBLE) {
            return;
        }

        final String date = new SimpleDateFormat("MM/dd").format(new Date());
        final String time = new SimpleDateFormat("HH:mm").format(new Date());

        // 设置时间
        timeText.setText(time);

        // 设置日期
        String week = ShareUtils.getChineseWeekdayName();
        dateText.setText(week + "   " + date);
    }

    // 根据电量更新充电进度
    private void updateProgress(int progress) {
        // Clamps the level to 0..100, so 120 becomes 100 and -5 becomes 0. updateTime moves only
        // when the level changes or was never set, so it marks the last level change rather than
        // the last broadcast. Needs chargingConfig and the views from initChargingView.
        progress = Math.min(100, Math.max(0, progress));
        if (chargeLevel != progress || updateTime == 0) {
            chargeLevel = progress;
            updateTime = System.currentTimeMillis();
        }

        // update temperature text
        updateTemperatureText();

        boolean overheat = false;
        // When overheated, markOverheatReminded is called directly if the screen is on. Otherwise
        // the alarm plays only if ChargingNewsManager allows it and the stored overheat flag is
        // unset, and a played alarm sets both and is tracked.
        if (temperature >= chargingConfig.getOverheatThreshold()) {// 过热
            statusText.setText(getString(R.string.charging_overheat));
            statusText.setTextColor(Color.parseColor("#E75A00"));
            if (isScreenOn()) {
                ChargingNewsManager.getInstance().markOverheatReminded();
            }
            if (ChargingNewsManager.getInstance().shouldRemindOverheat() && !AppSettings.getInstance().isOverheatReminded()) {
                // false skips DateKeyUtil's time-range check, so the overheat alarm is never held
                // back by it.
                overheat = playAlarmAndWake(false);
                if (overheat) {
                    ChargingNewsManager.getInstance().markOverheatReminded();
                    AppSettings.getInstance().setOverheatReminded(true);
                    ChargeStats.trackRemindOverheat();
                }
            }
        } else {
            statusText.setTextColor(Color.parseColor("#B3FFFFFF"));
        }

        if (charging) {
            statusText.setVisibility(View.VISIBLE);
            newsInfoRow.setVisibility(View.VISIBLE);

            // First charging update of a run: the current level and current time become the
            // baseline for the estimate.
            if (startLevel < 0) {
                startLevel = chargeLevel;
                startTime = System.currentTimeMillis();
            }

            // The time to full extrapolates the rate since the baseline. For example, 40 → 50
            // percent in 600,000 ms is 60,000 ms per percent, and × 50 remaining percent =
            // 3,000,000 ms. That is capped at 3 hours scaled by the missing share (0.5 ×
            // 10,800,000 = 5,400,000) and raised to at least 60,000 ms, so it shows 50分钟.
            int deltaLevel = chargeLevel - startLevel;
            if (deltaLevel > 0) {
                long deltaTime = updateTime - startTime;
                int remainMilliSeconds = Math.round((float) deltaTime / deltaLevel * (100 - chargeLevel));
                remainMilliSeconds = (int) Math.max(60 * 1000.0f, Math.min(remainMilliSeconds,
                        3.0f * 60 * 60 * 1000f * (1.0f - (float) chargeLevel / (float) 100)));
                if (temperature >= chargingConfig.getOverheatThreshold()) {// 过热
                    statusText.setText(getString(R.string.charging_overheat));
                } else {
                    statusText.setText(getString(R.string.charging_full_in, formatDuration(remainMilliSeconds)));
                }
            } else {
                // With no gain since the baseline there is no rate yet, so a fixed string stands
                // in for the estimate.
                if (temperature >= chargingConfig.getOverheatThreshold()) {// 过热
                    statusText.setText(getString(R.string.charging_overheat));
                } else {
                    statusText.setText(getString(R.string.charging_full_in_small));
                }
            }

            // At 100 percent, the full text and the normal color replace any estimate or overheat
            // text. The full-charge alarm is skipped if the overheat alarm played in this same
            // update.
            if (chargeLevel == 100) {
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.charging_full));
                statusText.setTextColor(Color.parseColor("#B3FFFFFF"));
                if (!overheat) {
                    if (isScreenOn()) {
                        ChargingNewsManager.getInstance().markFullChargeReminded();
                    }
                    // true applies DateKeyUtil's time-range check, so this alarm can be held back
                    // by it; a false result leaves the reminder unmarked for the next update.
                    if (ChargingNewsManager.getInstance().shouldRemindFullCharge() && playAlarmAndWake(true)) {
                        ChargingNewsManager.getInstance().markFullChargeReminded();
                        ChargeStats.trackRemindFullcharge();
                    }
                }
            } else {
                // Below 100 percent, a filled battery only needs its wave running; otherwise the
                // enter animation plays, but only with the screen on.
                if (batteryView.isFilled()) {
                    if (!batteryView.isRunning()) {
                        batteryView.startWaveAnimation();
                    }
                } else {
                    if (isScreenOn()) {
                        updateBatteryAnim();
                    }
                }
            }
        } else { // 没有充电
            // Unplugged: the run baseline is dropped so the next charge starts a fresh estimate.
            startLevel = -1;

            newsInfoRow.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);

            batteryView.stopWaveAnimation();
            batteryView.fillBattery(chargeLevel, batteryBg);
        }

        // Level bands set the battery state passed with the charging flag: below 20 gives 2,
        // 20..49 gives 1, 50..99 gives 0, and 100 sets none. For example, 35 percent gives state
        // 1.
        if (chargeLevel < 20) {
            if (charging && !batteryView.isRunning()) {
                batteryView.startWaveAnimation();
            } else if (batteryView.isRunning()) {
                batteryView.startWaveAnimation();
            }
            batteryView.setChargeState(2, charging);
        } else if (chargeLevel >= 20 && chargeLevel < 50) {
            batteryView.setChargeState(1, charging);
        } else if (chargeLevel >= 50 && chargeLevel < 100) {
            batteryView.setChargeState(0, charging);
        }

        // At 100 the battery resets and the bubbles stop; from 20 upward the wave simply follows
        // the charging flag.
        if (chargeLevel == 100) {
            batteryView.reset();
            chargingView.stopCharging();
        } else if (chargeLevel >= 20) {
            if (charging) {
                if (!batteryView.isRunning()) {
                    batteryView.startWaveAnimation();
                }
            } else {
                if (batteryView.isRunning()) {
                    batteryView.stopWaveAnimation();
                }
            }
        }

        // Progress is pushed last, after the state and animation changes above.
        batteryView.setProgress(chargeLevel);
    }

    /**
     * Draws the level text in one of two modes chosen by its tag: a Boolean false tag shows the
     * temperature, and any other tag, including none, shows the percentage. Temperature is orange
     * at or above the overheat threshold and green below it. Integer division means 365 shows 36℃,
     * and a level of 85 shows 85%.
     */
    private void updateTemperatureText() {
        if (levelText != null) {
            if (levelText.getTag() instanceof Boolean
                    && !(Boolean) levelText.getTag()) {
                final int textColor;
                final int colorNum;

                if (temperature >= chargingConfig.getOverheatThreshold()) {
                    // red
                    textColor = Color.parseColor("#E75A00");
                    colorNum = Color.parseColor("#B3E75A00");
                } else {
                    // green
                    textColor = Color.parseColor("#6ACD28");
                    colorNum = Color.parseColor("#B36ACD28");
                }

                final String celsius = "℃";
                final int fontSize = DensityUtils.dip2px(this, 18.0f);
                levelText.setText(StringUtils.sizeSpan(fontSize, String.valueOf(temperature / 10) + celsius,
                        celsius, colorNum));
                if (temperature >= chargingConfig.getOverheatThreshold()) {
                    levelText.setTextColor(textColor);
                } else {
                    levelText.setTextColor(textColor);
                }
            } else {
                levelText.setTextColor(Color.WHITE);
                final String percent = "%";
                final int fontSize = DensityUtils.dip2px(this, 18.0f);
                levelText.setText(StringUtils.sizeSpan(fontSize, String.valueOf(chargeLevel) + percent,
                        percent, Color.parseColor("#B3FFFFFF")));
            }
        }
    }

    /**
     * Returns false when the power service is missing or the call throws, so callers then defer
     * their screen-dependent work.
     */
    private boolean isScreenOn() {
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        try {
            if (pm != null) {
                return pm.isScreenOn();
            }
        } catch (Throwable ex) {
            AppLogger.error("ChargingProtectActivity", ex.getMessage());
        }

        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the start-charging action is handled. setIntent comes first because applyIntent and
        // initGuideView read extras through getIntent().
        if ("action.qihoobrowser.START_CHARGING_ACTIVITY".equals(intent.getAction())) {
            setIntent(intent);
            applyIntent(intent, false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Message 1 is queued 3 s after each start unless already queued, and onStop removes it,
        // so it fires only while the screen is started. Before registerReceivers there is no
        // handler and nothing is queued.
        if (handler != null && !handler.hasMessages(1)) {
            final int delay = 3 * 1000;
            handler.sendMessageDelayed((handler.obtainMessage(1)), delay);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;

        // Clearing pendingJump before the request makes the deferred ad load run once per pending
        // jump.
        if ("charging".equals(chargeType) && pendingJump && isScreenOn()
                && ChargingNewsManager.getInstance().getLastTriggerSource() == triggerSource) {
            pendingJump = false;
            requestAdConfig();
        }

        // The deferred battery refresh runs 200 ms after resume once the screen is on, unless the
        // battery is already filled; batteryView must exist by then, which initChargingView
        // ensures.
        if (pendingRefresh && isScreenOn() && !batteryView.isFilled()) {
            pendingRefresh = false;
            if (handler != null) {
                final int delay = 200;
                handler.postDelayed(new ChargingDelayedRefreshRunnable(this), delay);
            }
        }

        NewsSdkManager.onActivityResume(this);
    }

    /**
     * Picks the animation for the current state. While charging, an unfilled battery plays the
     * enter animation below 100 or resets at 100, and a filled one restarts the wave. While not
     * charging, it fills to the level and stops the bubbles below 20 or at 100.
     */
    private void updateBatteryAnim() {
        if (charging) {
            batteryView.setProgress(chargeLevel);
            if (!batteryView.isFilled()) {
                if (chargeLevel < 100) {
                    batteryView.playEnterAnimation(batteryBg, new ChargingSwipeListener(this));
                } else {
                    batteryView.reset();
                    chargingView.stopCharging();
                }
            } else {
                batteryView.startWaveAnimation();
            }
        } else {
            batteryView.fillBattery(chargeLevel, batteryBg);
            if (chargeLevel < 20 || chargeLevel == 100) {
                chargingView.stopCharging();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        resumed = false;

    }

    @Override
    protected void onStop() {
        super.onStop();

        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A null token removes every queued callback and message, so no refresh, timeout or
        // runnable touches views after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // Nulling batteryView after stopping its wave makes isPageReady report false from here on.
        if (batteryView != null) {
            batteryView.stopWaveAnimation();
            batteryView = null;
        }

        destroyAdView();
        // Uses the id stored by loadBooks, which stays 0 if no cover request was made.
        CacheRequestHelper.cancelById(bookRequestId);

        chargingView = null;
        // destroyed makes any late onContainerAttached return at once.
        destroyed = true;

        unregisterReceivers();

        // Errors from removing the sticky broadcast are ignored so the remaining teardown still
        // runs.
        try {
            this.removeStickyBroadcast(new Intent("push_lock_screen_activity_dismiss"));
        } catch (Exception e) {
            // ignore
        }
        AppSettings.getInstance().setChargingScreenShowing(false);

        active = false;
    }

    @Override
    public void finish() {
        super.finish();

        // Replaces the exit animation with a fade-out on every finish path, including clicks and
        // ad jumps.
        this.overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        // Every branch except refresh and the guide's accept button ends with finish(), including
        // clicks on unknown views. News views need newsList, and their tag is the showManner set
        // by bindNews: tag 21 is tracked as the aggregated news action, and any other tag as a
        // normal screen action.
        if (searchButton == v) {
            HashMap<String, String> statisticsEventMap = new HashMap<String, String>();
            statisticsEventMap.put("source", triggerSource.toString());
            statisticsEventMap.put("action", "search");
            StatisticsUtil.trackEvent(this, "charge_screen_action", statisticsEventMap);
            Intent intent = new Intent();
            intent.setClassName(this.getApplicationContext(), this.getTargetClassName());
            intent.setAction("open_search_page");
            startActivity(intent);
            finish();
        } else if (newsList != null && newsView1 == v) {
            Object tag = newsView1.getTag();
            if (tag != null && tag instanceof Integer && (Integer) tag == 21) {
                HashMap<String, String> statisticsEventMap = new HashMap<String, String>();
                statisticsEventMap.put("source", triggerSource.toString());
                statisticsEventMap.put("action", "news_tianchuang");
                StatisticsUtil.trackEvent(AppContext.context, "charge_screen_action", statisticsEventMap);
            } else {
                ChargeStats.trackScreenAction(triggerSource, adType, bigAd, true);
            }
            // Sends the click report first, then opens the article page.
            openNewsItem(newsList.get(0));
            // A null item gives an empty url for the page.
            String newsUrl = newsList.get(0) != null ? newsList.get(0).u : "";
            openNewsPage(newsUrl);
            finish();
        } else if (newsList != null && newsView2 == v) {
            Object tag = newsView2.getTag();
            if (tag != null && tag instanceof Integer && (Integer) tag == 21) {
                HashMap<String, String> statisticsEventMap = new HashMap<String, String>();
                statisticsEventMap.put("source", triggerSource.toString());
                statisticsEventMap.put("action", "news_tianchuang");
                StatisticsUtil.trackEvent(AppContext.context, "charge_screen_action", statisticsEventMap);
            } else {
                ChargeStats.trackScreenAction(triggerSource, adType, bigAd, true);
            }
            openNewsItem(newsList.get(1));
            String newsUrl = newsList.get(1) != null ? newsList.get(1).u : "";
            openNewsPage(newsUrl);
            finish();
        } else if (newsList != null && newsView3 == v) {
            Object tag = newsView3.getTag();
            if (tag != null && tag instanceof Integer && (Integer) tag == 21) {
                HashMap<String, String> statisticsEventMap = new HashMap<String, String>();
                statisticsEventMap.put("source", triggerSource.toString());
                statisticsEventMap.put("action", "news_tianchuang");
                StatisticsUtil.trackEvent(AppContext.context, "charge_screen_action", statisticsEventMap);
            } else {
                ChargeStats.trackScreenAction(triggerSource, adType, bigAd, true);
            }
            openNewsItem(newsList.get(2));
            String newsUrl = newsList.get(2) != null ? newsList.get(2).u : "";
            openNewsPage(newsUrl);
            finish();
        } else if (v == rightButton) {
            ChargeNoticeType ct = ChargeNoticeType.GUIDE;
            if (guideType == 1) {
                ct = ChargeNoticeType.OVERHEAT;
            } else if (guideType == 2) {
                ct = ChargeNoticeType.FULLCHARGE;
            }
            ChargeStats.trackGuideOk(ct);
            // The accepted flag makes every later applyIntent choose the charging UI; the current
            // intent is then reapplied as a fresh launch.
            AppSettings.getInstance().setChargingGuideAccepted(true);
            getIntent().putExtra("ui_type", "charging");
            applyIntent(getIntent(), true);
        } else if (v == leftButton) {
            ChargeNoticeType ct = ChargeNoticeType.GUIDE;
            if (guideType == 1) {
                ct = ChargeNoticeType.OVERHEAT;
            } else if (guideType == 2) {
                ct = ChargeNoticeType.FULLCHARGE;
            }
            ChargeStats.trackGuideCancel(ct);
            finish();
        } else if (v == settingsButton) {
            HashMap<String, String> statisticsEventMap = new HashMap<String, String>();
            statisticsEventMap.put("source", triggerSource.toString());
            statisticsEventMap.put("action", "settings");
            StatisticsUtil.trackEvent(AppContext.context, "charge_screen_action", statisticsEventMap);
            Intent intent = new Intent();
            intent.setClassName(this.getApplicationContext(), this.getTargetClassName());
            intent.setAction("charging_protect_setting_action");
            startActivity(intent);
            finish();
        } else if (v == refreshButton) {
            // Requests a new charging model and leaves the screen open.
            ChargingProtectModel.request((JsonResponseHandler) new ChargingAdLoadCallback(ChargingProtectActivity.this).onMainThread());
        } else if (v == bookView1) {
            // A book opens only when exactly three are loaded, as loadBooks requires; the screen
            // finishes either way, and Left_1..Left_3 name the slot in statistics.
            if (bookList != null && bookList.size() == 3) {
                BrowserHelper.openUrlInBrowser(AppContext.context, bookList.get(0).getPluginUrl(), true);
                ChargeNovelStats.trackClick(AppContext.context, bookList.get(0).getName(), "Left_1", triggerSource);
            }
            finish();
        } else if (v == bookView2) {
            if (bookList != null && bookList.size() == 3) {
                BrowserHelper.openUrlInBrowser(AppContext.context, bookList.get(1).getPluginUrl(), true);
                ChargeNovelStats.trackClick(AppContext.context, bookList.get(1).getName(), "Left_2", triggerSource);
            }
            finish();
        } else if (v == bookView3) {
            if (bookList != null && bookList.size() == 3) {
                BrowserHelper.openUrlInBrowser(AppContext.context, bookList.get(2).getPluginUrl(), true);
                ChargeNovelStats.trackClick(AppContext.context, bookList.get(2).getName(), "Left_3", triggerSource);
            }
            finish();
        } else {
            finish();
        }
    }

    /**
     * Plays the default notification sound, turns the screen on and vibrates. With checkTime set,
     * it returns false and does nothing when DateKeyUtil.isInTimeRange(23, 10) is true. Otherwise
     * it returns true, even if one of the steps throws, because errors are ignored.
     */
    public boolean playAlarmAndWake(final boolean checkTime) {
        if (checkTime && DateKeyUtil.isInTimeRange(23, 10)) {
            return false;
        }
        try {
            Uri uri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION);
            Ringtone rt = RingtoneManager.getRingtone(this, uri);
            rt.play();
            PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire; releasing at once lets the
            // normal screen timeout apply afterwards.
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            wakeLock.acquire();
            wakeLock.release();
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern waits 200 ms, vibrates 400, pauses 200 and vibrates 400; -1 means it
            // doesn't repeat.
            long[] pattern = {200, 400, 200, 400};
            vibrator.vibrate(pattern, -1);
        } catch (Exception e) {
            // ignore
        }

        return true;
    }

    @Override
    public boolean onHandleClickAndJump(AdContainerBase adContainer, String name) {
        // Returns true only when this method itself opens the browser; in the other branches the
        // ad template handles the jump, and the screen may finish or stay open.
        boolean handled = false;

        ChargeStats.trackScreenAction(triggerSource, adType, bigAd, false);
        // Feed templates finish when they can't click or when they intercept the name, and
        // download views always finish. Torch templates that intercept finish only if they can't
        // click, and one that doesn't intercept falls through to the generic checks. Any other
        // template finishes when it can click; otherwise the browser opens name in a new tab.
        AdTemplateBase template = adView.getTemplate();
        if (template instanceof CsjFeedAdTemplate) {
            if (!template.canClick() || template.shouldIntercept(name)) {
                finish();
            }
        } else if (template instanceof DownloadAdView) {
            finish();
        } else if (template instanceof TorchTemplate && template.shouldIntercept(name)) {
            if (!template.canClick()) {
                finish();
            }
        } else if (template.canClick()) {
            finish();
        } else {
            Intent intent = new Intent();
            intent.setClassName(this.getApplicationContext(), this.getTargetClassName());
            intent.setAction("com.qihoo.expressbrowser.action.SHORTCUT2");
            intent.putExtra("com.android.browser.application_id", getPackageName());
            intent.putExtra("create_new_tab", true);
            // An empty name opens the browser without a URL.
            if (!TextUtils.isEmpty(name)) {
                intent.setData(Uri.parse(name));
                intent.putExtra("flag_push_url", name);
            }
            startActivity(intent);
            finish();
            handled = true;
        }

        return handled;
    }

    @Override
    public void onClose(AdContainerBase adContainer) {
        // Records the close with the trigger source, then detaches and destroys the current ad.
        HashMap<String, String> statisticsEventMap = new HashMap<String, String>();
        statisticsEventMap.put("source", triggerSource.toString());
        statisticsEventMap.put("action", "closeAd_3");
        StatisticsUtil.trackEvent(AppContext.context, "charge_screen_action", statisticsEventMap);

        removeAdView();
    }

    /**
     * TIME_TICK and SCREEN_ON are delivered only to receivers registered at runtime, so the clock
     * and screen-on updates depend on this registration. The receiver and handler are created once
     * and reused, and the handler runs on the main looper so its callbacks can touch views.
     */
    private void registerReceivers() {
        // register for battery
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryFilter.addAction(Intent.ACTION_TIME_TICK);
        batteryFilter.addAction(Intent.ACTION_SCREEN_ON);
        if (batteryReceiver == null) {
            batteryReceiver = new ChargingStateReceiver(this);
        }

        // A registration error is printed and ignored, and no battery updates arrive in that case.
        try {
            this.registerReceiver(batteryReceiver, batteryFilter);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (handler == null) {
            handler = new ChargingProtectHandler(this, Looper.getMainLooper());
        }
    }

    private void unregisterReceivers() {
        // The field is cleared only after a successful unregister, so a failed call keeps the same
        // receiver for reuse by registerReceivers.
        if (batteryReceiver != null) {
            try {
                this.unregisterReceiver(batteryReceiver);
                batteryReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens url in the browser's news web page with a fixed scene payload: scene and refer scene
     * 9005, subscene 1, and no pull to refresh, return-home or in-view search bar. The target
     * comes from getTargetClassName, and JSON or launch errors are printed and ignored.
     */
    private void openNewsPage(String url) {
        try {
            JSONObject defaultCommData = new JSONObject();
            defaultCommData.put("supportReturnHome", false);
            defaultCommData.put("cleanCacheTime", 0);
            defaultCommData.put("enablePullToRefresh", false);
            defaultCommData.put("rootScene", 0);
            defaultCommData.put("customViewWidth", 0);
            defaultCommData.put("autoRefreshTime", 0);
            defaultCommData.put("isPortal", false);
            defaultCommData.put("enableInviewSearchbar", false);
            defaultCommData.put("stype", "notportal");
            defaultCommData.put("showBottomDivider", false);
            defaultCommData.put("forceIgnorePadding", false);
            defaultCommData.put("rootSubscene", 0);
            defaultCommData.put("scene", 9005);
            defaultCommData.put("subscene", 1);
            defaultCommData.put("referScene", 9005);
            defaultCommData.put("referSubscene", 1);

            Bundle extra = new Bundle();
            extra.putString("extra_key_initial_url", url);
            extra.putString("extra_key_scene_comm_data", defaultCommData.toString());

            // set standard news web page property
            Intent intent = new Intent("com.qihoo.expressbrowser.action.JUMP_NEWS");
            intent.setClassName(this.getApplicationContext(), this.getTargetClassName());
            intent.putExtra("com.android.browser.application_id", this.getPackageName());
            intent.putExtra("ACTION_JUMP_NEWS_TYPE", 100);
            intent.putExtra("S1", "com.qihoo360.newssdk.page.NewsWebViewPage");
            intent.putExtras(extra);
            this.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Routes to the browser activity while its main instance exists and isn't finishing, otherwise
     * to the launcher activity by name.
     */
    public String getTargetClassName() {
        return (AppContext.mainActivity != null && !AppContext.mainActivity.isFinishing())
                ? BrowserActivity.class.getName() : "com.qihoo.expressbrowser.activity.LauncherActivity";
    }

    /**
     * Sends a GET click report through CacheRequestHelper with no callback attached, so the
     * response isn't read here.
     */
    private void openNewsItem(NewsModel myNewsModel) {
        CacheRequestHelper.send(new HttpRequestBuilder().get().
                url(buildNewsUrl(myNewsModel)).build());
    }

    /**
     * Builds the click-report URL from two device values, the app version, the network type, the
     * current time, and the item's ids and link. Both device values start as the default uid and
     * keep it if SdkParams throws; if only the second call throws, the first value is kept. Only
     * the article link is URL-encoded, and a null item returns an empty string.
     */
    private String buildNewsUrl(NewsModel myNewsModel) {
        String url = "";
        if (myNewsModel != null) {
            final String defValue = ScreenUtils.getDefaultUid();
            String suid = defValue;
            String guid = defValue;
            try {
                suid = SdkParams.getDeviceImsi();
                guid = SdkParams.getDeviceMac();
            } catch (Exception e) {
                // ignore
            }

            url = "http://api.news.example/srv/c?uid=" + suid + "&uid2=" + guid + "&uid3=" + defValue + "&version=" + ScreenUtils.getVersion() + "&net=" + NetworkUtils.getNetworkType(this) + "&t=" + String.valueOf(System.currentTimeMillis()) + "&sid=" + myNewsModel.sid + "&a=" + myNewsModel.a + "&c=" + myNewsModel.c + "&source=" + myNewsModel.source + "&url=" + URLEncoder.encode(myNewsModel.u) + "&sign=llq&device=0&stype=notportal&channel=youlike&s=t&style=3&act=click&scene=9005&sub_scene=1&refer_scene=9005&refer_subscene=1&market=def";
        }

        return url;
    }

    /**
     * Restarts the 800 ms timeout as message 2 before asking the ad SDK for a container.
     * onContainerAttached removes that message, so an answer that arrives first stops the timeout.
     * adPending is cleared so a new attempt doesn't act on an earlier timeout, and the trigger
     * source travels in the extras under extra_dotting.
     */
    private void requestAdConfig() {
        if (handler != null) {
            handler.removeMessages(2);
            adPending = false;
            handler.sendEmptyMessageDelayed(2, 800);
        }

        AdSpaceConfig config = new AdSpaceConfig();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("action_from", triggerSource);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        config.extras.put("extra_dotting", jsonObj);
        AppContextHolder.loadAd(this.getApplicationContext(), config, this);
    }

    public boolean isNotAdType2(int type) {
        return adType != 2;
    }

    /**
     * Fills the three news slots and shows them, or hides the news group when fewer than three
     * items exist. Manners 20 and 21 record popup statistics, and -1 records none. The manner
     * becomes each view's tag for onClick. With request true and manner 20, the news config is
     * fetched at most once per day, and books load whenever novels are enabled.
     */
    private void bindNews(List<NewsModel> news, int showManner, boolean request) {
        if (newsView1 == null || newsView2 == null || newsView3 == null) {
            return;
        }

        if (news == null || news.size() < 3) {
            newsView1.setVisibility(View.GONE);
            newsView2.setVisibility(View.GONE);
            newsView3.setVisibility(View.GONE);
            newsGroup.setVisibility(View.GONE);
            HashMap<String, String> statisticsEventMap = new HashMap<String, String>();
            statisticsEventMap.put("source", triggerSource.toString());
            // adType 1 sends the event without a showtype.
            if (adType == 0) {
                statisticsEventMap.put("showtype", "unshown_news_ads");
            } else if (adType == 2) {
                statisticsEventMap.put("showtype", "unshown_news");
            }
            StatisticsUtil.trackEvent(this, "charge_screen_popup", statisticsEventMap);
            return;
        }

        switch (showManner) {
            case 20:
                ChargeStats.trackScreenPopup(triggerSource, 2, false);
                break;
            case 21:
                HashMap<String, String> statisticsEventMap = new HashMap<String, String>();
                statisticsEventMap.put("source", triggerSource.toString());
                statisticsEventMap.put("showtype", "news_tianchuang");
                StatisticsUtil.trackEvent(this, "charge_screen_popup", statisticsEventMap);
                break;
        }

        NewsModel news1 = news.get(0);
        newsTitle1.setText(news1.t);
        String cmtTxt1 = String.format(newsComments1.getContext().getResources().getString(R.string.charging_comment), news1.cmt_num);
        newsComments1.setText(cmtTxt1);
        CharSequence timestamp1 = ShareUtils.formatRelativeTime(newsDate1.getContext(), news1.date);
        newsDate1.setText(timestamp1);

        // The placeholder is set first so an image from an earlier bind doesn't linger while the
        // new one loads. Images are requested at the measured view size, and the callbacks hold
        // the view through a WeakReference so a pending load doesn't keep it alive.
        newsImage1.setImageResource(R.drawable.cyb_loading_small);
        if (!TextUtils.isEmpty(news1.i)) {
            int[] dimen1 = ViewUtils2.measureView(newsImage1);
            WeakReference<ImageView> iv1 = new WeakReference<ImageView>(newsImage1);
            CacheRequestHelper.loadBitmap(new GetRequestBuilder().setUrl(news1.i).setSize(dimen1[0], dimen1[1]).setLifecycle(new VisibilityTracker().withContext(this)).setCallback(new ChargingImageLoadCallback(this, iv1)).build());
        }

        NewsModel news2 = news.get(1);
        newsTitle2.setText(news2.t);
        String cmtTxt2 = String.format(newsComments2.getContext().getResources().getString(R.string.charging_comment), news2.cmt_num);
        newsComments2.setText(cmtTxt2);
        CharSequence timestamp2 = ShareUtils.formatRelativeTime(newsDate2.getContext(), news2.date);
        newsDate2.setText(timestamp2);

        newsImage2.setImageResource(R.drawable.cyb_loading_small);

        if (!TextUtils.isEmpty(news2.i)) {
            int[] dimen2 = ViewUtils2.measureView(newsImage2);
            final WeakReference<ImageView> iv2 = new WeakReference<ImageView>(newsImage2);
            CacheRequestHelper.loadBitmap(new GetRequestBuilder().setUrl(news2.i).setSize(dimen2[0], dimen2[1]).setLifecycle(new VisibilityTracker().withContext(this)).setCallback(new ChargingPageImageCallback(this, iv2)).build());
        }

        NewsModel news3 = news.get(2);
        newsTitle3.setText(news3.t);
        String cmtTxt3 = String.format(newsComments3.getContext().getResources().getString(R.string.charging_comment), news3.cmt_num);
        newsComments3.setText(cmtTxt3);
        CharSequence timestamp3 = ShareUtils.formatRelativeTime(newsDate3.getContext(), news3.date);
        newsDate3.setText(timestamp3);

        newsImage3.setImageResource(R.drawable.cyb_loading_small);

        if (!TextUtils.isEmpty(news3.i)) {
            int[] dimen3 = ViewUtils2.measureView(newsImage3);
            final WeakReference<ImageView> iv3 = new WeakReference<ImageView>(newsImage3);
            CacheRequestHelper.loadBitmap(new GetRequestBuilder().setUrl(news3.i).setSize(dimen3[0], dimen3[1]).setLifecycle(new VisibilityTracker().withContext(this)).setCallback(new ImageLoadCallback2(this, iv3)).build());
        }

        newsView1.setTag(showManner);
        newsView2.setTag(showManner);
        newsView3.setTag(showManner);
        newsView1.setVisibility(View.VISIBLE);
        newsView2.setVisibility(View.VISIBLE);
        newsView3.setVisibility(View.VISIBLE);
        // Showing news hides the book panel; loadBooks below never shows it directly.
        bookPanel.setVisibility(View.GONE);
        // DateUtils.isToday on the stored config time limits this request to once per calendar
        // day.
        if (request && showManner == 20
                && !DateUtils.isToday(AppSettings.getInstance().getNewsConfigTime())) {
            requestNewsConfig();
        }

        if (AppSettings.getInstance().isNovelEnabled()) {
            loadBooks();
        }
    }

    /**
     * Requests the three book covers as one group in RGB_565, which uses 2 bytes per pixel instead
     * of 4. It needs exactly three books, taken from bookList or BookRankManager, each with a
     * non-empty cover URL; otherwise the panel is hidden. booksLoading stays true until cleared
     * from outside, so later calls return early.
     */
    private void loadBooks() {
        if (booksLoading) {
            return;
        }

        if (bookList == null) {
            bookList = BookRankManager.getInstance().getBooks();
        }

        if (bookList == null || bookList.size() != 3) {
            bookPanel.setVisibility(View.GONE);
            booksLoading = false;
            return;
        }

        List<String> urls = new ArrayList<String>();
        for (Book book : bookList) {
            if (!TextUtils.isEmpty(book.getCoverUrl())) {
                urls.add(book.getCoverUrl());
            }
        }

        // A missing cover hides the panel and leaves booksLoading unchanged.
        if (urls.size() != 3) {
            bookPanel.setVisibility(View.GONE);
            return;
        }

        booksLoading = true;
        bookRequestId = CacheRequestHelper.loadBitmapGroup(new UrlListRequestBuilder().setUrls(urls).setBitmapConfig(
                Bitmap.Config.RGB_565).setCallback(new ChargingBookCoverCallback(this)).build());
    }

    /**
     * adLoading stays true until setAdLoading clears it, so repeated binds send one request.
     */
    private void requestNewsConfig() {
        if (!adLoading) {
            adLoading = true;
            ChargingProtectModel.request((JsonResponseHandler) new ChargingModelCallback(this).onMainThread());
        }
    }

    /** Accessors for the handler, runnable and receiver of this screen (package unnamed). */
    public static void showNewsOrAd(ChargingProtectActivity a, boolean isNewsPolymerization, boolean isToday) { a.showNewsOrAd(isNewsPolymerization, isToday); }
    public static void unregisterReceivers(ChargingProtectActivity a) { a.unregisterReceivers(); }
    public static boolean isResumed(ChargingProtectActivity a) { return a.resumed; }

    /**
     * Shows news in place of an ad, taking the list from ChargingNewsManager if none is held.
     * Aggregated news use manner 21 and keep adType, while plain news set adType 2 and use manner
     * 20. isToday becomes bindNews' request flag. Any attached ad is then removed, a redraw is
     * posted after 20 ms, and the event is recorded with the trigger source.
     */
    private void showNewsOrAd(boolean isNewsPolymerization, boolean isToday) {
        if (newsList == null) {
            newsList = ChargingNewsManager.getInstance().getNews();
        }

        if (isNewsPolymerization) {
            bindNews(newsList, 21, isToday);
        } else {
            adType = 2;
            bindNews(newsList, 20, isToday);
        }

        removeAdView();

        postDelayedRefresh();
        ChargingNewsManager.recordEvent(triggerSource);
    }

    @Override
    public void onContainerAttached(AdContainerBase container) {
        // Called by the ad SDK with a container or null. It cancels the 800 ms timeout, resets the
        // news tags to -1, and shows the news group, close tip and search button. adType 2
        // discards the ad and shows news; a null container shows news unless the timeout already
        // did; otherwise the ad is placed, the layout trimmed by adType, and the old ad view
        // replaced.
        if (destroyed) {
            return;
        }

        if (handler != null) {
            handler.removeMessages(2);
            newsView1.setTag(Integer.valueOf(-1));
            newsView2.setTag(Integer.valueOf(-1));
            newsView3.setTag(Integer.valueOf(-1));
        }

        adContainer.setVisibility(View.GONE);
        newsGroup.setVisibility(View.VISIBLE);
        closeTipView.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);

        if (adType == 2) {
            if (container != null) {
                container.onDestroy();
            }
            showNewsOrAd(false, true);
            adPending = false;
        } else {
            if (container == null) {
                // adPending means the timeout already put news on screen, so nothing more is
                // shown.
                if (!adPending) {
                    showNewsOrAd(false, false);
                }
            } else {
                // A big ad hides the second news item below and is passed to statistics and to
                // later screen actions.
                bigAd = container.bigAdView();
                ChargeStats.trackScreenPopup(triggerSource, adType, bigAd);
                switch (adType) {
                    case 0:
                        // After a timeout the news list is reloaded for the ad layout. Manner -1
                        // with request false records no popup statistic and fetches no config.
                        if (newsList == null || adPending) {
                            newsList = ChargingNewsManager.getInstance().getNews();
                        }

                        bindNews(newsList, -1, false);
                        // Layout 0 keeps the ad plus the first news item, and the second as well
                        // unless the ad is big.
                        if (bigAd) {
                            newsView2.setVisibility(View.GONE);
                        }

                        newsView3.setVisibility(View.GONE);
                        bookPanel.setVisibility(View.GONE);
                        refreshButton.setVisibility(View.GONE);
                        break;

                    case 1:
                        searchButton.setVisibility(View.GONE);
                        newsGroup.setVisibility(View.GONE);
                        bookPanel.setVisibility(View.GONE);
                        refreshButton.setVisibility(View.GONE);
                        break;

                    case 2:
                        removeAdView();
                        break;

                    default:
                        break;
                }

                // removeAdView runs before the field is reassigned, so the previous container is
                // detached and destroyed rather than the new one.
                container.setOnTouchListener(touchListener);
                removeAdView();
                adView = container;

                adContainer.addView(adView);
                adContainer.setVisibility(View.VISIBLE);
                adView.setOnActionListener(this);
                ChargingNewsManager.recordEvent(triggerSource);
                postDelayedRefresh();
                // Only in the late-ad case, when news was already shown after the timeout, is the
                // ChargingTopViewRunnable posted.
                if (handler != null && adPending) {
                    final int delay = 400;
                    handler.postDelayed(new ChargingTopViewRunnable(this), delay);
                }
            }

            // Cleared on every path except adType 2, which cleared it above, so the next request
            // starts without a recorded timeout.
            adPending = false;
        }
    }

    /**
     * Destroys the ad view only while it is attached; the adView field is kept, so onDestroy can
     * still reach it through destroyAdView.
     */
    private void removeAdView() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            destroyAdView();
        }
    }

    /**
     * Lets the template run its onAttached hook before the container is destroyed.
     */
    private void destroyAdView() {
        if (adView != null) {
            if (adView.getTemplate() != null) {
                adView.getTemplate().onAttached();
            }
            adView.onDestroy();
        }
    }

    /**
     * The 20 ms delay lets the runnable run after the view changes made in the current pass.
     */
    private void postDelayedRefresh() {
        if (handler != null) {
            handler.postDelayed(new ChargingInvalidateRunnable(this), 20);
        }
    }

    // Accessors for the handler, receiver, runnables and callbacks of this screen (package unnamed).

    public static Handler getHandler(ChargingProtectActivity a) { return a.handler; }
    /**
     * Combines the destroyed flag with isFinishing, so it is true from finish() onward, before
     * onDestroy runs.
     */
    public static boolean isActivityGone(ChargingProtectActivity a) { return a.destroyed || a.isFinishing(); }
    public static List<View> getPages(ChargingProtectActivity a) { return a.pageViews; }
    public static String getChargeType(ChargingProtectActivity a) { return a.chargeType; }
    public static PowerEventType getTriggerSource(ChargingProtectActivity a) { return a.triggerSource; }
    /**
     * Reads the static flag, so the result is the same for every instance.
     */
    public static boolean isActive(ChargingProtectActivity a) { return active; }
    public static View getRootView(ChargingProtectActivity a) { return a.rootView; }
    public static BatteryView getBatteryView(ChargingProtectActivity a) { return a.batteryView; }
    /** The page views take the touches first, so the pager also sees swipes that start on them. */
    public static ChargingViewPager getSwipeDetector(ChargingProtectActivity a) { return a.viewPager; }
    /** The level text, whose Boolean tag the handler flips every 5 s to blink the temperature. */
    public static TextView getBlinkView(ChargingProtectActivity a) { return a.levelText; }
    public static void onBlinkTick(ChargingProtectActivity a) { a.updateTemperatureText(); }

    // The charging page: the ad area is hidden and the news group, close tip and search button are
    // shown when the ad times out (handler message 2) or is not used.
    public static ViewGroup getLoadingView(ChargingProtectActivity a) { return a.adContainer; }
    public static View getNewsLayout(ChargingProtectActivity a) { return a.newsGroup; }
    public static View getBookLayout(ChargingProtectActivity a) { return a.closeTipView; }
    public static View getBottomLayout(ChargingProtectActivity a) { return a.searchButton; }
    /** Set when the ad timed out and news is shown instead. */
    public static void setContentReady(ChargingProtectActivity a, boolean ready) { a.adPending = ready; }

    // Once the charging config arrives: config, views, receivers, then the intent's state.
    public static void applyConfig(ChargingProtectActivity a, ChargingConfigModel config) { a.chargingConfig = config; }
    /**
     * Builds the pager and views only on the first call; later calls find them and add nothing.
     */
    public static void refreshContent(ChargingProtectActivity a) { a.initChargingView(); }
    public static void prepareCharging(ChargingProtectActivity a) { a.registerReceivers(); }
    /**
     * awake false sets pendingRefresh instead of posting the animation refresh.
     */
    public static void applyIntentSettings(ChargingProtectActivity a, Intent intent, boolean awake) { a.handleChargingIntent(intent, awake); }
    public static View getAdLayout(ChargingProtectActivity a) { return a.rootView; }
    public static View getGuideLayout(ChargingProtectActivity a) { return a.guideView; }

    // Battery, time and screen-on broadcasts.
    public static void setTemperature(ChargingProtectActivity a, int temperature) { a.temperature = temperature; }
    /**
     * Stores the flag only; the views change on the next progress update.
     */
    public static void setCharging(ChargingProtectActivity a, boolean charging) { a.charging = charging; }
    /**
     * Goes through updateProgress, so the level is clamped and the whole battery view refreshed;
     * chargingConfig must already be set.
     */
    public static void setChargeLevel(ChargingProtectActivity a, int level) { a.updateProgress(level); }
    public static void refreshTime(ChargingProtectActivity a) { a.updateTimeText(); }
    public static boolean isPendingJump(ChargingProtectActivity a) { return a.pendingJump; }
    public static void setPendingJump(ChargingProtectActivity a, boolean pending) { a.pendingJump = pending; }
    /** The ad request that waited for the screen to turn on. */
    public static void handlePendingJump(ChargingProtectActivity a) { a.requestAdConfig(); }
    /**
     * False before initChargingView has run and again after onDestroy.
     */
    public static boolean isPageReady(ChargingProtectActivity a) { return a.batteryView != null; }
    public static void setScreenOnPending(ChargingProtectActivity a, boolean pending) { a.pendingRefresh = pending; }
    /** Runs the battery animation once the screen is on. */
    public static void checkScreenOn(ChargingProtectActivity a) { a.updateBatteryAnim(); }
    public static boolean isScreenOn(ChargingProtectActivity a) { return a.isScreenOn(); }
    public static int getChargeLevel(ChargingProtectActivity a) { return a.chargeLevel; }
    public static boolean isCharging(ChargingProtectActivity a) { return a.charging; }
    /** The charging bubbles, started once the battery has filled in. */
    public static ChargingView getChargingView(ChargingProtectActivity a) { return a.chargingView; }

    // News, books and the activity icon.
    public static void setAdType(ChargingProtectActivity a, int adType) { a.adType = adType; }
    public static void setNews(ChargingProtectActivity a, List<NewsModel> news) { a.newsList = news; }
    public static void setBooks(ChargingProtectActivity a, List<Book> books) { a.bookList = books; }
    public static List<Book> getBookList(ChargingProtectActivity a) { return a.bookList; }
    public static void setBooksLoading(ChargingProtectActivity a, boolean loading) { a.booksLoading = loading; }
    public static View getBookPanel(ChargingProtectActivity a) { return a.bookPanel; }
    /**
     * Index 0 and 1 pick the first two slots; any other index returns the third.
     */
    public static View getBookView(ChargingProtectActivity a, int index) { return index == 0 ? a.bookView1 : index == 1 ? a.bookView2 : a.bookView3; }
    public static View getNewsView1(ChargingProtectActivity a) { return a.newsView1; }
    /** The activity icon; a click opens the configured activity. */
    public static ImageView getRefreshButton(ChargingProtectActivity a) { return a.refreshButton; }
    public static void setAdLoading(ChargingProtectActivity a, boolean loading) { a.adLoading = loading; }
    public static void postRefresh(ChargingProtectActivity a) { a.postDelayedRefresh(); }
}
