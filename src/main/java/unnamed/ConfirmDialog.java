package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qihoo.expressbrowser.browser.download.ui.DownloadActivity;

/**
 * The browser's dialog: title, message or custom content, an optional check box and up to
 * three buttons (negative or left, neutral, positive or right). A button with a listener calls
 * it and then closes the dialog, as an AlertDialog does; one without only closes it.
 */
public class ConfirmDialog extends Dialog {

    private final LinearLayout root;
    private final TextView titleView;
    private final TextView messageView;
    private final FrameLayout contentFrame;
    private final CheckBox checkBox;
    private final ProgressBar progressBar;
    private final Button negativeButton;
    private final Button neutralButton;
    private final Button positiveButton;

    private String tag;
    private String preferenceKey;
    private boolean confirmed;
    private boolean dirty;
    private ThemeChangeListener3 themeListener;
    private Animator.AnimatorListener animatorListener;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = DensityUtil.dip2px(context, 16);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.BLACK);
        titleView.setPadding(pad, pad, pad, pad / 2);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextSize(15);
        messageView.setPadding(pad, pad / 2, pad, pad / 2);
        messageView.setVisibility(View.GONE);
        root.addView(messageView);

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar);

        contentFrame = new FrameLayout(context);
        root.addView(contentFrame);

        checkBox = new CheckBox(context);
        checkBox.setVisibility(View.GONE);
        root.addView(checkBox);

        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setGravity(Gravity.END);
        negativeButton = addButton(buttonBar);
        neutralButton = addButton(buttonBar);
        positiveButton = addButton(buttonBar);
        root.addView(buttonBar);

        setContentView(root);
    }

    private Button addButton(LinearLayout bar) {
        Button button = new Button(getContext());
        button.setVisibility(View.GONE);
        bar.addView(button);
        return button;
    }

    private void bindButton(Button button, CharSequence text, final int which, final DialogInterface.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(ConfirmDialog.this, which);
                }
                dismiss();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public void setTitleVisible(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setIcon(int resId) {
        titleView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getText(messageId));
    }

    public void setMessageRes(int messageId) {
        setMessage(messageId);
    }

    /**
     * Inflates the layout into the content area; its views are then found by findViewById.
     */
    public void setCustomLayout(int layoutId) {
        contentFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, contentFrame, true);
    }

    public void setContentLayout(int layoutId) {
        setCustomLayout(layoutId);
    }

    public void setCustomView(View view) {
        setCustomView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setView(View view) {
        setCustomView(view);
    }

    /** setCustomView with layout params. */
    public void setCustomView(View view, ViewGroup.LayoutParams params) {
        contentFrame.removeAllViews();
        contentFrame.addView(view, params);
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(getContext().getText(textId), listener);
    }

    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        bindButton(positiveButton, text, DialogInterface.BUTTON_POSITIVE, listener);
    }

    /**
     * colors: {positive button text color, negative button text color}.
     */
    public void setPositiveButton(int textId, int[] colors, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        setButtonColors(colors);
    }

    public void setPositiveButtonWithColors(int textId, int[] colors, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, colors, listener);
    }

    public void setButtonColors(int textId, int[] colors) {
        positiveButton.setText(textId);
        setButtonColors(colors);
    }

    private void setButtonColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            positiveButton.setTextColor(colors[0]);
            if (colors.length > 1) {
                negativeButton.setTextColor(colors[1]);
            }
        }
    }

    public void setPositiveButtonEnabled(boolean enabled) {
        positiveButton.setEnabled(enabled);
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(getContext().getText(textId), listener);
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        bindButton(negativeButton, text, DialogInterface.BUTTON_NEGATIVE, listener);
    }

    public void setNegativeButton(int textId) {
        setNegativeButton(textId, null);
    }

    public void setCancelButton(int textId) {
        setNegativeButton(textId);
    }

    public void setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        bindButton(neutralButton, getContext().getText(textId), DialogInterface.BUTTON_NEUTRAL, listener);
    }

    public void setNeutralButton(int textId) {
        setNeutralButton(textId, null);
    }

    public void setNeutralVisible(boolean visible) {
        neutralButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftButton(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(textId, listener);
    }

    public void setRightButton(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
    }

    public void setConfirmText(int textId) {
        positiveButton.setText(textId);
    }

    public void setCancelText(int textId) {
        negativeButton.setText(textId);
        negativeButton.setVisibility(View.VISIBLE);
        if (!negativeButton.hasOnClickListeners()) {
            setNegativeButton(textId);
        }
    }

    /**
     * Check box with a title, message and one positive button. The callback gets onResult with
     * the check state on the positive button, onCancel on the negative one.
     */
    public void setupConfirm(String title, String checkText, int positiveId, int[] colors, boolean checked,
                             CompoundButton.OnCheckedChangeListener checkListener, final ConfirmCallback callback) {
        setTitle(title);
        checkBox.setText(checkText);
        checkBox.setChecked(checked);
        checkBox.setOnCheckedChangeListener(checkListener);
        checkBox.setVisibility(View.VISIBLE);
        setPositiveButton(positiveId, colors, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onResult(dialog, which, checkBox.isChecked());
                callback.onConfirm(dialog, which, checkBox.isChecked());
            }
        });
        setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onCancel(dialog, which);
            }
        });
    }

    public void setCheckableConfirm(String title, String checkText, int positiveId, int[] colors, boolean checked,
                                    CompoundButton.OnCheckedChangeListener checkListener, ConfirmCallback callback) {
        setupConfirm(title, checkText, positiveId, colors, checked, checkListener, callback);
    }

    /**
     * New positive button text; colors, when given, as in setPositiveButton.
     */
    public void updateState(int positiveId, int[] colors) {
        positiveButton.setText(positiveId);
        setButtonColors(colors);
    }

    public void showCheckBox() {
        checkBox.setVisibility(View.VISIBLE);
    }

    public void hideCheckBox() {
        checkBox.setVisibility(View.GONE);
    }

    public void setShowCheckBox(boolean show) {
        checkBox.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setCheckBoxVisible(boolean visible) {
        setShowCheckBox(visible);
    }

    public void setIndeterminate(boolean indeterminate) {
        progressBar.setIndeterminate(indeterminate);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void setCancelEnabled(boolean enabled) {
        setCancelable(enabled);
        setCanceledOnTouchOutside(enabled);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setDialogTag(String tag) {
        setTag(tag);
    }

    public void setAnalyticsTag(String tag) {
        setTag(tag);
    }

    public String getTag() {
        return tag;
    }

    public void setPreferenceKey(String key) {
        this.preferenceKey = key;
    }

    public String getPreferenceKey() {
        return preferenceKey;
    }

    public void showWithTag(String tag) {
        setTag(tag);
        show();
    }

    public void show(String tag) {
        showWithTag(tag);
    }

    public void showDialog() {
        show();
    }

    public void showDialog(boolean cancelable) {
        setCancelable(cancelable);
        show();
    }

    /** Hides the buttons that were given no text. */
    public void refreshButtons() {
        for (Button button : new Button[]{negativeButton, neutralButton, positiveButton}) {
            button.setVisibility(TextUtils.isEmpty(button.getText()) ? View.GONE : View.VISIBLE);
        }
    }

    public void prepare() {
        refreshButtons();
    }

    public void prepareLayout() {
        refreshButtons();
    }

    public void applyStyle() {
        applyTheme();
    }

    public void setThemeListener(ThemeChangeListener3 listener) {
        this.themeListener = listener;
    }

    public void applyTheme() {
        boolean night = ThemeManager.getInstance().isNightMode();
        root.setBackgroundColor(night ? Color.rgb(0x2b, 0x2b, 0x2b) : Color.WHITE);
        titleView.setTextColor(night ? Color.GRAY : Color.BLACK);
        messageView.setTextColor(night ? Color.GRAY : Color.DKGRAY);
        if (themeListener != null) {
            themeListener.onThemeChanged(ThemeManager.getInstance().getCurrentTheme());
        }
    }

    /**
     * Listens to the fade-in that show() starts and, once, to the fade-out after the dialog is
     * dismissed, when it no longer shows.
     */
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        animatorListener = listener;
        root.animate().setListener(listener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (animatorListener != null) {
            Animator fadeOut = ObjectAnimator.ofFloat(root, View.ALPHA, 0f);
            fadeOut.addListener(animatorListener);
            animatorListener = null;
            fadeOut.start();
        }
    }

    @Override
    public void show() {
        super.show();
        root.setAlpha(0f);
        root.animate().alpha(1f).setListener(animatorListener);
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    /**
     * Picture of the dialog as shown now, for the flying snapshot.
     */
    public Bitmap getSnapshot() {
        View view = getWindow() != null ? getWindow().getDecorView() : root;
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * After a download is confirmed the download list opens.
     */
    public Intent getLaunchIntent() {
        return new Intent(getContext(), DownloadActivity.class);
    }
}
