/*
 * Shows a small window near the bottom of the screen that reports a copy result or offers an
 * action for given content: opening a URL, searching text or handing off to an event dispatcher.
 * showToast stores the content and type in static fields, configures the singleton view per type,
 * and either refreshes it in place or adds a new window through addToastView. The window fades in,
 * and a delayed message 0 is queued after 2500 ms. The fade-out and dismiss steps are reached from
 * outside through the static accessors. On its failure and no-activity paths the code clears the
 * clipboard monitor's last text.
 */
package com.qihoo.expressbrowser.browser.quickopen;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.R;

import unnamed.DimensionUtils;
import unnamed.AppContext;
import unnamed.ClipboardMonitor;
import unnamed.ToastHideAnimListener;
import unnamed.ToastHandler;
import unnamed.StatisticsUtil;
import unnamed.EventDispatcher;
import unnamed.ThemeManager;
import unnamed.AppLogger;

public class QuickOpenToastView extends LinearLayout implements View.OnClickListener {
    public static final String TAG = QuickOpenToastView.class.getSimpleName();
    /**
     * Copy outcome for type 300 toasts, written by setCopyResult and read by showToast, which
     * resets both after use.
     */
    public static boolean copyFinished = false;
    public static boolean copySucceeded = false;
    /**
     * Created lazily with double-checked locking. dismiss sets it back to null, so each show after
     * a dismissal builds a new view and applies the night-mode colours again.
     */
    private static volatile QuickOpenToastView instance;
    private ObjectAnimator fadeAnimator;
    private final WindowManager windowManager;
    private final ToastHandler handler;

    public static QuickOpenToastView getInstance(Context context) {
        if (instance == null) {
            synchronized (QuickOpenToastView.class) {
                if (instance == null) {
                    instance = new QuickOpenToastView(context);
                }
            }
        }
        return instance;
    }

    public QuickOpenToastView(Context context) {
        this(context, null);
    }

    private View toastView;
    private TextView actionView;
    private TextView messageView;
    private Context context;
    private static String content;
    private static int type;

    public QuickOpenToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        handler = new ToastHandler(this, context.getMainLooper());
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this view, so toastView is the toast itself. The
        // click listener, the fade and the setClickable calls in showToast therefore all act on
        // one view.
        toastView = inflater.inflate(R.layout.layout_quick_open_toast, this, true);
        actionView = (TextView) toastView.findViewById(R.id.text_toast_action);
        toastView.setOnClickListener(this);
        messageView = (TextView) toastView.findViewById(R.id.text_toast_message);
        // Colours are picked once, at construction, from the theme's night mode.
        if (ThemeManager.getInstance().isNightMode()) {
            toastView.setBackgroundResource(R.drawable.popup_menu_bg_night);
            messageView.setTextColor(getResources().getColor(R.color.grey7_night));
            actionView.setTextColor(getResources().getColor(R.color.blue1_night));
        } else {
            toastView.setBackgroundResource(R.drawable.popup_menu_bg);
            messageView.setTextColor(getResources().getColor(R.color.black2_1));
            actionView.setTextColor(getResources().getColor(R.color.blue1));
        }
    }

    @Override
    public void onClick(View view) {
        // Type 200 opens the content as a URL and 100 searches it, both in the browser activity
        // with NEW_TASK and CLEAR_TOP; 400 hands off to the event dispatcher. Type 300 toasts are
        // made unclickable in showToast. The toast is dismissed afterwards even if the launch
        // throws.
        try {
            if (type == 200) {
                Intent shortcutIntent = new Intent("com.qihoo.expressbrowser.action.SHORTCUT2").setClassName(context,
                        BrowserActivity.class.getName());
                shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (content != null) {
                    shortcutIntent.setData(Uri.parse(content));
                    shortcutIntent.putExtra("flag_push_url", content);
                }
                context.startActivity(shortcutIntent);
                StatisticsUtil.trackEvent(context, "Quick_Open_Url_Toast_Click");
            } else if (type == 100) {
                Intent searchIntent = new Intent(Intent.ACTION_SEARCH).setClassName(context,
                        BrowserActivity.class.getName());
                searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (content != null) {
                    searchIntent.putExtra(SearchManager.QUERY, content);
                }
                context.startActivity(searchIntent);
                StatisticsUtil.trackEvent(context, "Quick_Open_Text_Toast_Click");
            } else if (type == 400) {
                EventDispatcher.getInstance().handleToastClick(context);
                StatisticsUtil.trackSimpleEvent("toast_activity_click");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    /**
     * Queues message 0 after 2500 ms. restartAutoHide clears a pending message first, so only one
     * is queued.
     */
    public void scheduleAutoHide() {
        handler.sendEmptyMessageDelayed(0, 2500);
    }

    public void restartAutoHide() {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 2500);
    }

    public View getAnimView() {
        return toastView;
    }

    /**
     * Fades the whole toast out over 300 ms. The animator is kept so a later showToast can cancel
     * it.
     */
    private void fadeOut() {
        if (instance == null || instance.getParent() == null) {
            return;
        }
        ObjectAnimator alphaAnimtor = ObjectAnimator.ofFloat(instance.toastView, "alpha", 1f, 0f);
        alphaAnimtor.addListener(new ToastHideAnimListener(this));
        alphaAnimtor.setDuration(300);
        alphaAnimtor.setInterpolator(new LinearInterpolator());
        fadeAnimator = alphaAnimtor;
        alphaAnimtor.start();
    }

    private void cancelFadeOut() {
        if (fadeAnimator != null) {
            // Listeners are removed first because cancel also reports that the animation ended,
            // which would reach the hide listener while the toast is being reused. Alpha is
            // restored to 1 even when no fade was running.
            fadeAnimator.removeAllListeners();
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        toastView.setAlpha(1f);
    }

    /**
     * Clears message 0, removes the window and drops the singleton. A view that is not attached is
     * left as it is.
     */
    private void dismiss() {
        handler.removeMessages(0);
        if (instance == null || instance.getParent() == null) {
            return;
        }
        instance.setVisibility(View.GONE);
        windowManager.removeView(instance);
        instance = null;
    }

    /** For ToastHandler (message 0). */
    public static void fadeOutView(QuickOpenToastView view) {
        view.fadeOut();
    }

    /** For ToastHideAnimListener. */
    public static void dismissView(QuickOpenToastView view) {
        view.dismiss();
    }

    public static void setCopyResult(boolean isFinished, boolean isSuccess) {
        copyFinished = isFinished;
        copySucceeded = isSuccess;
    }

    public static void showToast(Context context, String text, int type) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        try {
            content = text;
            QuickOpenToastView.type = type;
            QuickOpenToastView view = QuickOpenToastView.getInstance(context);
            // Per type: 300 shows a copy result chosen by copySucceeded, with no action and no
            // click. 100 and 200 show the search or open action. 400 also replaces the message
            // with the text.
            if (type == 300) {
                if (copySucceeded) {
                    view.messageView.setText("\u5185\u5bb9\u5df2\u590d\u5236");
                } else {
                    view.messageView.setText("\u590d\u5236\u5931\u8d25");
                }
                view.setClickable(false);
                view.actionView.setVisibility(GONE);
                // Reset so the next copy toast shows failure unless setCopyResult is called again.
                copyFinished = false;
                copySucceeded = false;
            } else if (type == 100) {
                view.setClickable(true);
                view.actionView.setVisibility(VISIBLE);
                view.actionView.setText(R.string.copy_action_tip_search);
            } else if (type == 200) {
                view.setClickable(true);
                view.actionView.setVisibility(VISIBLE);
                view.actionView.setText(R.string.copy_action_tip_open);
            } else if (type == 400) {
                view.messageView.setText(text);
                view.actionView.setVisibility(VISIBLE);
                view.actionView.setText(context.getResources().getString(R.string.copy_action_copy_for_mall));
                view.setClickable(true);
            }
            // Already showing: cancels any fade and restarts the 2500 ms timer.
            if (view.getParent() != null) {
                view.cancelFadeOut();
                view.restartAutoHide();
                ClipboardMonitor.getInstance().setLastText("");
            } else {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                // From N_MR1 on, the toast is attached as a panel to the current activity's window
                // token. Without a current activity nothing is shown.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    // attach as a panel of the current activity's window
                    Activity activity = AppContext.instance.getCurrentActivity();
                    if (activity == null) {
                        ClipboardMonitor.getInstance().setLastText("");
                        return;
                    }
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
                    layoutParams.token = activity.getWindow().getDecorView().getWindowToken();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                    } else {
                        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                    }
                }
                layoutParams.format = PixelFormat.TRANSLUCENT;
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                layoutParams.x = 0;
                // The toast is centred horizontally, 78 dp above the bottom edge.
                layoutParams.y = DimensionUtils.dpToPx(context, 78f);
                layoutParams.alpha = 1;
                addToastView(context, view, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ClipboardMonitor.getInstance().setLastText("");
        }
    }

    /**
     * Removes any existing attachment at once, adds the view, fades it in over 300 ms and queues
     * the timer. Null arguments skip everything, and a missing WindowManager returns quietly. Any
     * Throwable, such as a rejected window token, is logged and clears the clipboard monitor's
     * last text.
     */
    private static void addToastView(Context context, QuickOpenToastView view, WindowManager.LayoutParams params) {
        if (context != null && view != null && params != null) {
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager == null) {
                    return;
                }
                if (view.getParent() != null) {
                    windowManager.removeViewImmediate(view);
                }
                windowManager.addView(view, params);

                ObjectAnimator animatorOut = ObjectAnimator.ofFloat(view.getAnimView(), "alpha", 0f, 1f);
                animatorOut.setDuration(300);
                animatorOut.setInterpolator(new DecelerateInterpolator());
                animatorOut.start();
                view.scheduleAutoHide();
            } catch (Throwable e) {
                AppLogger.errorWithCrashSave(QuickOpenToastView.TAG, "doShowToastView", e);
                ClipboardMonitor.getInstance().setLastText("");
            }
        }
    }
}
