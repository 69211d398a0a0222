package com.qihoo.expressbrowser.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.homepage.frequent.model.FrequentItemModel;
import com.qihoo.webkit.WebView;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager;
import unnamed.AppContext;
import unnamed.AppSettings;
import unnamed.FrequentRecord;
import unnamed.FrequentVisitHelper;
import unnamed.NetworkUtils;
import unnamed.PopupAutoDismissTimer;
import unnamed.PopupDismissListener;
import unnamed.PopupSlideListener;
import unnamed.ShareUtils;
import unnamed.ShortCutResultCallback;
import unnamed.StatisticsUtil;
import unnamed.ToastManager;
import unnamed.UrlInfo;
import unnamed.UrlPatterns;

public class AddShortCutActivity extends SingleTabActivity implements View.OnClickListener {
    private static String LOG_TAG = "AddShortCutActivity";
    private PopupWindow popupWindow;
    private Context context;
    /**
     * First %s is the page's callback function name, second the argument; callback "onAdded" with
     * "[]" gives "javascript:onAdded([])".
     */
    private String callbackFormat = "javascript:%s(%s)";

    /**
     * Full URLs of existing frequent items, filled once by initWebView and sent unchanged for
     * every getAdded command.
     */
    private JSONArray addedItems;
    /**
     * Matches the lite-app page over http or https; page titles are accepted only while the web
     * view shows such a URL.
     */
    private static final Pattern LITE_APP_PATTERN = Pattern.compile("((http|https):\\/\\/h5\\.browser\\.example\\/app\\/liteapp3\\.html.*)");

    /**
     * Runs 5000 ms with a 10 ms tick; cancelled in onDestroy so it cannot fire after the activity
     * is gone.
     */
    public CountDownTimer countDownTimer = new PopupAutoDismissTimer(this, 5 * 1000, 10);

    public static PopupWindow getPopupWindow(AddShortCutActivity activity) {
        return activity.popupWindow;
    }

    public static PopupWindow setPopupWindow(AddShortCutActivity activity, PopupWindow popupWindow) {
        activity.popupWindow = popupWindow;
        return popupWindow;
    }

    /**
     * Starts the popup slide animation through initViews, which does nothing while no popup window
     * is set.
     */
    public static void runInitViews(AddShortCutActivity activity) {
        activity.initViews();
    }

    public static Context getContext(AddShortCutActivity activity) {
        return activity.context;
    }

    public static String getCallbackFormat(AddShortCutActivity activity) {
        return activity.callbackFormat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracking runs before initWebView, and context is assigned only after it.
        StatisticsUtil.trackEvent(AppContext.appContext, "Desktop_addicon_onclick");
        StatisticsUtil.trackLaunch(getIntent());
        initWebView();
        context = this;
    }

    @Override
    public void finish() {
        // Instances of the transparent subclass finish without starting the app's launch intent.
        if (!(this instanceof AddShortCutTransActivity)) {
            Intent it = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(it);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Sent on every destroy, after the timer is cancelled.
        sendBroadcast(new Intent("com.qihoo.expressbrowser.frequent.showtip"));
    }

    @Override
    protected String getTitleFromIntent() {
        return getResources().getString(R.string.add_frequent_page_title);
    }

    @Override
    protected String getUrlFromIntent() {
        // The page address is fixed and does not depend on the intent.
        return "http://h5.browser.example/app/liteapp3.html#fenlei=getClass";
    }

    @Override
    protected void onPageTitleReceived(WebView webView, String title) {
        // A title is shown only while the current URL matches the lite-app pattern, the title is
        // non-empty, it is not a substring of the fixed page URL, and it does not contain the
        // fixed phrase checked below.
        if (LITE_APP_PATTERN.matcher(webView.getUrl().trim()).matches()) {
            if (!TextUtils.isEmpty(title)) {
                if (!"http://h5.browser.example/app/liteapp3.html#fenlei=getClass".contains(title) && !title.contains("无法访问")) {
                    setTitleText(title);
                }
            }
        }
    }

    @Override
    protected boolean onJsCommand(String command, int searchType, String url) {
        // Returns false only when parsing or handling the command throws.
        return handleCommand(command);
    }

    /**
     * Folder entries contribute their direct children only, so only one level below the top list
     * is read; a null query result leaves the array empty.
     */
    private void initWebView() {
        addedItems = new JSONArray();
        ContentResolver resolver = getContentResolver();
        List<UrlInfo> urls = FrequentVisitHelper.queryAll(resolver, (Handler) null);
        if (urls != null) {
            for (UrlInfo info : urls) {
                if (info.isFolder()) {
                    for (UrlInfo sub : info.children) {
                        addedItems.put(toFullUrl(sub.url));
                    }
                } else {
                    addedItems.put(toFullUrl(info.url));
                }
            }
        }
    }

    private String toFullUrl(String url) {
        if (!TextUtils.isEmpty(url) && TextUtils.isEmpty(Uri.parse(url).getScheme())) {
            return ShareUtils.joinStrings(new String[]{"http://", url});
        } else {
            return url;
        }
    }

    /**
     * Expects an object like {"command":..., "callback":..., "data":{...}}; unknown commands are
     * ignored yet still return true, while any exception, such as bad JSON or a preview without
     * data, returns false.
     */
    private boolean handleCommand(String command) {
        try {
            JSONObject jsonObj = new JSONObject(command);
            String cmd = jsonObj.optString("command");
            String callback = jsonObj.optString("callback");
            if ("addFrequent".equals(cmd)) {
                JSONObject data = jsonObj.optJSONObject("data");
                addFrequentItem(data, callback);
            } else if ("finish".equals(cmd)) {
                finish();
            } else if ("getAdded".equals(cmd)) {
                if (addedItems != null) {
                    if (!TextUtils.isEmpty(callback)) {
                        // The reply is the whole added-items array as a JSON literal, and nothing
                        // is sent when the callback name is empty.
                        String callbackCode = String.format(callbackFormat, callback, addedItems.toString());
                        getTabController().getWebView().loadUrl(callbackCode);
                    }
                }
            } else if ("checkNetwork".equals(cmd)) {
                boolean network = NetworkUtils.isNetworkAvailable(this);
                if (!network) {
                    ToastManager.getInstance().showToast(this, R.string.add_frequent_network_unavailable);
                }
                if (!TextUtils.isEmpty(callback)) {
                    // Replies "1" when the network is available and "0" otherwise; the offline
                    // toast is shown either way before replying.
                    String callbackCode = String.format(callbackFormat, callback, network ? "1" : "0");
                    getTabController().getWebView().loadUrl(callbackCode);
                }
            } else if ("preview".equals(cmd)) {
                JSONObject data = jsonObj.optJSONObject("data");
                final String title = data.optString("title");
                data.optString("icon");
                String link = data.optString("link");
                // The preview title is applied only for lite-app links while online.
                if (UrlPatterns.liteAppUrlPattern.matcher(link.trim()).matches()) {
                    boolean network = NetworkUtils.isNetworkAvailable(this);
                    if (network) {
                        if (!TextUtils.isEmpty(title)) {
                            setTitleText(title);
                        }
                    }
                }
            } else if ("addFavorite".equals(cmd)) {
                Intent intent = new Intent(this, FavoritesAndHistoryActivity.class);
                intent.putExtra("INTENT_FROM", AddShortCutActivity.class.getName());
                // WHICH_FRAGMENT 0 is sent for addFavorite and 1 for addHistory, together with
                // this class name as INTENT_FROM.
                intent.putExtra("WHICH_FRAGMENT", 0);
                startActivity(intent);
            } else if ("addHistory".equals(cmd)) {
                Intent intent = new Intent(this, FavoritesAndHistoryActivity.class);
                intent.putExtra("INTENT_FROM", AddShortCutActivity.class.getName());
                intent.putExtra("WHICH_FRAGMENT", 1);
                startActivity(intent);
            } else if ("addDiy".equals(cmd)) {
                Intent intent = new Intent(this, FrequentAddDiyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Animates a value from 0 to 1 over 300 ms with acceleration; PopupSlideListener and
     * PopupDismissListener receive this activity.
     */
    private void initViews() {

        // Only animate when the PopupWindow has been set
        if (popupWindow != null) {
            ValueAnimator animator = ObjectAnimator.ofFloat(0.0f, 1.0f);
            animator.setDuration(300);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new PopupSlideListener(this));
            animator.addListener(new PopupDismissListener(this));
            animator.start();
        }
    }

    @Override
    public boolean isScrollFinishEnable() {
        return false;
    }

    /**
     * The reply object starts as {"result":0} plus the model's URL; on a full record it and the
     * callback name go to ShortCutResultCallback and nothing is sent here, otherwise it is sent at
     * once as a failure.
     */
    private void addFrequentItem(JSONObject data, String callback) {
        JSONObject jsonObject = new JSONObject();
        Gson gson = new Gson();
        try {
            jsonObject.putOpt("result", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (data != null) {
            final FrequentItemModel model = gson.fromJson(data.toString(), FrequentItemModel.class);
            try {
                jsonObject.putOpt("url", model.getUrl());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (NetworkUtils.isNetworkAvailable(this)) {
                // Name, URL and icon must all be non-empty; otherwise control falls through to the
                // failure reply below.
                if (!TextUtils.isEmpty(model.getName()) && !TextUtils.isEmpty(model.getUrl()) && !TextUtils.isEmpty(model.getIcon())) {
                    FrequentRecord frequentRecord = new FrequentRecord();
                    frequentRecord.setTitle(model.getName());
                    frequentRecord.setUrl(model.getUrl());
                    frequentRecord.setPosition(-1);
                    // Stored with type 1 and position -1, an empty plug and the parsed model
                    // attached.
                    frequentRecord.setType(1);
                    frequentRecord.setLogoUrl(model.getIcon());
                    frequentRecord.setPlug("");
                    frequentRecord.setModel(model);
                    FrequentVisitHelper.addAsync(this, frequentRecord, new ShortCutResultCallback(this, frequentRecord, jsonObject, callback));
                    return;
                }
            } else {
                if (!TextUtils.isEmpty(callback)) {
                    String callbackCode = String.format(callbackFormat, callback, jsonObject.toString());
                    getTabController().getWebView().loadUrl(callbackCode);
                }
                // Offline failures stay silent only when the add-shortcut guide flag is false and
                // the user is not logged in; otherwise the offline toast is shown.
                if (!AppSettings.getInstance().isFirstShowAddShortcutGuide() && !AccountManager.getInstance().isLoggedIn()) {
                    return;
                }
                ToastManager.getInstance().showToast(this, R.string.add_frequent_network_unavailable);
                return;
            }
        }
        if (!TextUtils.isEmpty(callback)) {
            String callbackCode = String.format(callbackFormat, callback, jsonObject.toString());
            getTabController().getWebView().loadUrl(callbackCode);
        }

        // Same condition as the offline case: the failure toast appears when the guide flag is set
        // or the user is logged in.
        if (AppSettings.getInstance().isFirstShowAddShortcutGuide() || AccountManager.getInstance().isLoggedIn()) {
            ToastManager.getInstance().showToast(this, R.string.add_frequent_failed);
        }
    }
}
