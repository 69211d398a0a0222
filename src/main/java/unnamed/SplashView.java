/*
 * Shows a splash ad (a picture, GIF, video or splice) for an activity, or a placeholder while an
 * ad request runs, and tears it down through one dismiss path. showSplash picks the case, and
 * showSplashView builds the layout, adds the skip control, starts the countdown and marks the
 * splash as shown. The countdown, skip, video and click handlers all end in finishSplash, which
 * dismisses and calls the callback once. enterSplashMode saves the screen mode and exitSplashMode
 * restores it; the listener classes read and clear the fields here.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;

import pl.droidsonroids.gif.GifImageView;

/**
 * Shows a full-screen splash ad over the activity's content view and restores fullscreen and
 * orientation when it closes. The handler is created again on entering splash mode if it was
 * dropped by cancelCountdown.
 */
public class SplashView {
    /**
     * Parent that the splash and placeholder are added to: the activity's content view, or its
     * decor view when that is absent.
     */
    ViewGroup contentParent;
    /**
     * Root of the built splash; SplashRequestCallback checks it for null to avoid building twice,
     * and isShowing checks its parent.
     */
    FrameLayout splashLayout;
    /**
     * Covers the content while an ad request runs; it is clickable so touches do not reach the
     * page below.
     */
    ImageView placeholderView;
    /**
     * Set only for skippable ads; the countdown updates it when it is not null.
     */
    TextView skipText;
    /**
     * Keeps dismiss from running twice. It is reset when the exit animation ends or when splash
     * mode is entered again.
     */
    volatile boolean dismissing = false;
    /**
     * Main-looper handler for the countdown; it is null after cancelCountdown until
     * enterSplashMode creates a new one.
     */
    Handler handler;
    private Runnable countdownTask = new SplashCountdown(this);
    /**
     * Fullscreen state and orientation saved by enterSplashMode for exitSplashMode to restore.
     */
    private boolean savedFlag = false;
    private int savedMode;

    /**
     * Milliseconds left, set from the ad's splash time and lowered by 1000 on each countdown tick.
     */
    long remainingMillis;

    private final String showTimesKey = "splash_showtimes";
    private final String clickIgnoreKey = "splash_click_ignore";
    private final String clickGotoKey = "splash_click_goto";
    /**
     * The linkage, video and splice keys are the event flags that reportEvent adds.
     */
    private final String linkageKey = "splash_linkage";
    private final String videoKey = "splash_video";
    private final String spliceKey = "splash_splice";
    private final String homeKeyChanceKey = "home_key_chance";

    /**
     * Model from the last showSplashView call; dismiss releases its video player and reads its
     * link image.
     */
    SplashAdManager adModel;
    private String adUrl;
    Activity activity;
    /**
     * Called at most once per splash, since finishSplash and SplashRequestCallback set it to null
     * after calling it.
     */
    SplashCallback callback;

    public SplashView() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The returned callback holds only the activity and finds the splash through BrowserActivity
     * when the request returns.
     */
    public static StringCallback2 createRequestCallback(Activity activity) {
        return new SplashRequestCallback(activity);
    }

    /**
     * Returns true when a splash or placeholder was put up. Returns false when nothing is shown,
     * which includes a null activity and isCloseSplashImage being true.
     */
    public boolean showSplash(Activity activity, SplashCallback callback) {
        boolean splashShow = false;
        if (activity != null && !AppSettings.getInstance().isCloseSplashImage()) {
            this.activity = activity;
            contentParent = (ViewGroup)activity.findViewById(android.R.id.content);
            this.callback = callback;
            if (contentParent == null) {
                contentParent = (ViewGroup)activity.getWindow().getDecorView();
            }
            AppLogger.verboseFormatted("SplashView", "showSplash cold start: " + AppContext.coldStart);
            // While an ad request is still running, only the placeholder is shown and
            // SplashRequestCallback builds the splash later; otherwise the splash is built now
            // from the current ad model.
            if (AppContextHolder.isAdSplashRadical()) {
                AppLogger.verboseFormatted("SplashView", "showSplash isAdSplashRadical.");
                if (AppContextHolder.isAdSplashRequesting()) {
                    AppLogger.verboseFormatted("SplashView", "showSplash isAdSplashRequesting.");
                    splashShow = true;
                    if (placeholderView == null) {
                        placeholderView = new ImageView(activity);
                        placeholderView.setBackgroundResource(R.drawable.drawable_7f020653);
                        placeholderView.setClickable(true);
                    }
                    contentParent.addView(placeholderView, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // Splash mode is entered here, so the later showSplashView call with request
                    // set skips it.
                    enterSplashMode(activity);
                } else {
                    splashShow = showSplashView(activity, false);
                }
            } else if (!AppContext.splashShown) {
                splashShow = showSplashView(activity, false);
            } else {
                // Nothing is shown, so the references taken above are dropped.
                this.activity = null;
                contentParent = null;
            }
        }
        return splashShow;
    }

    /**
     * Builds and shows the splash for the ad model's current file and returns whether it did.
     * Before splash mode is entered, a failure just returns false when request is false; when
     * request is set, the placeholder and callback are pending, so finishSplash closes them. After
     * the mode is entered, each failure calls finishSplash to undo it.
     */
    boolean showSplashView(Activity activity, boolean request) {
        SplashAdManager mainModel = AppContextHolder.getSplashAdModel(activity);
        this.adModel = mainModel;
        if (activity == null || mainModel == null) {
            AppLogger.verboseFormatted("SplashView", "splash model is null");
            if (request) {
                finishSplash(false, new String[] { null });
            }
            return false;
        }
        String picUrl = mainModel.chooseImgFile();
        if (!TextUtils.isEmpty(picUrl)) {
            adUrl = picUrl;
            AppLogger.verboseFormatted("SplashView", "splash img url : " + picUrl);
            if (picUrl.startsWith("file://")) {
                picUrl = picUrl.substring(7);
            }

            AppLogger.verboseFormatted("SplashView", "splash pic url : " + picUrl);
            if (TextUtils.isEmpty(picUrl)) {
                AppLogger.verboseFormatted("SplashView", "splash pic url is not valid!");
                if (request) {
                    finishSplash(false, new String[] { null });
                }
                return false;
            }
        } else {
            AppLogger.verboseFormatted("SplashView", "splash model is null");
            if (request) {
                finishSplash(false, new String[] { null });
            }
            return false;
        }
        boolean isVideo = isVideoUrl(adUrl);
        boolean isSlice = isSpliceUrl(adUrl);
        File file = null;
        // Video and splice ads have no local file to check, so file stays null for them.
        if (isVideo || isSlice) {
        } else {
            file = new File(picUrl);
            if (!file.exists() || !file.canRead()) {
                AppLogger.verboseFormatted("SplashView", "pic file is not valid!");
                if (request) {
                    finishSplash(false, new String[] { null });
                }
                return false;
            }
        }
        // With request set, splash mode is not entered here; the placeholder path in showSplash
        // enters it.
        if (!request) {
            enterSplashMode(activity);
        }
        boolean gif = mainModel.isGifAd();
        // Converts seconds to milliseconds: a splash time of 5 gives 5000.
        int splashTimes = mainModel.getSplashTime() * 1000;
        boolean adsShow = mainModel.isAdsType();
        boolean chosenShow = mainModel.hasChosenType();
        final boolean shopShow = mainModel.isAppAd();
        remainingMillis = splashTimes;
        splashLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams splashLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        splashLayout.setLayoutParams(splashLayoutParams);
        boolean canSkip;
        if (gif) {
            canSkip = true;
            GifDecoder gifDrawable = null;
            // file is null for a video or splice url, so a GIF ad with such a url closes below.
            if (file != null) {
                try {
                    gifDrawable = new GifDecoder(file);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            AppLogger.verboseFormatted("SplashView",
                    "gifDrawable=null ? " + (gifDrawable == null));
            if (gifDrawable == null) {
                finishSplash(false, new String[] { null });
                return false;
            }
            // Any exception while building the GIF layout closes the splash and returns false.
            try {
                LayoutInflater inflate = LayoutInflater.from(activity);
                View splashView = inflate.inflate(R.layout.layout_7f040165, null);
                GifImageView gifView = (GifImageView)splashView.findViewById(R.id.id_7f1007db);
                gifView.setVisibility(View.VISIBLE);
                gifView.setImageDrawable(gifDrawable);
                splashView.findViewById(R.id.id_7f1007e0).setVisibility(View.GONE);
                splashView.findViewById(R.id.id_7f1007dc).setVisibility(View.GONE);
                splashView.findViewById(R.id.id_7f1007e4).setVisibility(chosenShow ? View.VISIBLE : View.GONE);
                splashView.setClickable(true);
                splashLayout.addView(splashView);

                // The show event for this ad comes through this exposure report.
                bindAdView(activity, splashView, mainModel);

                splashView.setOnClickListener(new SplashGifClickListener(this, activity, mainModel));
            } catch (Exception e) {
                e.printStackTrace();
                finishSplash(false, new String[] { null });
                return false;
            }
        } else if (isVideo) {
            // Video gets no skip control; the countdown still runs, and the video callback's show
            // resets it.
            canSkip = false;
            LayoutInflater inflate = LayoutInflater.from(activity);
            View splashView = inflate.inflate(R.layout.layout_7f040165, null);
            splashView.findViewById(R.id.id_7f1007db).setVisibility(View.GONE);
            splashView.findViewById(R.id.id_7f1007e0).setVisibility(View.GONE);
            splashView.findViewById(R.id.id_7f1007dc).setVisibility(View.VISIBLE);
            View vText = splashView.findViewById(R.id.id_7f1007de);
            FrameLayout playerParent = (FrameLayout)splashView.findViewById(R.id.id_7f1007dd);
            // On a notched portrait screen, the player is moved down by the status bar height.
            if (NotchUtil.isNotchPortrait(activity)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)playerParent.getLayoutParams();
                layoutParams.topMargin = DisplayUtils.getStatusBarHeight(activity);
            }
            playerParent.setVisibility(View.VISIBLE);
            splashView.setClickable(true);
            splashView.findViewById(R.id.id_7f1007e4).setVisibility(chosenShow ? View.VISIBLE : View.GONE);

            View player = mainModel.getVideoPlayerView(activity,
                    new SplashVideoCallback(this, splashTimes, vText, shopShow, mainModel));
            // Without a player view, the splash closes.
            if (player == null) {
                finishSplash(false, new String[] { null });
                return false;
            }
            playerParent.addView(player);
            splashLayout.addView(splashView);

            bindAdView(activity, splashView, mainModel);
        } else if (isSlice) {
            canSkip = true;
            // Any exception in this block closes the splash and returns false.
            try {
                LayoutInflater inflate = LayoutInflater.from(activity);
                View splashView = inflate.inflate(R.layout.layout_7f040165, null);
                splashView.findViewById(R.id.id_7f1007db).setVisibility(View.GONE);
                splashView.findViewById(R.id.id_7f1007dc).setVisibility(View.GONE);
                splashView.findViewById(R.id.id_7f1007e0).setVisibility(View.GONE);
                splashView.setClickable(true);
                FrameLayout spliceLayout = (FrameLayout)splashView.findViewById(R.id.id_7f1007da);
                spliceLayout.setVisibility(View.VISIBLE);

                View player = mainModel.getSpliceView(activity, new SplashNoopAdListener(this));
                spliceLayout.addView(player);
                splashView.findViewById(R.id.id_7f1007e4).setVisibility(View.VISIBLE);
                splashLayout.addView(splashView);

                bindAdView(activity, splashView, mainModel);

                // Clicks are taken on the splice player view, which opens the app detail page
                // instead of going through handleAdClick.
                player.setOnClickListener(new SplashAppDetailClickListener(this, mainModel, activity, splashView));
            } catch (Exception e) {
                e.printStackTrace();
                finishSplash(false, new String[] { null });
                return false;
            }
        } else {
            Bitmap cloudSplash = null;
            try {
                // A decode failure or unreadable file leaves cloudSplash null, which closes the
                // splash below.
                cloudSplash = BitmapFactory.decodeFile(picUrl);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            AppLogger.verboseFormatted("SplashView",
                    "cloudSplash == null ? " + (cloudSplash == null));
            if (cloudSplash == null) {
                finishSplash(false, new String[] { null });
                return false;
            }
            canSkip = true;
            AppLogger.verboseFormatted("SplashView", "bitmap " + cloudSplash.getHeight() + "  " + cloudSplash.getWidth());
            LayoutInflater inflate = LayoutInflater.from(activity);
            View splashView = inflate.inflate(R.layout.layout_7f040165, null);
            splashView.findViewById(R.id.id_7f1007db).setVisibility(View.GONE);
            splashView.findViewById(R.id.id_7f1007dc).setVisibility(View.GONE);
            ImageView imgView = (ImageView)splashView.findViewById(R.id.id_7f1007e1);
            imgView.setVisibility(View.VISIBLE);
            imgView.setImageBitmap(cloudSplash);
            // INVISIBLE keeps this view's space for ads that are not app ads, instead of removing
            // it.
            splashView.findViewById(R.id.id_7f1007e2).setVisibility(shopShow ? View.VISIBLE : View.INVISIBLE);
            splashView.setClickable(true);
            splashView.findViewById(R.id.id_7f1007e4).setVisibility(chosenShow ? View.VISIBLE : View.GONE);
            splashLayout.addView(splashView);

            bindAdView(activity, splashView, mainModel);

            splashView.setOnClickListener(new SplashImageClickListener(this, activity, mainModel));
        }
        // Skip control: a frame at the top right, 35 dp down and 22 dp in, holding an optional ad
        // label and the seconds label; a click anywhere on the frame skips.
        if (canSkip) {
            skipText = new TextView(activity);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER_HORIZONTAL;
            skipText.setLayoutParams(textParams);
            // A missing background drawable only leaves the label without one.
            try {
                skipText.setBackground(this.activity.getResources().getDrawable(R.drawable.drawable_7f020652));
            } catch (Resources.NotFoundException e) {}
            skipText.setTextColor(Color.WHITE);
            // Converts dp to pixels; at density 3 the paddings are 27, 15 and 30 px.
            int hPadding = (int)(9 * ScreenUtils.getDensity());
            int vPadding = (int)(5 * ScreenUtils.getDensity());
            int padding2 = (int)(10 * ScreenUtils.getDensity());
            skipText.setPadding(hPadding, vPadding, hPadding, vPadding);
            String skipRes = "跳过 ";
            // Shows the full seconds, for example 5 for 5000 ms, which the first countdown tick
            // writes again.
            skipText.setText(skipRes + splashTimes / 1000, TextView.BufferType.SPANNABLE);
            skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            LinearLayout furtherLayout = new LinearLayout(activity);
            furtherLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            furtherLayout.setOrientation(LinearLayout.HORIZONTAL);
            furtherLayout.setGravity(Gravity.CENTER_VERTICAL);
            if (adsShow) {
                TextView adsText = new TextView(activity);
                adsText.setText("广告");
                adsText.setTextSize(12);
                adsText.setTextColor(Color.parseColor("#99FFFFFF"));
                adsText.setPadding(padding2, 0, padding2, 0);
                furtherLayout.addView(adsText);
            }
            furtherLayout.addView(skipText);
            FrameLayout furtherFrame = new FrameLayout(activity);
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            frameParams.topMargin = (int)(35 * ScreenUtils.getDensity());
            frameParams.rightMargin = (int)(22 * ScreenUtils.getDensity());
            frameParams.gravity = Gravity.TOP | Gravity.RIGHT;
            furtherFrame.setLayoutParams(frameParams);
            furtherFrame.addView(furtherLayout);
            splashLayout.addView(furtherFrame);
            furtherFrame.setOnClickListener(new SplashSkipClickListener(this, mainModel));
        }
        // The splash is added to the page only after it is fully built.
        contentParent.addView(splashLayout);
        // The first tick is posted without delay; this needs a non-null handler, which the
        // constructor or enterSplashMode provides.
        handler.post(countdownTask);
        // After this, later showSplash calls without isAdSplashRadical show nothing.
        AppContext.splashShown = true;
        ShareUtils.logElapsedSince("showSplash s4");
        return true;
    }

    /**
     * Reports the ad view's exposure to the model with a listener that logs the type and records
     * the show event; null arguments skip the report.
     */
    private void bindAdView(Activity activity, View view, SplashAdManager adModel2) {
        if (activity != null && view != null && adModel2 != null) {
            adModel2.reportAdExposure(activity, view, new SplashAdShowListener(this, adModel2));
        }
    }

    /**
     * Passes a click to the model, whose listener decides from the JSON it receives in fillJson
     * whether to close the splash; a null argument drops the click.
     */
    final void handleAdClick(Activity activity, View view, SplashAdManager adModel2) {
        AppLogger.verboseFormatted("SplashView", "splashClickDot " + activity + " " + view + " " + adModel2);
        if (activity == null || view == null || adModel2 == null) {
            return;
        }
        adModel2.handleAdClick(activity, view, new SplashAdClickListener(this, adModel2, activity));
    }

    /**
     * Saves fullscreen and orientation before forcing portrait and, if fullscreen was off, turning
     * it on; saving first keeps exitSplashMode from restoring the forced values. Also clears
     * dismissing and recreates a dropped handler, so a new splash can dismiss and count down.
     */
    private void enterSplashMode(Activity activity) {
        dismissing = false;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        savedFlag = AppSettings.getInstance().getFullscreenState();
        savedMode = AppSettings.getInstance().getScreenOrientation();
        AppSettings.getInstance().setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        OrientationUtils.lockOrientation(activity);
        boolean chosenShow = savedFlag;
        if (!chosenShow) {
            AppSettings.getInstance().applyFullscreen(true, true);
        }
    }

    /**
     * Restores the saved orientation and, only when fullscreen was off before, turns it off again;
     * with a null activity nothing is restored.
     */
    final void exitSplashMode(Activity activity) {
        if (activity != null) {
            if (!savedFlag) {
                AppSettings.getInstance().applyFullscreen(savedFlag, true);
            }
            AppSettings.getInstance().setScreenOrientation(savedMode);
            OrientationUtils.lockOrientation(activity);
        }
    }

    /**
     * Dismisses first, then calls the callback once with results; immediate skips the exit
     * animation. The callback is still called when dismiss does nothing because a dismiss is
     * already under way.
     */
    void finishSplash(boolean immediate, String... results) {
        dismiss(immediate);
        if (callback != null) {
            callback.onFinished(results);
            callback = null;
        }
    }

    /**
     * Runs once until dismissing is reset. It releases the video player, removes the placeholder
     * and stops the countdown, then either removes the splash at once or animates it away.
     */
    public void dismiss(boolean forcedDismiss) {
        if (!dismissing) {
            dismissing = true;
            String linkImgFile = null;
            if (adModel != null) {
                adModel.releaseVideoPlayer();
                linkImgFile = adModel.getLinkImgFile();
            }
            // The placeholder is removed on either path.
            if (placeholderView != null && placeholderView.getParent() != null) {
                ((ViewGroup)placeholderView.getParent()).removeView(placeholderView);
                placeholderView = null;
            }
            cancelCountdown();
            // 直接关闭或无落地页时直接关闭，无动画
            if (forcedDismiss || TextUtils.isEmpty(linkImgFile)) {
                // The forced path has no animation start to play the link image, so the banner
                // player plays it here.
                Player player = MainBannerView.getInstance().getCardController();
                if (player != null && !TextUtils.isEmpty(linkImgFile)) {
                    player.setUrl(linkImgFile);
                    player.play();
                }
                if (splashLayout != null && splashLayout.getParent() != null) {
                    ((ViewGroup)splashLayout.getParent()).removeView(splashLayout);
                }
                // exitSplashMode runs before activity is cleared, because it needs the activity to
                // relock the orientation.
                exitSplashMode(activity);
                activity = null;
                splashLayout = null;
                contentParent = null;
            } else {
                // The screen mode is restored now. Removing the layout and clearing the fields
                // waits for SplashAnimationListener at animation end, and dismissing stays set
                // until then.
                exitSplashMode(activity);
                // Shrinks to zero toward a pivot at 80% of the width and 10% of the height, over
                // 800 ms, speeding up.
                Animation animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F,
                        Animation.RELATIVE_TO_SELF, (float) 0.80, Animation.RELATIVE_TO_SELF, (float) 0.10);
                animation.setDuration((long)800);
                animation.setInterpolator(new AccelerateInterpolator());
                animation.setAnimationListener(new SplashAnimationListener(this, linkImgFile));
                if (splashLayout != null) {
                    splashLayout.startAnimation(animation);
                }
            }
        }
    }

    /**
     * Removes every pending tick and message on this handler and drops it, so no tick runs after
     * close; enterSplashMode makes a new handler.
     */
    final void cancelCountdown() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Tracks eventId with at most one flag, chosen in the order linkage, video, splice. For
     * example, a video ad with a link image gets only the linkage flag, and a null model gets
     * none.
     */
    void reportEvent(String eventId, SplashAdManager adModel2) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (adModel2 != null) {
            if (hasAdLink(adModel2)) {
                map.put(linkageKey, "true");
            } else if (isVideoUrl(adUrl)) {
                map.put(videoKey, "true");
            } else if (isSpliceUrl(adUrl)) {
                map.put(spliceKey, "true");
            }
        }
        StatisticsUtil.trackEvent(AppContext.appContext, eventId, map);
    }

    /**
     * True when the model has a non-empty link image file.
     */
    private boolean hasAdLink(SplashAdManager adModel2) {
        return adModel2 != null
                && !TextUtils.isEmpty(adModel2.getLinkImgFile());
    }

    /**
     * Exact match on the whole url, prefix included.
     */
    private boolean isVideoUrl(String url) {
        return "file://TORCH_VIDEO".equals(url);
    }

    /**
     * Prefix match, so any url starting with this form counts.
     */
    private boolean isSpliceUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("file://TORCH_DOWNLOAD_SPLICE")) {
            return true;
        }
        return false;
    }

    /**
     * True when the intent carries showGuideBefore set to true, or has one of the actions that
     * isWeatherNotification accepts.
     */
    public static boolean shouldShowSplash(Intent intent) {
        return IntentUtils.getBooleanExtra(intent, "showGuideBefore", false)
                || isWeatherNotification(intent);
    }

    /**
     * False for a null intent; true only for the three listed actions.
     */
    private static boolean isWeatherNotification(Intent intent) {
        boolean result = false;
        if (intent != null) {
            String action = intent.getAction();
            AppLogger.verboseFormatted("SplashView",
                    "isWeatherNotification, intent=" + intent + " action=" + action);
            if ("permanent_weather_click".equals(action)
                    || "show_permanent_notify".equals(action)
                    || "show_search_action".equals(action)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * True while either the splash layout or the placeholder is attached to a parent.
     */
    public boolean isShowing() {
        return splashLayout != null && splashLayout.getParent() != null
                || placeholderView != null && placeholderView.getParent() != null;
    }
}
