/*
 * Share panel dialog that lists share targets, hides the unavailable ones and routes a tapped
 * target to the matching share helper. Construction inflates the layout and runs the availability
 * checks once. animateSlide re-checks only the screenshot button, and setShareData swaps the
 * intent and data used by later clicks. A click first notifies the registered ShareDialogListener,
 * then dismisses the panel; handleShareClick then rewrites the share URL where needed, launches
 * the share and logs a statistics event. Static helpers resolve target activities through
 * PackageManager, build text or image send intents, pick an SMS app and check an app freezer list.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SharePopDialog extends BaseLoadingDialog implements View.OnClickListener {
    private static final String TAG = "SharePop";
    /**
     * Packages that buildShareTargets and removeTag accept; a resolved activity from any other
     * package is ignored.
     */
    private static final String[] supportedPackages = new String[]{"com.tencent.pengyouquan", "com.tencent.mm", "com.sina.weibo", "com.sina.weibog3", "com.qzone", "com.tencent.mobileqq", "com.whatsapp", "com.zenmen.palmchat", "com.snda.wifilocating", "com.android.mms"};
    /**
     * Public list holding every supportedPackages entry plus one extra package; the code here
     * reads only supportedPackages.
     */
    public static final String[] sharePackages = new String[]{"com.tencent.pengyouquan", "com.tencent.mm", "com.sina.weibo", "com.sina.weibog3", "com.sina.mfweibo", "com.qzone", "com.tencent.mobileqq", "com.whatsapp", "com.zenmen.palmchat", "com.snda.wifilocating", "com.android.mms"};
    private TextView close;
    private View contentView;
    private TextView copyLink;
    private Context context;
    private boolean isNightMode;
    private TextView lianxin;
    private ShareDialogListener mListener;
    private TextView moments;
    private TextView more;
    /**
     * Set by animateSlide. The screenshot button can appear only while this is true, and
     * dismissImmediately resets it to false.
     */
    private boolean needScreenshot;
    private TextView qq;
    private TextView qzone;
    /**
     * Package-private so ScreenshotVisibilityCallback can set its visibility.
     */
    TextView screenshot;
    private TextView sms;
    private ShareData shareData;
    /**
     * Base intent that share intents are copied from; replaced by setShareData.
     */
    private Intent shareIntent;
    /**
     * When set, the More item hands its built intent here instead of opening the share sheet.
     */
    private ShareIntentListener shareIntentListener;
    private boolean shareResult;
    private TextView wechat;
    private TextView weibo;
    private TextView whatsapp;
    private TextView wifikey;

    public SharePopDialog(Context context, Intent shareIntent, ShareData data) {
        super(context);
        // The flags are reset before initViews because initViews reads needScreenshot, so the
        // screenshot button starts hidden.
        this.needScreenshot = false;
        this.shareResult = false;
        this.isNightMode = false;
        this.shareData = data;
        this.context = context;
        this.shareIntent = shareIntent;
        initViews();
        setCanceledOnTouchOutside(true);
    }

    /**
     * Resolves targets with a fresh PackageManager query, since infos is passed as null.
     */
    private static Map<String, ShareTarget> getShareTargets(Context context, Intent baseIntent) {
        return buildShareTargets(context, baseIntent, null);
    }

    /**
     * Returns only supported packages that have a resolving activity, keyed by package name, each
     * mapped to the first ResolveInfo seen for it.
     */
    private static Map<String, ShareTarget> buildShareTargets(Context context, Intent baseIntent, List<ResolveInfo> infos) {
        Map<String, ShareTarget> resolved = new HashMap();
        PackageManager pm = context.getPackageManager();
        // Every pre-filled target shares this one component-free copy of baseIntent, so a change
        // made through one target is seen by all.
        Intent tmpIntent = new Intent(baseIntent);
        tmpIntent.setComponent(null);
        if (infos == null) {
            try {
                // A failing query is printed and leaves infos null, which yields an empty result.
                infos = pm.queryIntentActivities(baseIntent, 65600);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Map<String, ShareTarget> map = new LinkedHashMap();
        for (int i = 0; i < supportedPackages.length; i++) {
            ShareTarget shareTarget = new ShareTarget();
            shareTarget.intent = tmpIntent;
            map.put(supportedPackages[i], shareTarget);
        }
        if (infos != null && infos.size() > 0) {
            int N = infos.size();
            for (int i = 0; i < N; i++) {
                ResolveInfo resolveInfo = infos.get(i);
                ShareTarget shareTarget = map.get(resolveInfo.activityInfo.packageName);
                // removeTag is checked first, so the null that map.get returns for an unsupported
                // package is never dereferenced. matched keeps only the first activity per
                // package: if two activities from one supported package resolve, the first is
                // stored and the second sees matched true and is skipped.
                if (removeTag(resolveInfo.activityInfo.packageName) && !shareTarget.matched) {
                    shareTarget.resolveInfo = resolveInfo;
                    shareTarget.matched = true;
                    resolved.put(resolveInfo.activityInfo.packageName, shareTarget);
                }
            }
        }
        return resolved;
    }

    /**
     * Linear membership test against supportedPackages; a null packageName returns false because
     * equals(null) is false.
     */
    private static boolean removeTag(String packageName) {
        boolean inShare = false;
        for (int i = 0; i < supportedPackages.length; i++) {
            if (supportedPackages[i].equals(packageName)) {
                inShare = true;
                break;
            }
        }
        return inShare;
    }

    /**
     * Dispatches on resId to one share route. For news URLs most routes first rewrite
     * data.shareUrl from originalUrl with a channel name, which also marks the click for the
     * report block at the end. data is changed in place, so the caller's ShareData sees the new
     * URL and any appended tag.
     */
    public void handleShareClick(Intent shareIntent, Context context, int resId, ShareData data, SharePopDialog sharePopDialog, ShareDialogListener listener) {
        String reportChannel = "";
        Map<String, String> map = new HashMap();
        // Screenshot route: nothing happens on the new-tab page, without a current tab, or when
        // the tab's WebView has no extension.
        if (R.id.share_screen_shot == resId) {
            if (UrlHelper.isNewTabUrl(TabManager.getInstance().getCurrentUrl())) {
                return;
            }
            BrowserTab currentBrowserTab = TabManager.getInstance().getCurrentTab();
            if (currentBrowserTab == null || currentBrowserTab.getWebView().getWebViewExtension() == null) {
                return;
            }
            // Reads the bitmap from the dialog's own shareData rather than the data argument, and
            // captures the tab only when that is null.
            Bitmap screenShot = this.shareData.getBitmap();
            if (screenShot == null) {
                screenShot = currentBrowserTab.captureScreenshot();
            }
            if (screenShot != null) {
                StatisticsUtil.trackEvent(context, "ScreenShotShare_Entrance_Onclick");
                ShareDialog shareDialog = new ShareDialog(context, screenShot, data, SharePrefixes.defaultPrefix);
                // The screenshot dialog is shown 300 ms later on the main thread by
                // ScreenshotShareTask. When reached through onClick, this panel's dismiss has
                // already been called.
                new Handler(Looper.getMainLooper()).postDelayed(new ScreenshotShareTask(this, shareDialog), 300);
            }
        } else if (R.id.share_moments == resId) {
            if (BrowserHelper.isNewsSoUrl(data.originalUrl)) {
                reportChannel = "weixintimeline";
                data.shareUrl = BrowserHelper.appendShareParam(data.originalUrl, reportChannel);
            }
            // The WeChat, Moments, Weibo, Qzone and QQ routes set this pending flag before their
            // helper runs; the other routes do not.
            ShareUtil.setShareIconPending(true);
            WeChatShare.shareToMoments(context, data);
            map.put("from", "Moments");
        } else if (R.id.share_wechat == resId) {
            if (BrowserHelper.isNewsSoUrl(data.originalUrl)) {
                reportChannel = "weixinfriends";
                data.shareUrl = BrowserHelper.appendShareParam(data.originalUrl, reportChannel);
            }
            ShareUtil.setShareIconPending(true);
            WeChatShare.shareToFriends(context, data);
            map.put("from", "WeChat");
        } else if (R.id.share_weibo == resId) {
            if (BrowserHelper.isNewsSoUrl(data.originalUrl)) {
                reportChannel = "wei_bo";
                data.shareUrl = BrowserHelper.appendShareParam(data.originalUrl, reportChannel);
            }
            if (TextUtils.isEmpty(data.title)) {
                // The share tag goes on the title when there is one, otherwise on contentText; for
                // example, title "News" becomes "News#ExampleShare#".
                data.contentText += "#ExampleShare#";
            } else {
                data.title += "#ExampleShare#";
            }
            ShareUtil.setShareIconPending(true);
            WeiboShareHelper.shareToWeibo(context, data);
            map.put("from", "weibo");
        } else if (R.id.share_qzone == resId) {
            if (BrowserHelper.isNewsSoUrl(data.originalUrl)) {
                reportChannel = "qzone";
                data.shareUrl = BrowserHelper.appendShareParam(data.originalUrl, reportChannel);
            }
            if (TextUtils.isEmpty(data.title)) {
                data.contentText += "#ExampleShare#";
            } else {
                data.title += "#ExampleShare#";
            }
            ShareUtil.setShareIconPending(true);
            // shareResult keeps the helper's return value; this branch and the QQ branch are the
            // only places that set it.
            this.shareResult = QqShareHelper.shareToQzoneFromData(context, data);
            map.put("from", "QZone");
        } else if (R.id.share_qq == resId) {
            if (BrowserHelper.isNewsSoUrl(data.originalUrl)) {
                reportChannel = "qq";
                data.shareUrl = BrowserHelper.appendShareParam(data.originalUrl, reportChannel);
            }
            ShareUtil.setShareIconPending(true);
            this.shareResult = QqShareHelper.shareToQqFromData(context, data);
            map.put("from", "QQ");
        } else if (R.id.share_whatsapp == resId) {
            // shareToWhatsApp does its own install, freezer and URL handling, so this branch only
            // records the event name.
            shareToWhatsApp(context, data, shareIntent);
            map.put("from", "WhatsApp");
        } else if (R.id.share_palmchat == resId) {
            LxShareHelper.shareToPalmChat(context, data);
            map.put("from", "LianXin");
            StatisticsUtil.trackEvent(this.context, " Lx_Share_Icon_OnClick");
        } else if (R.id.share_wifikey == resId) {
            LxShareHelper.shareToWifiLocating(context, data);
            map.put("from", "Wifikey");
            StatisticsUtil.trackEvent(this.context, " Wifikey_Share_Icon_OnClick");
        } else if (R.id.share_sms == resId) {
            if (BrowserHelper.isNewsSoUrl(data.originalUrl)) {
                reportChannel = "mms";
                data.shareUrl = BrowserHelper.appendShareParam(data.originalUrl, reportChannel);
            }
            try {
                // Text example: title "T" with a null shareUrl gives "T#ExampleShare#". A failure
                // to build or start the intent is swallowed, and the event is still logged.
                context.startActivity(buildSmsIntent(context, shareIntent, data.title + "#ExampleShare#" + (data.shareUrl != null ? data.shareUrl : ""), data));
            } catch (Exception e2) {
            }
            map.put("from", "Message");
        } else if (R.id.share_copy_link == resId) {
            // For shareType 16 only a warning toast is shown and nothing is copied.
            if (data.shareType == 16) {
                ToastManager.getInstance().showToast(context, R.string.local_picture_copy_warnning);
            } else {
                if (BrowserHelper.isNewsSoUrl(data.originalUrl)) {
                    reportChannel = "copy_link";
                    data.shareUrl = BrowserHelper.appendShareParam(data.originalUrl, reportChannel);
                }
                String httpUrl = data.shareUrl;
                if (!TextUtils.isEmpty(httpUrl)) {
                    // One fixed home URL is swapped for a fixed download URL before copying; an
                    // empty shareUrl shows an error toast instead.
                    if ("http://home.example".equals(httpUrl)) {
                        httpUrl = "http://download.example/app_release.apk";
                    }
                    DeviceUtils.copyToClipboard(context, httpUrl);
                } else {
                    ToastManager.getInstance().showToast(context, R.string.share_url_empty_error);
                }
            }
            map.put("from", "Copy_Link");
        } else if (R.id.share_more == resId) {
            if (BrowserHelper.isNewsSoUrl(data.originalUrl)) {
                reportChannel = "share_more";
                data.shareUrl = BrowserHelper.appendShareParam(data.originalUrl, reportChannel);
            }
            Intent tmpIntent2 = buildShareIntent(shareIntent, data);
            StatisticsUtil.trackEvent(context, "Share_More_Onclick");
            // A registered ShareIntentListener takes the intent instead. Otherwise the share sheet
            // instance is created now and shown 300 ms later by ShowMorePopTask.
            if (this.shareIntentListener != null) {
                this.shareIntentListener.onShareIntent(tmpIntent2);
            } else {
                ShareSheetDialog.getOrCreate(context, tmpIntent2);
                new Handler(Looper.getMainLooper()).postDelayed(new ShowMorePopTask(this), 300);
            }
        }
        // Only branches that put a "from" value log Share_Icon_OnClick, so screenshot and More
        // clicks, and unknown ids, skip this event.
        if (!map.isEmpty()) {
            StatisticsUtil.trackEvent(context, "Share_Icon_OnClick", map);
        }
        // reportChannel is non-empty only when a branch rewrote shareUrl for a news URL;
        // news_video entries also enter, with vtype chosen by the Wi-Fi state.
        if (!TextUtils.isEmpty(reportChannel) || "news_video".equals(data.extraText)) {
            // Report parameters are assembled here but not sent anywhere.
            Map<String, String> reportParams = new HashMap<>();
            reportParams.put("url", data.originalUrl);
            reportParams.put("act", "share");
            if (!TextUtils.isEmpty(reportChannel)) {
                reportParams.put("to", reportChannel);
            }
            if ("news_video".equals(data.extraText)) {
                reportParams.put("vtype", NetworkUtils.isWifiConnected(context) ? "video_wifi" : "video");
            }
        }
    }

    /**
     * Shows a toast when WhatsApp is not installed and does nothing when it is frozen. Otherwise
     * it builds the send intent, points it at WhatsApp's resolved activity and starts it.
     */
    public static void shareToWhatsApp(Context context, ShareData data, Intent shareIntent) {
        if (PackageUtils.isPackageInstalled(context, "com.whatsapp")) {
            if (!(DeviceUtils.supportsAppFreezer() && isFrozenApp("com.whatsapp", context))) {
                if (BrowserHelper.isNewsSoUrl(data.originalUrl)) {
                    data.shareUrl = BrowserHelper.appendShareParam(data.originalUrl, "whatsapp");
                }
                try {
                    Intent tmpIntent = buildShareIntent(shareIntent, data);
                    // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an
                    // Activity.
                    tmpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // If WhatsApp has no activity for this intent, the lookup returns null and the
                    // resulting exception is caught, so neither success call runs.
                    ShareTarget shareTarget = getShareTargets(context, tmpIntent).get("com.whatsapp");
                    ActivityInfo activity = shareTarget.resolveInfo.activityInfo;
                    tmpIntent.setComponent(new ComponentName(activity.applicationInfo.packageName, activity.name));
                    context.startActivity(tmpIntent);
                    // Success is reported as soon as startActivity returns, whatever the user then
                    // does in the target app.
                    ShareUtil.invokeJsCallback(ShareResultCode.CODE_SUCCESS);
                    ShareUtil.recordShareResult(ShareResultCode.CODE_SUCCESS, "whatsapp");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            ToastManager.getInstance().showToast(context, R.string.no_whatsapp);
        }
    }

    /**
     * Returns a copy of baseIntent that carries either an image stream or plain text; with null
     * data, baseIntent itself is returned unchanged.
     */
    private static Intent buildShareIntent(Intent baseIntent, ShareData data) {
        if (data != null) {
            Intent tmpIntent = new Intent(baseIntent);
            String filePath = data.getImgPath();
            Uri uri = FileUriHelper.getInstance(AppContext.appContext).toUriWithIntent(filePath, tmpIntent, false);
            // The image branch needs both a URI for the image path and shareType 1 or 16. For
            // example, shareType 4 with a valid URI still falls through to plain text.
            if (uri == null || !(data.shareType == 1 || data.shareType == 16)) {
                // Any stream copied from the base intent is removed, so the text share carries no
                // attachment.
                tmpIntent.removeExtra("android.intent.extra.STREAM");
                StringBuilder shareText = new StringBuilder();
                // Example: title "News" and shareUrl "u" give "News#ExampleShare# u"; with no
                // title, contentText "c" and no URL give "c".
                if (!TextUtils.isEmpty(data.title)) {
                    shareText.append(data.title).append("#ExampleShare#");
                } else if (!TextUtils.isEmpty(data.contentText)) {
                    shareText.append(data.contentText);
                }
                if (!TextUtils.isEmpty(data.shareUrl)) {
                    shareText.append(" ").append(data.shareUrl);
                }
                tmpIntent.putExtra("android.intent.extra.TEXT", shareText.toString());
                tmpIntent.setType("text/plain");
            } else {
                tmpIntent.putExtra("android.intent.extra.STREAM", uri);
                tmpIntent.putExtra("android.intent.extra.TEXT", data.title + "#ExampleShare#" + data.shareUrl);
                tmpIntent.setType("image/*");
            }
            return tmpIntent;
        }
        return baseIntent;
    }

    /**
     * True only when the name contains both "android." and ".messaging"; for example,
     * com.android.messaging matches and com.android.mms does not.
     */
    private static boolean isMessagingPackage(String packageName) {
        return !TextUtils.isEmpty(packageName) && packageName.contains("android.") && packageName.contains(".messaging");
    }

    /**
     * Returns the first activity handling base whose package passes isMessagingPackage, or null
     * for null arguments or no match.
     */
    private static ActivityInfo findMessagingActivity(Context context, Intent base) {
        if (context == null || base == null) {
            return null;
        }
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(base, 65600);
        for (ResolveInfo resolveInfo : resolveInfos) {
            if (isMessagingPackage(resolveInfo.activityInfo.applicationInfo.packageName)) {
                return resolveInfo.activityInfo;
            }
        }
        return null;
    }

    /**
     * Picks an SMS app, preferring com.android.mms among the smsto: handlers and otherwise taking
     * the first one listed. It then turns the intent into a SEND share with the text in sms_body.
     */
    private static Intent buildSmsIntent(Context context, Intent shareIntent, String text, ShareData data) {
        Intent sendIntent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:"));
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(sendIntent, 65600);
        ActivityInfo defaultAppActant = null;
        try {
            boolean found = false;
            for (ResolveInfo resolveInfo : resolveInfos) {
                AppLogger.verboseFormatted(TAG, "resolveInfo.activityInfo.applicationInfo.packageName=" + resolveInfo.activityInfo.applicationInfo.packageName, new Object[0]);
                if ("com.android.mms".equals(resolveInfo.activityInfo.applicationInfo.packageName)) {
                    found = true;
                    defaultAppActant = resolveInfo.activityInfo;
                    break;
                }
            }
            // An empty handler list makes get(0) throw; the catch then leaves sendIntent without a
            // component.
            if (!found) {
                defaultAppActant = resolveInfos.get(0).activityInfo;
            }
            // When the pick is a messaging-style package, an activity that also handles the share
            // intent replaces it, if one exists.
            if (isMessagingPackage(defaultAppActant.applicationInfo.packageName)) {
                ActivityInfo messagingActivity = findMessagingActivity(context, shareIntent);
                if (messagingActivity != null) {
                    defaultAppActant = messagingActivity;
                }
            }
            sendIntent.setComponent(new ComponentName(defaultAppActant.applicationInfo.packageName, defaultAppActant.name));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The action changes to SEND only after the component is chosen, since the lookup above
        // used SENDTO. buildShareIntent then copies this intent, component included, and adds text
        // or image extras.
        sendIntent.setAction("android.intent.action.SEND");
        Intent smsIntent = buildShareIntent(sendIntent, data);
        smsIntent.addFlags(385875968);
        // sms_body is added after buildShareIntent, alongside whatever EXTRA_TEXT that call
        // produced.
        smsIntent.putExtra("sms_body", text);
        return smsIntent;
    }

    /**
     * Returns false when the device has no app freezer. Otherwise it asks a launcher content
     * provider for its freezer list and matches packageName case-insensitively. Any error, a null
     * bundle or a missing list counts as not frozen.
     */
    public static boolean isFrozenApp(String packageName, Context context) {
        if (!DeviceUtils.supportsAppFreezer()) {
            return false;
        }
        try {
            Bundle bundle = context.getContentResolver().call(Uri.parse("content://com.yulong.android.launcher3.InterfaceProvider"), "getFreezerList", null, null);
            if (bundle != null) {
                ArrayList<String> freezeList = bundle.getStringArrayList("freezerList");
                if (freezeList != null && freezeList.size() > 0) {
                    for (int i = 0; i < freezeList.size(); i++) {
                        if (packageName.equalsIgnoreCase(freezeList.get(i))) {
                            return true;
                        }
                    }
                }
                if (freezeList != null) {
                    AppLogger.verboseFormatted(TAG, "getFreezerList, size = " + freezeList.size(), new Object[0]);
                }
            }
        } catch (Exception e) {
            AppLogger.verboseFormatted(TAG, e.toString(), new Object[0]);
        }
        return false;
    }

    public void setShareListener(ShareDialogListener listener) {
        this.mListener = listener;
        // Installs a ShareDismissListener, replacing any dismiss listener set earlier, so
        // dismissals reach this listener.
        setOnDismissListener(new ShareDismissListener(this, listener));
    }

    /**
     * Affects only later clicks; the button visibility checks that read shareData are not rerun
     * here.
     */
    public void setShareData(Intent intent, ShareData data) {
        this.shareIntent = intent;
        this.shareData = data;
    }

    /**
     * Every share button except close routes to onClick; close has its own listener. The
     * availability pass and a forced theme update run last, once all views are bound.
     */
    private void initViews() {
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.share_pop_dialog_layout, null);
        setContentView(this.contentView);
        this.close = (TextView) this.contentView.findViewById(R.id.share_close);
        this.close.setOnClickListener(new CloseClickListener(this));
        this.screenshot = (TextView) this.contentView.findViewById(R.id.share_screen_shot);
        this.wechat = (TextView) this.contentView.findViewById(R.id.share_wechat);
        this.moments = (TextView) this.contentView.findViewById(R.id.share_moments);
        this.weibo = (TextView) this.contentView.findViewById(R.id.share_weibo);
        this.qzone = (TextView) this.contentView.findViewById(R.id.share_qzone);
        this.qq = (TextView) this.contentView.findViewById(R.id.share_qq);
        this.whatsapp = (TextView) this.contentView.findViewById(R.id.share_whatsapp);
        this.lianxin = (TextView) this.contentView.findViewById(R.id.share_palmchat);
        this.wifikey = (TextView) this.contentView.findViewById(R.id.share_wifikey);
        this.sms = (TextView) this.contentView.findViewById(R.id.share_sms);
        // SMS visibility is decided once here and is not revisited by dismissImmediately.
        this.sms.setVisibility(ShareUtils.hasSmsApp() ? View.VISIBLE : View.GONE);
        this.copyLink = (TextView) this.contentView.findViewById(R.id.share_copy_link);
        this.more = (TextView) this.contentView.findViewById(R.id.share_more);
        this.screenshot.setOnClickListener(this);
        this.wechat.setOnClickListener(this);
        this.moments.setOnClickListener(this);
        this.weibo.setOnClickListener(this);
        this.qzone.setOnClickListener(this);
        this.qq.setOnClickListener(this);
        this.whatsapp.setOnClickListener(this);
        this.lianxin.setOnClickListener(this);
        this.wifikey.setOnClickListener(this);
        this.sms.setOnClickListener(this);
        this.copyLink.setOnClickListener(this);
        this.more.setOnClickListener(this);
        // Runs the availability checks on the buttons; nothing is dismissed here.
        dismissImmediately();
        updateTheme(ThemeManager.getInstance().isNightMode(), true);
    }

    @Override
    public void show() {
        // Recolours only if the night mode changed since the last update, then shows the dialog.
        updateTheme(ThemeManager.getInstance().isNightMode(), false);
        super.show();
    }

    /**
     * Hides each unavailable target. None of these checks makes a hidden button visible again;
     * only the screenshot check's callback can. needScreenshot is cleared after the screenshot
     * check has read it.
     */
    public void dismissImmediately() {
        updateWeChatButtons();
        updateWeiboButton();
        updateWhatsAppButton();
        updateLianxinButton();
        updateWifikeyButton();
        updateScreenshotButton();
        hideQzoneAndQqButtons();
        this.needScreenshot = false;
    }

    /**
     * Hides the button unless a screenshot was requested, the current URL is not the new-tab page
     * and a tab exists. In that case ScreenshotVisibilityCallback makes the final call.
     */
    private void updateScreenshotButton() {
        if (!this.needScreenshot) {
            this.screenshot.setVisibility(View.GONE);
        } else if (UrlHelper.isNewTabUrl(TabManager.getInstance().getCurrentUrl())) {
            this.screenshot.setVisibility(View.GONE);
        } else if (TabManager.getInstance().getCurrentTab() == null) {
            this.screenshot.setVisibility(View.GONE);
        } else {
            ShareDialog.checkShareAvailability(new ScreenshotVisibilityCallback(this));
        }
    }

    public void animateSlide(boolean includeScreenshot) {
        // Sets the request before updateScreenshotButton reads it; false always hides the button.
        this.needScreenshot = includeScreenshot;
        updateScreenshotButton();
    }

    private void updateWeChatButtons() {
        // Both WeChat items hang on the same package, so both are hidden together. The freezer
        // check runs only on devices that support it.
        boolean installed = PackageUtils.isPackageInstalled(this.context, "com.tencent.mm");
        boolean frozen = false;
        if (DeviceUtils.supportsAppFreezer()) {
            frozen = isFrozenApp("com.tencent.mm", this.context);
        }
        if (!installed || frozen) {
            this.wechat.setVisibility(View.GONE);
            this.moments.setVisibility(View.GONE);
        }
    }

    private void updateWeiboButton() {
        boolean installed = PackageUtils.isPackageInstalled(this.context, "com.sina.weibo");
        boolean frozen = false;
        if (DeviceUtils.supportsAppFreezer()) {
            frozen = isFrozenApp("com.sina.weibo", this.context);
        }
        if (!installed || frozen) {
            this.weibo.setVisibility(View.GONE);
        }
    }

    private void updateWhatsAppButton() {
        boolean installed = PackageUtils.isPackageInstalled(this.context, "com.whatsapp");
        boolean frozen = false;
        if (DeviceUtils.supportsAppFreezer()) {
            frozen = isFrozenApp("com.whatsapp", this.context);
        }
        if (!installed || frozen) {
            this.whatsapp.setVisibility(View.GONE);
        }
    }

    /**
     * Qzone and QQ are always hidden, whatever is installed.
     */
    private void hideQzoneAndQqButtons() {
        this.qzone.setVisibility(View.GONE);
        this.qq.setVisibility(View.GONE);
    }

    /**
     * Hidden when the setting is off, or when the app is missing, frozen or has no share entry, or
     * when shareType is 4. The show event is tracked and reported only when the button stays
     * visible.
     */
    private void updateLianxinButton() {
        if (!AppSettings.getInstance().isShareLianxinShow()) {
            this.lianxin.setVisibility(View.GONE);
            return;
        }
        boolean isInstalled = PackageUtils.isPackageInstalled(this.context, "com.zenmen.palmchat");
        boolean isEntryAvailable = LxShareHelper.isAppEntryAvailable(this.context, "com.zenmen.palmchat");
        boolean isFrozenApp = false;
        if (DeviceUtils.supportsAppFreezer()) {
            isFrozenApp = isFrozenApp("com.zenmen.palmchat", this.context);
        }
        if (!isInstalled || isFrozenApp || !isEntryAvailable || (this.shareData != null && this.shareData.shareType == 4)) {
            this.lianxin.setVisibility(View.GONE);
            return;
        }
        StatisticsUtil.trackEvent(this.context, "Lx_Share_Icon_Show");
        if (this.shareData != null) {
            // The report is skipped when shareData is null, though the event above is still
            // tracked.
            LxShareHelper.reportShow(2, this.shareData.getChannelCode());
        }
    }

    /**
     * Same rules as updateLianxinButton, applied to its own setting and package, and reported with
     * code 1 instead of 2.
     */
    private void updateWifikeyButton() {
        if (!AppSettings.getInstance().isShareWifikeyShow()) {
            this.wifikey.setVisibility(View.GONE);
            return;
        }
        boolean isInstalled = PackageUtils.isPackageInstalled(this.context, "com.snda.wifilocating");
        boolean isEntryAvailable = LxShareHelper.isAppEntryAvailable(this.context, "com.snda.wifilocating");
        boolean isFrozenApp = false;
        if (DeviceUtils.supportsAppFreezer()) {
            isFrozenApp = isFrozenApp("com.snda.wifilocating", this.context);
        }
        if (!isInstalled || isFrozenApp || !isEntryAvailable || (this.shareData != null && this.shareData.shareType == 4)) {
            this.wifikey.setVisibility(View.GONE);
            return;
        }
        StatisticsUtil.trackEvent(this.context, "Wifikey_Share_Icon_Show");
        if (this.shareData != null) {
            LxShareHelper.reportShow(1, this.shareData.getChannelCode());
        }
    }

    @Override
    public void onClick(View v) {
        if (this.mListener != null) {
            ShareDialogListener shareDialogListener = this.mListener;
            int clickedId;
            if (v != null) {
                clickedId = v.getId();
            } else {
                clickedId = Integer.MIN_VALUE;
            }
            shareDialogListener.onItemClicked(this, v, clickedId);
        }
        dismiss();
        if (v != null) {
            handleShareClick(this.shareIntent, this.context, v.getId(), this.shareData, this, this.mListener);
        }
    }

    /**
     * Reapplies colours only when force is true or nightMode differs from the cached value. The
     * colours themselves follow ThemeManager's current mode, not the nightMode argument.
     */
    public void updateTheme(boolean nightMode, boolean force) {
        if (force || this.isNightMode != nightMode) {
            this.isNightMode = nightMode;
            if (ThemeManager.getInstance().isNightMode()) {
                this.screenshot.setTextColor(this.context.getResources().getColor(R.color.white_block_item_name_night_color));
                this.wechat.setTextColor(this.context.getResources().getColor(R.color.white_block_item_name_night_color));
                this.moments.setTextColor(this.context.getResources().getColor(R.color.white_block_item_name_night_color));
                this.weibo.setTextColor(this.context.getResources().getColor(R.color.white_block_item_name_night_color));
                this.qzone.setTextColor(this.context.getResources().getColor(R.color.white_block_item_name_night_color));
                this.qq.setTextColor(this.context.getResources().getColor(R.color.white_block_item_name_night_color));
                this.whatsapp.setTextColor(this.context.getResources().getColor(R.color.white_block_item_name_night_color));
                this.lianxin.setTextColor(this.context.getResources().getColor(R.color.white_block_item_name_night_color));
                this.wifikey.setTextColor(this.context.getResources().getColor(R.color.white_block_item_name_night_color));
                // SMS and copy-link text use a fixed translucent grey at night instead of the
                // shared night colour.
                this.sms.setTextColor(Color.parseColor("#66CCCCCC"));
                this.copyLink.setTextColor(Color.parseColor("#66CCCCCC"));
                this.more.setTextColor(this.context.getResources().getColor(R.color.white_block_item_name_night_color));
                this.close.setTextColor(this.context.getResources().getColor(R.color.daystar_color));
                // Night mode dims the icon buttons to 40% opacity. SMS, copy link, More and close
                // keep their opacity and get night drawables or colours instead.
                this.screenshot.setAlpha(0.4f);
                this.wechat.setAlpha(0.4f);
                this.moments.setAlpha(0.4f);
                this.weibo.setAlpha(0.4f);
                this.qzone.setAlpha(0.4f);
                this.qq.setAlpha(0.4f);
                this.whatsapp.setAlpha(0.4f);
                this.lianxin.setAlpha(0.4f);
                this.wifikey.setAlpha(0.4f);
                this.sms.setCompoundDrawablesWithIntrinsicBounds(null, this.context.getResources().getDrawable(R.drawable.share_logo_sms_night), null, null);
                this.copyLink.setCompoundDrawablesWithIntrinsicBounds(null, this.context.getResources().getDrawable(R.drawable.share_logo_link_night), null, null);
                Drawable drawable = this.context.getResources().getDrawable(R.drawable.share_logo_more_night);
                // setCompoundDrawables needs the drawable's bounds set beforehand, so the
                // intrinsic size is applied first; the other two buttons use the
                // WithIntrinsicBounds variant, which does this itself.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                this.more.setCompoundDrawables(null, drawable, null, null);
                return;
            }
            // Day branch: the same steps as the night one, with day colours, full opacity and day
            // drawables.
            this.screenshot.setTextColor(this.context.getResources().getColor(R.color.white_block_item_name_color));
            this.wechat.setTextColor(this.context.getResources().getColor(R.color.white_block_item_name_color));
            this.moments.setTextColor(this.context.getResources().getColor(R.color.white_block_item_name_color));
            this.weibo.setTextColor(this.context.getResources().getColor(R.color.white_block_item_name_color));
            this.qzone.setTextColor(this.context.getResources().getColor(R.color.white_block_item_name_color));
            this.qq.setTextColor(this.context.getResources().getColor(R.color.white_block_item_name_color));
            this.whatsapp.setTextColor(this.context.getResources().getColor(R.color.white_block_item_name_color));
            this.lianxin.setTextColor(this.context.getResources().getColor(R.color.white_block_item_name_color));
            this.wifikey.setTextColor(this.context.getResources().getColor(R.color.white_block_item_name_color));
            this.sms.setTextColor(this.context.getResources().getColor(R.color.white_block_item_name_color));
            this.copyLink.setTextColor(this.context.getResources().getColor(R.color.white_block_item_name_color));
            this.more.setTextColor(this.context.getResources().getColor(R.color.white_block_item_name_color));
            this.close.setTextColor(this.context.getResources().getColor(R.color.title_text_color));
            this.screenshot.setAlpha(1.0f);
            this.wechat.setAlpha(1.0f);
            this.moments.setAlpha(1.0f);
            this.weibo.setAlpha(1.0f);
            this.qzone.setAlpha(1.0f);
            this.qq.setAlpha(1.0f);
            this.whatsapp.setAlpha(1.0f);
            this.lianxin.setAlpha(1.0f);
            this.wifikey.setAlpha(1.0f);
            this.sms.setCompoundDrawablesWithIntrinsicBounds(null, this.context.getResources().getDrawable(R.drawable.share_logo_sms), null, null);
            this.copyLink.setCompoundDrawablesWithIntrinsicBounds(null, this.context.getResources().getDrawable(R.drawable.share_logo_link), null, null);
            Drawable drawable2 = this.context.getResources().getDrawable(R.drawable.share_logo_more);
            drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
            this.more.setCompoundDrawables(null, drawable2, null, null);
        }
    }
}
