/*
 * Shows a quick-open banner at the top of the screen for a piece of text or a URL. The banner is a
 * window added through WindowManager. When it cannot be drawn, or is dismissed without its action
 * being tapped, the content is posted as a system notification instead. showQuickOpen stores the
 * content and type in static fields and fills the shared singleton view. It then either adds the
 * view with a slide-in animation or, if it is already attached, restarts its delayed message 0.
 * Touch handling lets the user drag the banner up or sideways, animating translation and alpha,
 * and on release decides whether to slide it away or snap it back. The static accessors at the end
 * give the animation listeners and the handler a way to reach the private slideOut and dismiss
 * steps.
 */
package com.qihoo.expressbrowser.browser.quickopen;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.activity.SettingExtendFunctionActivity;

import unnamed.StatusBarUtils;
import unnamed.NotificationShowAnimListener;
import unnamed.NotificationHideAnimListener;
import unnamed.Orientation;
import unnamed.NotificationHandler;
import unnamed.StatisticsUtil;
import unnamed.AppLogger;
import unnamed.NotificationUtils;
import unnamed.ScreenUtils;

public class QuickOpenNotificationView extends LinearLayout implements View.OnClickListener {
    private final WindowManager windowManager;
    private final NotificationHandler handler;
    /**
     * Single shared view, created lazily by getInstance with double-checked locking, which needs
     * the volatile modifier so other threads see a fully built object. Nothing in this class
     * resets it to null, so the Context passed on the first call is kept for the life of the
     * instance.
     */
    private static volatile QuickOpenNotificationView instance;
    private VelocityTracker velocityTracker;

    /**
     * Signed translation of the current drag in pixels along the locked axis; negative means up or
     * left. moveBy uses it as the start of the next animation and the release logic decides on it.
     * Both CANCEL and UP reset it to 0.
     */
    private float dragOffset = 0;
    private float downX;
    private float downY;
    private boolean isDragging;
    private ObjectAnimator slideAnimator;
    private float touchSlop;
    private float density;
    /**
     * Axis the current gesture is locked to; it stays NONE until movement passes touchSlop.
     */
    private Orientation dragDirection;
    private final int maxFlingVelocity;
    /**
     * Set when the action text is tapped, so dismiss can tell that tap from every other way of
     * closing and skip the fallback notification.
     */
    private boolean isActionClicked;

    public static QuickOpenNotificationView getInstance(Context context) {
        if (instance == null) {
            synchronized (QuickOpenNotificationView.class) {
                if (instance == null) {
                    instance = new QuickOpenNotificationView(context);
                }
            }
        }
        return instance;
    }

    public QuickOpenNotificationView(Context context) {
        this(context, null);
    }

    private TextView titleView;
    private TextView rightTextView;
    private ImageView iconView;
    private View animView;
    private Context context;
    /**
     * Content and type of the last shown push, kept static so the static show methods and the
     * click handler share them. Type 100 is handled as search text and 200 as a URL throughout.
     */
    private static String pushContent;
    private static int pushType;

    public QuickOpenNotificationView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        density = getResources().getDisplayMetrics().density;
        handler = new NotificationHandler(this, context.getMainLooper());
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true returns this view itself, so notificationView is the
        // banner root and the lookups below search its children.
        LinearLayout notificationView = (LinearLayout) inflater.inflate(R.layout.layout_quick_open_notification, this, true);

        LinearLayout contentView = (LinearLayout) notificationView.findViewById(R.id.view_notification_background);
        // Fixed 52 dp banner height, pushed below the status bar by a top margin. slideOut and the
        // slide-in in showQuickOpen move by the same 52 dp.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (52 * density));
        layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight(context), 0, 0);
        contentView.setLayoutParams(layoutParams);

        titleView = (TextView) notificationView.findViewById(R.id.text_notification_message);
        rightTextView = (TextView) notificationView.findViewById(R.id.text_notification_view);
        iconView = (ImageView) notificationView.findViewById(R.id.image_notification_icon);
        animView = notificationView.findViewById(R.id.view_notification_animation);

        notificationView.findViewById(R.id.image_notification_setting).setOnClickListener(this);
        notificationView.findViewById(R.id.text_notification_view).setOnClickListener(this);
    }

    /**
     * Shows or hides the settings icon and shifts the action text's right margin to match: 40 dp
     * leaves room for the icon, and 14 dp is used when the icon is gone. The text view's parent
     * must be a RelativeLayout, or the cast fails.
     */
    public void setSettingVisible(boolean visible) {
        if (visible) {
            animView.findViewById(R.id.image_notification_setting).setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams paramTv = (RelativeLayout.LayoutParams) animView.findViewById(R.id.text_notification_view).getLayoutParams();
            paramTv.rightMargin = (int) (40 * ScreenUtils.getDensity());
            animView.findViewById(R.id.text_notification_view).setLayoutParams(paramTv);
        } else {
            animView.findViewById(R.id.image_notification_setting).setVisibility(View.GONE);
            RelativeLayout.LayoutParams paramTv = (RelativeLayout.LayoutParams) animView.findViewById(R.id.text_notification_view).getLayoutParams();
            paramTv.rightMargin = (int) (14 * ScreenUtils.getDensity());
            animView.findViewById(R.id.text_notification_view).setLayoutParams(paramTv);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_notification_view:
                // The flag is set first so the dismiss below does not repost the content as a
                // system notification.
                isActionClicked = true;
                try {
                    if (pushType == 200) {
                        Intent shortcutIntent = buildShortcutIntent(context, pushContent);
                        context.startActivity(shortcutIntent);
                        StatisticsUtil.trackEvent(context, "Quick_Open_Url_Notification_Click");
                    } else if (pushType == 100) {
                        Intent searchIntent = buildSearchIntent(context, pushContent);
                        context.startActivity(searchIntent);
                        StatisticsUtil.trackEvent(context, "Quick_Open_Text_Notification_Click");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even if starting the activity threw, so the banner closes after every tap
                // on the action.
                dismiss();
                break;
            // isActionClicked stays false on this path, so this dismiss also posts the fallback
            // notification.
            case R.id.image_notification_setting:
                try {
                    StatisticsUtil.trackEvent(context, "Quick_Open_Text_Notification_Set");
                    Intent intent = new Intent(context, SettingExtendFunctionActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                } catch (Exception ignore) {
                }
                dismiss();
                break;
        }
    }

    /**
     * Targets the browser activity explicitly with a custom shortcut action, and puts the URL both
     * in the data URI and in an extra. A null URL yields an intent with neither.
     */
    private static Intent buildShortcutIntent(Context context, String url) {
        Intent shortcutIntent = new Intent("com.qihoo.expressbrowser.action.SHORTCUT2").setClassName(context,
                "com.qihoo.expressbrowser.BrowserActivity");
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (url != null) {
            shortcutIntent.setData(Uri.parse(url));
            shortcutIntent.putExtra("flag_push_url", url);
        }
        return shortcutIntent;
    }

    /**
     * Uses the same target activity with ACTION_SEARCH; the text travels in SearchManager.QUERY.
     */
    private static Intent buildSearchIntent(Context context, String text) {
        Intent shortcutIntent = new Intent(Intent.ACTION_SEARCH).setClassName(context,
                "com.qihoo.expressbrowser.BrowserActivity");
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (text != null) {
            shortcutIntent.putExtra(SearchManager.QUERY, text);
        }
        return shortcutIntent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Takes the gesture from the child views once the finger moves touchSlop along either
        // axis, so a drag that starts on the settings icon or the action text moves the banner
        // instead of clicking it. A plain tap still reaches the child.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                downX = event.getX();
                downY = event.getY();
                return false;

            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    return true;
                }
                if (Math.abs(event.getX() - downX) >= touchSlop
                        || Math.abs(event.getY() - downY) >= touchSlop) {
                    isDragging = true;
                    return true;
                }
                return false;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isDragging = false;
                return false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        final int action = event.getAction();
        // The DOWN can go to a child, and this view only takes over on a later MOVE, so the first
        // event seen here may not be a DOWN. This lazy set-up repeats the DOWN reset, so downX and
        // downY become the point where the drag was intercepted.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
            handler.removeMessages(0);
            velocityTracker.clear();
            velocityTracker.addMovement(event);
            downX = event.getX();
            downY = event.getY();
            dragDirection = Orientation.NONE;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Removing message 0 while the finger is down keeps the delayed message from
                // firing mid-drag; the release paths queue it again.
                handler.removeMessages(0);
                velocityTracker.clear();
                velocityTracker.addMovement(event);
                downX = event.getX();
                downY = event.getY();
                dragDirection = Orientation.NONE;
                break;

            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(event);

                switch (dragDirection) {
                    case VERTICAL:
                        // only upward drags move the view
                        if ((y - downY) < 0) {
                            moveBy(y - downY, false);
                        }
                        break;

                    case HORIZONTAL:
                        moveBy(x - downX, true);
                        break;

                    case NONE:
                        // Horizontal is tested first, so a single move past touchSlop on both axes
                        // locks horizontally. The move that sets the lock does not shift the view
                        // itself.
                        if (Math.abs(x - downX) > touchSlop) {
                            dragDirection = Orientation.HORIZONTAL;
                        } else if (Math.abs(y - downY) > touchSlop) {
                            dragDirection = Orientation.VERTICAL;
                        }
                        break;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag springs back to offset 0 and full alpha. With no drag, the
                // delayed message 0 is simply queued again after 2000 ms.
                if (dragOffset != 0) {
                    animateTo(dragOffset, 0, animView.getAlpha(), 1, dragDirection == Orientation.HORIZONTAL);
                } else {
                    handler.sendEmptyMessageDelayed(0, 2000);
                }
                dragOffset = 0;
                dragDirection = Orientation.NONE;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_UP:
                int xVelocity;
                int yVelocity;
                int dragResult;
                float tempAlpha = 1f;
                // Velocities are in pixels per second, capped at the system fling maximum.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                switch (dragDirection) {
                    case VERTICAL:
                        yVelocity = (int) velocityTracker.getYVelocity();
                        // Only upward moves are applied, so dragOffset is 0 or negative here, and
                        // the release speed is added in the upward direction. Example with height
                        // 300: the threshold is -200. dragOffset -50 with yVelocity 400 gives
                        // -450, so the banner slides to -200 and fades to 0. dragOffset -50 with
                        // speed 100 gives -150, so it snaps back.
                        if (dragOffset >= 0) {
                            dragResult = 0;
                        } else {
                            dragResult = (int) (dragOffset - Math.abs(yVelocity));
                        }
                        // Alpha at release continues the fade that moveBy applied, clamped at 0.
                        // The divisor is computed in integer arithmetic, so it is truncated before
                        // the float division.
                        tempAlpha = 1f - Math.abs(dragOffset) / (getHeight() * 2 / 3);
                        tempAlpha = (tempAlpha < 0) ? 0 : tempAlpha;
                        if (dragResult <= -getHeight() * 2 / 3) {
                            // slide out
                            animateTo(dragOffset, -(getHeight() * 2 / 3), tempAlpha, 0, false);
                        } else if (dragResult < 0) {
                            // return to normal state
                            animateTo(dragOffset, 0, tempAlpha, 1, false);
                        } else {
                            // Vertical lock without any upward movement leaves nothing to animate,
                            // so only the delayed message is queued again.
                            handler.sendEmptyMessageDelayed(0, 2000);
                        }
                        break;

                    case HORIZONTAL:
                        xVelocity = (int) velocityTracker.getXVelocity();
                        // The release speed is added away from the centre on whichever side the
                        // banner was dragged. Example with width 1000, a limit of 500: dragOffset
                        // 100 with xVelocity 500 gives 600, beyond 500, so the banner slides out
                        // right. dragOffset -100 with speed 300 gives -400, so it snaps back.
                        if (dragOffset > 0) {
                            dragResult = (int) (dragOffset + Math.abs(xVelocity));
                        } else {
                            dragResult = (int) (dragOffset - Math.abs(xVelocity));
                        }
                        tempAlpha = 1f - Math.abs(dragOffset) / (getWidth() / 2);
                        tempAlpha = (tempAlpha < 0) ? 0 : tempAlpha;
                        if (dragResult <= -getWidth() / 2) {
                            // slide out
                            animateTo(dragOffset, -getWidth() / 2, tempAlpha, 0, true);
                        } else if (dragResult <= getWidth() / 2) {
                            // return to normal
                            animateTo(dragOffset, 0, tempAlpha, 1, true);
                        } else {
                            // slide out
                            animateTo(dragOffset, getWidth() / 2, tempAlpha, 0, true);
                        }
                        break;

                    // A tap or a move below touchSlop only queues the delayed message again.
                    case NONE:
                        handler.sendEmptyMessageDelayed(0, 2000);
                        break;
                }
                // Reset after every UP so the next gesture starts clean. Recycling returns the
                // tracker to its pool, and the null makes the next event obtain a new one.
                dragOffset = 0;
                dragDirection = Orientation.NONE;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Moves the banner to an offset of delta from its start by animating from the previous offset.
     * Alpha fades linearly so it reaches 0 at the dismissal limit: half the width sideways, two
     * thirds of the height upward. Example: with width 1000, a delta of 250 gives alpha 0.5.
     * Storing delta afterwards makes it the start of the next step.
     */
    private void moveBy(float delta, boolean isHorizontally) {
        int maxWidth;
        if (isHorizontally) {
            maxWidth = getWidth() / 2;
        } else {
            maxWidth = getHeight() * 2 / 3;
        }
        float alpha = 1f - Math.abs(dragOffset) / maxWidth;
        float newAlpha = 1f - Math.abs(delta) / maxWidth;
        animateTo(dragOffset, delta, alpha, newAlpha, isHorizontally);
        dragOffset = delta;
    }

    /**
     * Runs a translation animation and an alpha animation together on the singleton's animView,
     * which need not be this view's, and does nothing when no instance exists. The property is
     * translationX or translationY by axis. The listener receives the target alpha, which is 0 on
     * the slide-out paths.
     */
    private void animateTo(float from, float to, float startAlpha, float targetAlpha, boolean isHorizontally) {
        if (instance == null || instance.animView == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        String translateName = "translationY";
        if (isHorizontally) {
            translateName = "translationX";
        }
        set.playTogether(ObjectAnimator.ofFloat(instance.animView, translateName, from, to),
                ObjectAnimator.ofFloat(instance.animView, "alpha", startAlpha, targetAlpha));
        set.addListener(new NotificationShowAnimListener(this, targetAlpha));
        set.start();
    }

    /**
     * Queues message 0 after 5000 ms without clearing an earlier one. restartAutoHide removes any
     * pending one first, so only a single delayed message is queued.
     */
    public void scheduleAutoHide() {
        handler.sendEmptyMessageDelayed(0, 5000);
    }

    public void restartAutoHide() {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 5000);
    }

    public View getAnimView() {
        return animView;
    }

    public TextView getTextView() {
        return titleView;
    }

    public TextView getRightTv() {
        return rightTextView;
    }

    public ImageView getImageIcon() {
        return iconView;
    }

    /**
     * Slides the banner up by its 52 dp height over 200 ms. The animator is kept so cancelSlideOut
     * can stop it if new content arrives mid-animation.
     */
    private void slideOut() {
        if (instance == null || instance.getParent() == null) {
            return;
        }
        ObjectAnimator slideAnimator = ObjectAnimator.ofFloat(instance.animView, "translationY",
                0, -52 * density);
        slideAnimator.addListener(new NotificationHideAnimListener(this));
        slideAnimator.setDuration(200);
        slideAnimator.setInterpolator(new DecelerateInterpolator());
        this.slideAnimator = slideAnimator;
        slideAnimator.start();
    }

    private void cancelSlideOut() {
        if (slideAnimator != null) {
            // Listeners are removed before cancel because cancelling an Animator also reports that
            // it ended. Otherwise that end report would reach the hide listener while the banner
            // is being reused.
            slideAnimator.removeAllListeners();
            slideAnimator.cancel();
            slideAnimator = null;
            // Puts the banner back in place after an interrupted slide.
            animView.setTranslationY(0);
        }
    }

    /**
     * Clears message 0 and removes the window, but leaves instance set, so the same view is reused
     * on the next show.
     */
    private void dismiss() {
        // when dismissed without the action being clicked, keep the content as a system notification
        if (isActionClicked) {
            isActionClicked = false;
        } else {
            // Posted under id 8989 with the stored content and type.
            showNotification(context, 8989, pushContent, pushType);
        }
        handler.removeMessages(0);
        // Skips removal when the view is not attached, which WindowManager would reject.
        if (instance == null || instance.getParent() == null) {
            return;
        }
        windowManager.removeView(instance);
    }

    /**
     * Builds and posts a system notification for the content: type 200 opens the URL, and 100 or
     * any other type searches the text. Any exception is printed and swallowed, so a failure
     * leaves no notification.
     */
    public static void showNotification(Context context, int notiID, String text, int type) {
        try {
            Intent intent = null;
            String title = "";
            switch (type) {
                case 200:
                    intent = buildShortcutIntent(context, text);
                    title = context.getResources().getString(R.string.notification_quick_open_url_text);
                    break;
                case 100:
                    intent = buildSearchIntent(context, text);
                    title = context.getResources().getString(R.string.notification_quick_open_text_text);
                    break;
                default:
                    intent = buildSearchIntent(context, text);
                    title = context.getResources().getString(R.string.notification_quick_open_text_text);
            }

            // Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier matching pending
            // intent, so a tap carries the latest content.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT);

            NotificationCompat.Builder builder = NotificationUtils.createBuilder(context, "com.qihoo.browser.REMINDER_NOTIFICATION_CHANNEL_ID");
            Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.status_logo_chidori);

            builder.setContentTitle(title).setContentText(text).setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis()).setDefaults(Notification.DEFAULT_LIGHTS).setAutoCancel(true)
                    .setSmallIcon(R.drawable.status_bar_icon).setLargeIcon(icon);

            // Id 9898 is the one posted when the banner cannot be drawn. It gets the message
            // channel on O builds targeting O, high priority and a ticker, while 8989 keeps the
            // reminder channel.
            if (notiID == 9898){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                    builder.setChannelId("com.qihoo.browser.MESSAGE_NOTIFICATION_CHANNEL_ID");
                }
                builder.setPriority(Notification.PRIORITY_HIGH).setTicker(title);
            }

            postNotification(context, notiID, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the two ids exclusive, creates the channel where the platform needs one, then posts
     * the notification.
     */
    private static void postNotification(Context context, int notiID, Notification builder) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // On these builds, posting 9898 cancels 8989 and any other id cancels 9898, so at most
            // one quick-open notification stays in the shade.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                    && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                if (notiID == 9898) {
                    notificationManager.cancel(8989);
                } else {
                    notificationManager.cancel(9898);
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = NotificationUtils.createChannel(
                        context.getString(R.string.reminder_notification_channel), builder);
                // The channel is silent; for 9898 it is renamed with the message channel string.
                mChannel.setSound(null, null);
                if (notiID == 9898) {
                    mChannel.setName(context.getString(R.string.message_notification_channel));
                }
                notificationManager.createNotificationChannel(mChannel);
            }
            notificationManager.notify(notiID, builder);
        }
    }

    /**
     * Returns false for a null context, for empty text, when the banner was already up and only
     * refreshed, and after any exception. Returns true when a new window was added or the fallback
     * notification was posted instead.
     */
    public static boolean showQuickOpen(Context context, String text, int type) {
        if (context == null || TextUtils.isEmpty(text)) {
            return false;
        }
        boolean isShow = false;
        QuickOpenNotificationView view = QuickOpenNotificationView.getInstance(context);
        try {

            // Set before any branch so the click handler, dismiss and the fallback notification
            // all see the new content, even when the banner is only refreshed.
            pushContent = text;
            pushType = type;
            view.getTextView().setText(text);
            if (type == 100) {
                view.getRightTv().setText(R.string.view);
                view.getImageIcon().setImageResource(R.drawable.quick_open_text);
                view.setSettingVisible(true);
            } else if (type == 200) {
                view.getRightTv().setText(R.string.quick_open_tip_open);
                view.getImageIcon().setImageResource(R.drawable.quick_open_link);
                view.setSettingVisible(false);
            }
            // Already attached: stops a running slide-out and restarts the 5000 ms timer so the
            // refreshed banner stays up.
            if (view.getParent() != null) {
                view.cancelSlideOut();
                view.restartAutoHide();
                isShow = false;
            } else {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                // NOT_FOCUSABLE keeps key input going to the window behind, and NOT_TOUCH_MODAL
                // lets touches outside the banner pass through.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                // without overlay permission, fall back to a system notification
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Apps targeting O must use TYPE_APPLICATION_OVERLAY, which needs the
                    // draw-over-apps permission. Without that permission the content goes to
                    // notification 9898 and the method reports success.
                    if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                        if (!Settings.canDrawOverlays(context)) {
                            showNotification(context, 9898, pushContent, pushType);
                            return true;
                        }
                        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    } else {
                        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    // From N_MR1 up to O, the same permission check applies when targeting O, with
                    // TYPE_PHONE as the window type; older targets use TYPE_TOAST.
                    if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.O) {
                        if (!Settings.canDrawOverlays(context)) {
                            showNotification(context, 9898, pushContent, pushType);
                            return true;
                        }
                        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    } else {
                        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                    }
                } else {
                    // Before N_MR1, KitKat and later use TYPE_TOAST, and anything older uses
                    // TYPE_SYSTEM_ALERT.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                    } else {
                        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                    }
                }
                layoutParams.format = PixelFormat.TRANSLUCENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                layoutParams.x = 0;
                layoutParams.y = 0;
                layoutParams.alpha = 1;

                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    windowManager.addView(view, layoutParams);
                }

                // Slides in from 52 dp above its resting place over 300 ms, the reverse of
                // slideOut.
                ObjectAnimator animatorOut = ObjectAnimator.ofFloat(view.getAnimView(), "translationY",
                        -52 * context.getResources().getDisplayMetrics().density, 0);
                animatorOut.setDuration(300);
                animatorOut.setInterpolator(new DecelerateInterpolator());
                animatorOut.start();
                view.scheduleAutoHide();
                isShow = true;
            }
        } catch (Exception e) {
            AppLogger.verboseFormattedWithThrowable("QuickOpenNotificationView", e, "Error:");
            // An IllegalStateException can leave the view half attached, so it is removed at once
            // and the next call can add it afresh. A failure of that removal is only logged.
            if (e instanceof IllegalStateException) {
                try {
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    if (windowManager != null) {
                        windowManager.removeViewImmediate(view);
                    }
                } catch (Exception e1) {
                    AppLogger.verboseFormattedWithThrowable("QuickOpenNotificationView", e1, "Error:");
                }
            }
            isShow = false;
        }
        return isShow;
    }
    // Accessors for the animation listeners and the handler.
    public static void dismissView(QuickOpenNotificationView view) {
        view.dismiss();
    }

    public static void slideOutView(QuickOpenNotificationView view) {
        view.slideOut();
    }

    public static NotificationHandler getHandler(QuickOpenNotificationView view) {
        return view.handler;
    }
}
