/*
 * A full-screen dimmed popup that shows the labels of data.mItems as tappable items in a flow
 * layout near the bottom, so several can be picked before the complete text is tapped. init builds
 * the views and theme colors, and populateReasons adds one item for each non-empty label. Each
 * item's ReasonItemClickListener edits selectedReasons and the title and complete texts. Showing
 * and dismissing each run a ValueAnimator that fades root and slides the content, and the window
 * closes only from the exit animation's end listener through superDismiss.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qihoo360.newssdk.ui.common.FlowLayout;
import com.qihoo360.newssdk.view.utils.AlertIgnorePopupWindow;
import com.qihoo360.newssdk.view.utils.MovementInterpolator;

import java.util.ArrayList;
import java.util.List;

public class ReasonPopup extends PopupWindow {

    private void init(Context context, AlertIgnorePopupWindow.ReasonData data, int theme) {
        this.context = context;
        this.data = data;
        this.theme = theme;
        // Night mode holds only when theme equals the night style id; any other id gets day
        // resources.
        this.night = this.theme == StyleResources.Newssdk_NightTheme;

        // Root fills the whole window, since the popup is MATCH_PARENT below. It carries the scrim
        // color and handles the back key and taps outside the content.
        root = new KeyDismissFrameLayout(this, this.context);
        FrameLayout.LayoutParams rootparams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The content sits at the bottom with 10 dip margins on the sides and at the bottom,
        // converted to pixels.
        rootparams.gravity = Gravity.BOTTOM;
        int margin = DensityUtil.dipToPx(this.context, 10);
        rootparams.leftMargin = margin;
        rootparams.rightMargin = margin;
        rootparams.bottomMargin = margin;
        contentLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(LayoutIds2.newssdk_layout_ignore, null);
        contentLayout.setBackgroundResource(night ? DrawableResources2.newssdk_common_dialog_shape_night : DrawableResources2.newssdk_common_dialog_shape);
        root.addView(contentLayout, rootparams);
        root.setBackgroundColor(Color.parseColor(night ? "#9b000000" : "#77000000"));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // The popup is focusable so its window receives key events, which KeyDismissFrameLayout
        // needs to see the back key.
        setFocusable(true);
        setBackgroundDrawable(null);

        titleView = (TextView) contentLayout.findViewById(ResourceIds3.ignore_title);
        reasonLayout = (FlowLayout) contentLayout.findViewById(ResourceIds3.ignore_reason_layout);
        completeView = (TextView) contentLayout.findViewById(ResourceIds3.ignore_complete);

        titleView.setTextColor(this.context.getResources().getColor(night ? ColorResIds.g3_n : ColorResIds.g3_d));
        completeView.setTextColor(this.context.getResources().getColor(night ? ColorResIds.g12_n : ColorResIds.g12_d));

        titleView.setText(this.context.getResources().getString(StringResources.ignore_reason_title));

        // Items are built only after reasonLayout, data and night are set, because populateReasons
        // and createReasonView read them.
        populateReasons();
        root.setOnClickListener(new DismissClickListener10(this));
    }

    private void populateReasons() {
        reasonLayout.setHorizontalSpacing(DensityUtil.dipToPx(this.context,8));
        reasonLayout.setVerticalSpacing(DensityUtil.dipToPx(this.context,12));
        // Empty labels are skipped but the index still advances, so each tag keeps the item's
        // position in data.mItems. For labels {"a", "", "b"} the items get tags 0 and 2.
        for (int i = 0; i < this.data.mItems.length; i++) {
            if (!TextUtils.isEmpty(this.data.mItems[i])) {
                reasonLayout.addView(createReasonView(this.data.mItems[i], i));
            }
        }
    }

    private View createReasonView(String labelText, int position) {
        final View reasonItemView = LayoutInflater.from(this.context).inflate(LayoutIds2.newssdk_layout_ignore_reason_item, null);
        reasonItemView.setTag(Integer.valueOf(position));
        View background = reasonItemView.findViewById(ResourceIds3.ignore_reason_rl);
        TextView labelView = (TextView) reasonItemView.findViewById(ResourceIds3.ignore_reason_laber_tv);
        labelView.setText(labelText);
        View selectIcon = reasonItemView.findViewById(ResourceIds3.ignore_reason_select_view);
        selectIcon.setVisibility(View.GONE);
        background.setBackgroundResource(this.night ? DrawableResources2.ignore_item_bg_night : DrawableResources2.ignore_item_bg);
        labelView.setTextColor(this.context.getResources().getColor(this.night ? ColorResIds.g1_n : ColorResIds.g1_d));
        selectIcon.setBackgroundColor(this.context.getResources().getColor(this.night ? ColorResIds.g13_n : ColorResIds.g13_d));
        // The listener receives selectIcon, the view it animates, while the click itself arrives
        // on the whole item.
        reasonItemView.setOnClickListener(new ReasonItemClickListener(this, selectIcon));
        return reasonItemView;
    }

    /**
     * Debounce shared by every reason item. A click less than 200 ms after the last accepted one
     * returns true and leaves lastClickTime unchanged. With an accepted click at 1000, a click at
     * 1150 is rejected and a click at 1250 is accepted and becomes the new reference.
     */
    final boolean isRepeatedClick() {
        long now = SystemClock.uptimeMillis();
        boolean res = Math.abs(now - this.lastClickTime) < this.debounceInterval;
        if (res) {
            return true;
        }
        this.lastClickTime = now;
        return false;
    }

    public void setCompleteListener(View.OnClickListener listener) {
        this.completeView.setOnClickListener(listener);
    }

    public List<String> getSelectedReasons() {
        // Returns the same list that the item listeners edit, not a copy.
        return selectedReasons;
    }

    KeyDismissFrameLayout root;
    Context context;
    FlowLayout reasonLayout;
    AlertIgnorePopupWindow.ReasonData data;
    boolean night;
    TextView titleView;
    TextView completeView;
    LinearLayout contentLayout;
    private int theme;
    final List<String> selectedReasons = new ArrayList<>();
    private long lastClickTime;
    private long debounceInterval = 200;

    public ReasonPopup(Context context, AlertIgnorePopupWindow.ReasonData data, int theme) {
        super(context);
        init(context, data, theme);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The enter animation starts right after the window is shown.
        animate(true, null);
    }

    @Override
    public void dismiss() {
        // This only starts the exit animation; the window closes when DismissAnimatorListener3
        // sees the animation end.
        animate(false, new DismissAnimatorListener3(this));
    }

    /**
     * Show runs the value from 1 to 0 over 400 ms with MovementInterpolator; hide runs it from 0
     * to 1 over 300 ms with the default interpolator. In both, root alpha is 1 minus the value and
     * the content moves down by the value times its height, so at 0.5 root is half transparent and
     * the content sits half its height down.
     */
    protected void animate(boolean show, Animator.AnimatorListener listenerAdapter) {
        if (show) {
            ValueAnimator colorAnim = ValueAnimator.ofFloat(1f, 0f);
            colorAnim.setDuration(400);
            colorAnim.setInterpolator(new MovementInterpolator(0.75f));
            colorAnim.addUpdateListener(new DismissUpdateListener2(this));
            if (listenerAdapter != null) {
                colorAnim.addListener(listenerAdapter);
            }
            colorAnim.start();
        } else {
            ValueAnimator colorAnim = ValueAnimator.ofFloat(0f, 1f);
            colorAnim.setDuration(300);
            colorAnim.addUpdateListener(new ShowUpdateListener2(this));
            if (listenerAdapter != null) {
                colorAnim.addListener(listenerAdapter);
            }
            colorAnim.start();
        }
    }

    /**
     * Bypasses the animated override and closes the window at once.
     */
    void superDismiss() {
        super.dismiss();
    }
}
