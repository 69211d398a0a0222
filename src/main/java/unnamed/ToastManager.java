package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The browser's toasts. Plain texts go through Toaster (one toast on screen, shown on the UI
 * thread); create() builds a toast whose highlighted part can be clicked.
 */
public class ToastManager {
    private static final ToastManager instance = new ToastManager();

    public static ToastManager getInstance() {
        return instance;
    }

    public void show(Context context, CharSequence text) {
        if (context != null && text != null && text.length() > 0) {
            Toaster.getInstance().showToast(context, text);
        }
    }

    public void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public void showToast(Context context, int resId) {
        show(context, resId);
    }

    /**
     * Shows the message; while nobody is signed in, the listener hears of the next sign-in once
     * (with no token info: the account comes from AccountManager).
     */
    public void showToast(Context context, int resId, final LoginListener listener) {
        show(context, resId);
        if (listener == null || AccountManager.getInstance().isLoggedIn()) {
            return;
        }
        AccountManager.getInstance().addListener(new AccountListener() {
            @Override
            public void onLogin(int type, boolean is360Ui) {
                AccountManager.getInstance().removeListener(this);
                listener.onSuccess(null);
            }

            @Override
            public void onLogout(int type) {
            }

            @Override
            public void onInfoChanged() {
            }

            @Override
            public void onStatusChanged(int status) {
            }
        });
    }

    public void showText(Context context, CharSequence text) {
        show(context, text);
    }

    public void showMessage(Context context, CharSequence text) {
        show(context, text);
    }

    public void showMessage(Context context, int resId) {
        show(context, resId);
    }

    public void showError(Context context, CharSequence text) {
        show(context, text);
    }

    public void showError(Context context, int resId) {
        show(context, resId);
    }

    public void showInActivity(Context context, int resId) {
        show(context, resId);
    }

    public void showTipToast(Context context, int resId) {
        show(context, resId);
    }

    public Builder create(Context context) {
        return new Builder(context);
    }

    /** A toast with one part of its text enlarged; a click on it calls the listener. */
    public static class Builder {
        private final Context context;
        private CharSequence text;
        private ToastActionListener actionListener;
        private ToastClickListener clickListener;

        Builder(Context context) {
            this.context = context;
        }

        /** Shows text with the characters from start to end at size (dp). */
        public Builder setText(String text, int start, int end, int size) {
            SpannableString span = new SpannableString(text);
            span.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.text = span;
            return this;
        }

        public Builder setHighlight(String text, int start, int end, int size) {
            return setText(text, start, end, size);
        }

        public Builder setListener(ToastActionListener listener) {
            actionListener = listener;
            return this;
        }

        public Builder setClickListener(ToastClickListener listener) {
            clickListener = listener;
            return this;
        }

        public void show() {
            if (context == null || text == null) {
                return;
            }
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    TextView view = new TextView(context);
                    view.setText(text);
                    view.setGravity(Gravity.CENTER);
                    int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
                    view.setPadding(pad, pad / 2, pad, pad / 2);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (actionListener != null) {
                                actionListener.onAction();
                            }
                            if (clickListener != null) {
                                clickListener.onClick();
                            }
                        }
                    });
                    Toast toast = new Toast(context.getApplicationContext());
                    toast.setView(view);
                    toast.setDuration(Toast.LENGTH_LONG);
                    // A toast's window takes no touches: one with a listener is shown where the
                    // toast would be, in a popup over the foreground activity, for as long.
                    Activity activity = AppContext.topActivity;
                    if ((actionListener != null || clickListener != null) && activity != null && !activity.isFinishing()) {
                        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        popup.showAtLocation(activity.getWindow().getDecorView(), toast.getGravity(), toast.getXOffset(), toast.getYOffset());
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (popup.getContentView().getWindowToken() != null) {
                                    popup.dismiss();
                                }
                            }
                        }, 3500);
                        return;
                    }
                    toast.show();
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                r.run();
            } else {
                new Handler(Looper.getMainLooper()).post(r);
            }
        }
    }
}
