/*
 * Builds a network-diagnosis page that shows the page address, network details, IP analysis
 * values, device state and app version in titled sections, and lets the user open settings or
 * upload the collected data. bindData drives everything: loadData fills the string fields and the
 * upload parameter map, then fresh section views are built from those fields and themed. The
 * analysis rows start with placeholders while a loader is posted to the thread pool, and the
 * static accessors give code holding a page reference access to private fields and rows. A
 * floating tip view shows messages with a slide-in animation and is hidden through delayed tasks
 * on the page's handler.
 */
package com.qihoo.expressbrowser.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.theme.models.ThemeModel;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.HostInfo2;
import unnamed.ResultCallback;
import unnamed.NetStateHandler;
import unnamed.NetStateInfoRow;
import unnamed.NetStateGroup;
import unnamed.NetStateLoader;
import unnamed.NetStateReporter;
import unnamed.NetworkType2;
import unnamed.PageFadeListener;
import unnamed.PageRetryTask;
import unnamed.PageTextUpdater;
import unnamed.PluginLauncher;
import unnamed.ScreenUtils;
import unnamed.StatisticsUtil;
import unnamed.ThemeChangeListener3;
import unnamed.ThemeManager;
import unnamed.ThreadPoolManager;
import unnamed.UploadCallback2;
import unnamed.WeakHandler;

public class NetStatePage extends FrameLayout implements View.OnClickListener,ThemeChangeListener3{
    /**
     * Field initializers run before any constructor body, so these resource strings are ready by
     * the time init calls bindData.
     */
    private final String wifiLabel = getResources().getString(R.string.str_wifi);

    /**
     * Static accessors below read or write private state for code that holds a page reference; the
     * setters return the value they stored.
     */
    public static String getUrl(NetStatePage page) {
        return page.url;
    }

    public static String setAnalysisIp(NetStatePage page, String value) {
        page.analysisIp=value;
        return value;
    }

    /**
     * Delegates to scheduleHide, so a delay of zero or less posts nothing.
     */
    public static void hideAfter(NetStatePage page, long delay, long time) {
        page.scheduleHide(delay, time);
    }

    public static void applyThemeTo(NetStatePage page, boolean night) {
        page.applyTheme(night);
    }

    public static String getDefaultNetValue(NetStatePage page) {
        return page.defaultNetValue;
    }

    public static String setAnalysisIpCount(NetStatePage page, String value) {
        page.analysisIpCount=value;
        return value;
    }

    public static String getAnalysisIp(NetStatePage page) {
        return page.analysisIp;
    }

    public static String encodeParam(NetStatePage page, String text) {
        return page.encode(text);
    }

    public static HashMap getParams(NetStatePage page) {
        return page.params;
    }

    public static String getAnalysisIpCount(NetStatePage page) {
        return page.analysisIpCount;
    }

    public static String getAnalysisIpLabel(NetStatePage page) {
        return page.analysisIpLabel;
    }

    public static NetStateInfoRow getAnalysisIpItem(NetStatePage page) {
        return page.analysisIpItem;
    }

    public static String getAnalysisCountLabel(NetStatePage page) {
        return page.analysisCountLabel;
    }

    public static NetStateInfoRow getAnalysisCountItem(NetStatePage page) {
        return page.analysisCountItem;
    }

    public static WeakHandler getHandler(NetStatePage page) {
        return page.handler;
    }

    public static TextView getTipView(NetStatePage page) {
        return page.tipView;
    }

    public static long getLastShowTime(NetStatePage page) {
        return page.lastShowTime;
    }

    public static String getDeviceTextLabel(NetStatePage page) {
        return page.deviceTextLabel;
    }


    public static boolean isNightMode(NetStatePage page) {
        return page.nightMode;
    }

    public static String getUploadingHint(NetStatePage page) {
        return page.uploadingHint;
    }

    private final String unknownLabel = getResources().getString(R.string.unknown);
    private final String fallbackText = getResources().getString(R.string.page_error_content_dns_server_error_hint);
    private final String defaultNetValue = getResources().getString(R.string.page_table_net_state_none);
    private final String notAvailableLabel = getResources().getString(R.string.none);
    private final String networkTitle = getResources().getString(R.string.network);
    private final String statusLabel = getResources().getString(R.string.status);
    private final String settingsLabel = getResources().getString(R.string.quick_setting);
    private final String openSettingsLabel = getResources().getString(R.string.open_setting);
    private final String urlTitle = getResources().getString(R.string.address);
    private final String netInfoTitle = getResources().getString(R.string.network_info);
    private final String wifiStateLabel = getResources().getString(R.string.wifi_state);
    private final String mobileStateLabel = getResources().getString(R.string.mobile_net);
    private final String defaultGatewayLabel = getResources().getString(R.string.default_gateway);
    private final String accessPointLabel = getResources().getString(R.string.access_point);
    private final String gatewayLabel = getResources().getString(R.string.gateway);
    private final String analysisTitle = getResources().getString(R.string.ip_dns);
    private final String analysisIpLabel = getResources().getString(R.string.analysis_ip);
    private final String analysisCountLabel = getResources().getString(R.string.analysis_count);
    private final String deviceTitle = getResources().getString(R.string.device_info);
    private final String freeStateLabel = getResources().getString(R.string.free_state);
    private final String adblockLabel = getResources().getString(R.string.adblock);
    private final String errorLabel = getResources().getString(R.string.error);
    private final String aboutTitle = getResources().getString(R.string.about);
    private final String versionLabel = getResources().getString(R.string.version);
    private final String versionValue = getResources().getString(R.string.app_version);
    private final String deviceTextLabel = getResources().getString(R.string.page_table_device_is);
    private final String uploadingHint = getResources().getString(R.string.uploading);

    private final String uploadSuccessTip = getResources().getString(R.string.upload_success_tip);

    /**
     * Time in milliseconds when the tip was last shown; 0 means hidden, which makes the next
     * showTip animate the tip in rather than just change its text.
     */
    private long lastShowTime = 0;

    /**
     * Minimum spacing between tip updates; a tip arriving sooner is deferred by this amount and
     * kept visible this much longer.
     */
    private final long shortDelay = 1000;

    public NetStatePage(Context context) {
        super(context);
        init(context);
    }

    public NetStatePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NetStatePage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private final long mediumDelay = 3000;
    private final long longDelay = 5000;
    private final long noDelay = 0;

    private LayoutInflater inflater;
    private LinearLayout container;
    /**
     * Upload parameters, each value URL-encoded; cleared on every loadData, filled only when host
     * info is given, with "time" added on upload.
     */
    private HashMap<String, String> params;
    private WeakHandler handler;
    private Context context;

    /**
     * The analysis rows are kept in fields so they can still be reached through the static
     * accessors after bindData returns.
     */
    private NetStateGroup analysisItem;
    private NetStateInfoRow analysisIpItem;
    private NetStateInfoRow analysisCountItem;
    private NetStateGroup footerItem;
    private TextView setButton;
    private TextView uploadButton;

    private TextView tipView;
    private boolean nightMode;
    private String time;

    private String uuid;
    private String app;
    private String pid;
    private String wid;
    private String version;
    private String osVersion;
    private String mobileModel;
    private String errorMsg;
    private String adblock;
    private String freeState;
    private String analysisIpCount;
    private String analysisIp;
    private String gateway;
    private String accessPoint;
    private String defaultGateway;
    private String mobileNetState;
    private String wifiState;
    private String url;

    /**
     * Order matters: the layout must be inflated before the find calls, and params and handler
     * must exist before bindData(null), which clears params and builds rows. Registering the theme
     * listener only after bindData means setButton already exists when a theme callback reaches
     * applyTheme.
     */
    private void init(Context context) {
        this.context = context;
        nightMode = AppSettings.getInstance().isNightMode();
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.page_net_state, this);
        container = (LinearLayout) findViewById(R.id.container);
        uploadButton = (TextView) findViewById(R.id.upload);
        uploadButton.setOnClickListener(this);
        tipView = (TextView) findViewById(R.id.tipView);
        handler = new NetStateHandler(this, context);
        params=new HashMap<String, String>();
        bindData(null);
        ThemeManager.getInstance().addListener(this, false);
        updatePadding();
    }

    /**
     * Sets 16 dp of horizontal padding on each side, e.g. 32 px at density 2, and no vertical
     * padding.
     */
    public void updatePadding() {
        if (AppSettings.getInstance().getFullscreenState()) {
            setPadding((int)(ScreenUtils.getDensity() * 16),0, (int)(ScreenUtils.getDensity() * 16), 0);
        } else {
            setPadding((int) (ScreenUtils.getDensity() * 16), 0, (int) (ScreenUtils.getDensity() * 16),0);
        }
        invalidate();
    }

    /**
     * Rebuilds the whole page from hostInfo, which may be null for a generic page. loadData must
     * run first because every row below reads the fields it sets, and removeAllViews lets repeated
     * calls replace the old sections instead of stacking them. A new settings button is created on
     * each call, so the applyTheme call at the end is needed to colour it.
     */
    public void bindData(final HostInfo2 hostInfo) {
        loadData(hostInfo);
        container.removeAllViews();
        NetStateGroup sectionNetwork = new NetStateGroup(this, context);
        sectionNetwork.setDividerVisibility(View.GONE);
        sectionNetwork.setTitle(networkTitle);
        NetStateInfoRow statusRow = sectionNetwork.resetAndAddRow(statusLabel);
        setButton = new TextView(context);
        setButton.setId(R.id.righticon);
        // The label comes from the same host check that onClick uses to choose between the
        // diagnosis plugin and the system settings.
        String text = isVendorHost() ? openSettingsLabel : settingsLabel;
        setButton.setText(text);
        setButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 100 by 30 dp converted to pixels, e.g. 200 by 60 at density 2.
        setButton.setLayoutParams(new LinearLayout.LayoutParams((int)(100 *ScreenUtils.getDensity()), (int)(30 * ScreenUtils.getDensity())));
        setButton.setGravity(Gravity.CENTER);
        setButton.setOnClickListener(this);
        statusRow.setItemRightView(setButton);

        NetStateGroup sectionUrl = new NetStateGroup(this, context);
        sectionUrl.setTitle(urlTitle);
        sectionUrl.resetAndAddRow(url);

        NetStateGroup sectionNetInfo = new NetStateGroup(this, context);
        sectionNetInfo.setTitle(netInfoTitle);
        sectionNetInfo.addLabelRow(wifiStateLabel, wifiState);
        sectionNetInfo.addLabelRow(mobileStateLabel, mobileNetState);
        sectionNetInfo.addLabelRow(defaultGatewayLabel, defaultGateway);
        sectionNetInfo.addLabelRow(accessPointLabel, accessPoint);
        sectionNetInfo.addLabelRow(gatewayLabel, gateway);

        analysisItem = new NetStateGroup(this, context);
        analysisItem.setTitle(analysisTitle);
        analysisIpItem = analysisItem.addLabelRow(analysisIpLabel, analysisIp);
        analysisCountItem = analysisItem.addLabelRow(analysisCountLabel, analysisIpCount);
        // Posted only after the analysis rows exist; until they are updated they show the
        // placeholders set in loadData.
        refreshNetState();

        NetStateGroup sectionDevice = new NetStateGroup(this, context);
        sectionDevice.setTitle(deviceTitle);
        sectionDevice.addLabelRow(freeStateLabel, freeState);
        sectionDevice.addLabelRow(adblockLabel, adblock);
        sectionDevice.addLabelRow(errorLabel, errorMsg);

        footerItem = new NetStateGroup(this, context);
        footerItem.setTitle(aboutTitle);
        footerItem.addLabelRow(versionLabel, versionValue);

        container.addView(sectionNetwork);
        container.addView(sectionUrl);
        container.addView(sectionNetInfo);
        container.addView(analysisItem);
        container.addView(sectionDevice);
        container.addView(footerItem);

        applyTheme(nightMode);
    }

    private boolean isVendorHost() {
        if (PluginLauncher.isNetDiagnoseInstalled()) {
            try {
                URL host = new URL(url);
                String domain = host.getHost();
                if (domain.equals("search.example") || domain.endsWith(".search.example") || domain.equals("portal.example") || domain.endsWith(".portal.example")) {
                    return true;
                }
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * Refreshes every display field and, when hostInfo is non-null, the upload map. Fields with no
     * real data get placeholders: an empty gateway or SSID becomes defaultNetValue, and the
     * analysis values start as notAvailableLabel.
     */
    private void loadData(HostInfo2 hostInfo) {
        params.clear();
        url = hostInfo != null && !TextUtils.isEmpty(hostInfo.host) ? hostInfo.host : fallbackText;
        NetworkType2 netType = NetStateReporter.getNetState();
        defaultGateway = TextUtils.isEmpty(netType.gateway) ? defaultNetValue : netType.gateway;
        // Compared by reference against the WIFI constant; any other type shows unknownLabel.
        wifiState = netType == NetworkType2.TYPE_WIFI ? wifiLabel : unknownLabel;
        if (netType == NetworkType2.TYPE_MOBILE) {
            // For mobile, a positive generation number gives text such as "4G"; otherwise the SSID
            // is shown, or an empty string when it is null.
            mobileNetState = netType.mobileType > 0 ? netType.mobileType + "G" : (netType.ssid != null ? netType.ssid : "");
        } else {
            mobileNetState = unknownLabel;
        }
        accessPoint = TextUtils.isEmpty(netType.ssid) ? defaultNetValue : netType.ssid;
        gateway = defaultNetValue;
        analysisIp = notAvailableLabel;
        analysisIpCount = notAvailableLabel;
        AppSettings.getInstance();
        freeState = unknownLabel;
        adblock = unknownLabel;
        errorMsg = fallbackText;
        if (hostInfo != null) {
            // With host info, the message joins its address and its count, labelled as an error
            // code in parentheses.
            errorMsg = hostInfo.address+" (错误码:"+hostInfo.count+")";
        }
        mobileModel = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        version = ScreenUtils.getVersionName();
        wid = ScreenUtils.getWid();
        pid = "immediate";
        app = "pbrowserfeed";
        // A fresh random id on every load, so each bound page reports under its own id.
        uuid = UUID.randomUUID().toString();

        // With null host info the map stays empty, so an upload from such a page sends only the
        // time added in onClick.
        if(hostInfo != null){
            params.put("url",encode(url));
            params.put("wifiState",encode(wifiState));
            params.put("mobileNetState",encode(mobileNetState));
            params.put("defaultGateway",encode(defaultGateway));
            params.put("accessPoint",encode(accessPoint));
            params.put("gateway",encode(gateway));
            params.put("analysisIP",encode(analysisIp));
            params.put("analysisIPCount",encode(analysisIpCount));
            params.put("freeState",encode(freeState));
            params.put("adblock",encode(adblock));
            params.put("errorMsg",encode(errorMsg));
            params.put("mobileModel",encode(mobileModel));
            params.put("osVersion",encode(osVersion));
            params.put("version",encode(version));
            params.put("wid",encode(wid));
            params.put("pid",encode(pid));
            params.put("app",encode(app));
            params.put("uuid",encode(uuid));
        }
    }

    /**
     * URL-encodes as UTF-8, e.g. "a b" becomes "a+b". If the charset is rejected, the unencoded
     * fallback hint text is returned instead.
     */
    private String encode(String text){
        try {
            text = URLEncoder.encode(text,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            text = fallbackText;
        }
        return text;
    }

    /**
     * Runs the loader on the shared thread pool so its work stays off the calling thread.
     */
    private void refreshNetState() {
        ThreadPoolManager.getInstance().post(new NetStateLoader(this));
    }

    /**
     * The first call after a hide sets the text and slides the tip up from 1.5 times its own
     * height over 500 ms, passing delay and the show time to the animation listener. A later call
     * within one second of the previous show defers the new text by a second and adds a second to
     * delay; e.g. a call at 400 ms with delay 3000 posts the text at 1400 ms and the hide task at
     * 4400 ms. Otherwise the text changes at once.
     */
    public void showTip(String message,long delay) {
        tipView.setVisibility(View.VISIBLE);
        if (lastShowTime == 0) {
            //直接显示
            tipView.setText(message);
            lastShowTime = System.currentTimeMillis();
            long currentTime=lastShowTime;
            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0);
            anim.setDuration(500);
            anim.setInterpolator(new OvershootInterpolator());
            anim.setAnimationListener(new PageFadeListener(this,delay,currentTime));
            tipView.startAnimation(anim);
        } else {
            //看是否间隔已经大于1s
            if(System.currentTimeMillis() - lastShowTime<shortDelay){
                //不大于1s 时间加长
                delay+=shortDelay;
                //重新显示
                handler.postDelayed(new PageTextUpdater(this,message), shortDelay);
            }else{
                //大于1s
                tipView.setText(message);
            }
            // The show time is updated on both branches and passed to the hide task.
            lastShowTime=System.currentTimeMillis();

            scheduleHide(delay,lastShowTime);
        }
    }

    /**
     * Posts the hide task only for a positive delay, so showTip with 0 schedules no hide.
     */
    private void scheduleHide(long delay,long time){
        if(delay>noDelay){
            handler.postDelayed(new PageRetryTask(this,time), delay);
        }
    }

    /**
     * Resetting lastShowTime to 0 makes the next showTip animate the tip in again.
     */
    public void hideTip(){
        tipView.setVisibility(View.GONE);
        lastShowTime=0;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Upload: the button is disabled and re-themed so applyTheme picks the disabled text
        // colour, and the callback is given the button. The current time is added to params before
        // sending, and the same callback is also registered with the reporter. The tip is shown
        // with delay 0, so no hide is scheduled for it.
        if (id == R.id.upload) {
            StatisticsUtil.trackEvent(AppContext.context, "ErrorNativePage_Networkcheck_Upload");
            v.setEnabled(false);
            applyTheme(nightMode);
            time = new SimpleDateFormat(context.getString(R.string.time_format)).
                    format(Calendar.getInstance().getTimeInMillis());
            params.put("time",encode(time));
            ResultCallback<String> callback= new UploadCallback2(this, v).onMainThread();
            NetStateReporter.uploadNetState(Boolean.TRUE,params,callback);
            NetStateReporter.setCallback(callback);
            showTip(uploadSuccessTip, 0);
        }else if(id == R.id.righticon){
            StatisticsUtil.trackEvent(AppContext.context, "ErrorNativePage_Networkcheck_Set");
            try {
                if (isVendorHost()) {
                    PluginLauncher.launchNetDiagnose(context, url, openSettingsLabel);
                } else {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onThemeChanged(ThemeModel curModel) {
        // nightMode is stored so later applyTheme calls, such as the one on upload, use the
        // current theme; each section child then receives the model as well.
        nightMode = curModel.isNightTheme();
        applyTheme(curModel.isNightTheme());
        if (container.getChildCount() > 0) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof NetStateGroup) {
                    ((NetStateGroup) child).onThemeChanged(curModel);
                }
            }
        }
    }

    /**
     * Colours the page, both buttons and the tip for day or night, and needs setButton to have
     * been created by bindData. The upload text colour follows the button's enabled state, so this
     * must run again whenever that state changes.
     */
    private void applyTheme(boolean night) {
        setBackgroundResource(night ? R.color.bg_content_night : R.color.bg_content_day);
        setButton.setTextColor(getResources().getColor(night ? R.color.f_textcolor_link_night : R.color.f_textcolor_link_day));
        setButton.setBackgroundResource(night ? R.drawable.item_button_bg_night : R.drawable.item_button_bg_day);
        uploadButton.setBackgroundResource(night ? R.drawable.progress_button_bg_night : R.drawable.progress_button_bg_day);
        if (uploadButton.isEnabled()) {
            uploadButton.setTextColor(getResources().getColor(night ? R.color.f_textcolor_hint_night_enable : R.color.f_textcolor_hint_day_enable));
        } else {
            uploadButton.setTextColor(getResources().getColor(night ? R.color.f_textcolor_hint_night_disable : R.color.f_textcolor_hint_day_disable));
        }
        tipView.setBackgroundResource(night ? R.drawable.snackbar_shape_night : R.drawable.snackbar_shape_day);
        tipView.setTextColor(getResources().getColor(night ? R.color.f_color_background : R.color.f_textcolor_white));
    }


}
