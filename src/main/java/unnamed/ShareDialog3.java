/*
 * Full-screen share popup whose content sits at the bottom of a translucent frame. Tapping the
 * frame, pressing Back or using any sheet button calls the overridden dismiss, which plays the
 * out-animation. DialogAnimationListener then posts DialogDismissTask on handler, which calls
 * dismissImmediately to remove the window. The dismissing flag makes later dismiss calls return
 * early during that sequence.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

public class ShareDialog3 extends PopupWindow {
    final Context context;
    private final View anchorView;
    private View rootView;
    /**
     * Set by the first dismiss and never cleared, so each instance runs its out-animation at most
     * once.
     */
    private boolean dismissing;
    private Button cancelView;
    private ImageView linkView, browserView;
    /**
     * One listener serves the link, browser and cancel buttons and tells them apart by view id.
     */
    private ShareDialogClickListener clickListener = new ShareDialogClickListener(this);
    final String shareUrl;

    private static final String logTag = ShareDialog3.class.getSimpleName();
    private static final boolean debugEnabled = SdkParams.isDebug();

    private ShareDialog3(View dialogContentView, Context context, View anchorView, String shareUrl) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.context = context;
        this.anchorView = anchorView;
        this.shareUrl = shareUrl;

        // The frame owns Back handling and the outer-tap dismiss; the content is added at the
        // bottom at full width and its own height.
        DismissKeyFrameLayout dismissKeyLayout = new DismissKeyFrameLayout(this, context);
        dismissKeyLayout.setBackgroundColor(Color.parseColor("#4d000000"));
        FrameLayout.LayoutParams dialogLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        dialogLayoutParams.gravity = Gravity.BOTTOM;
        dismissKeyLayout.addView(dialogContentView, dialogLayoutParams);
        dismissKeyLayout.setOnClickListener(new DialogDismissClickListener(this));
        setContentView(dismissKeyLayout);
        bindViews();
    }

    // 创建实例
    public static ShareDialog3 create(Context context, View anchorView, String shareUrl) {
        View contentView = LayoutInflater.from(context).inflate(LayoutIds2.newssdk_setting_dialog_popupwindow, null);
        ShareDialog3 retInst = new ShareDialog3(contentView, context, anchorView, shareUrl);
        retInst.setTouchable(true);
        retInst.setOutsideTouchable(true);
        retInst.setBackgroundDrawable(new ColorDrawable(0x4D000000));
        return retInst;
    }

    private void bindViews() {
        rootView = getContentView().findViewById(ResourceIds3.newssdk_settingdialog_popup_root1);
        linkView = (ImageView) getContentView().findViewById(ResourceIds3.newssdk_settingdialog_button_link1);
        browserView = (ImageView) getContentView().findViewById(ResourceIds3.newssdk_settingdialog_button_browser1);
        cancelView = (Button) getContentView().findViewById(ResourceIds3.newssdk_settingdialog_button_cancelshare1);

        // Each button listener is attached only if that button exists in the inflated layout.
        if (linkView != null)
            linkView.setOnClickListener(clickListener);
        if (browserView != null)
            browserView.setOnClickListener(clickListener);
        if (cancelView != null)
            cancelView.setOnClickListener(clickListener);
    }

    // 显示对话框
    public void show() {
        // Shown at the bottom of the anchor's root view; the in-animation runs on the sheet root,
        // not on the dim frame.
        showAtLocation(anchorView.getRootView(), Gravity.BOTTOM, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(context, AnimResIds.newssdk_share_dialog_in);
        rootView.startAnimation(animation);
    }

    /**
     * Calls PopupWindow.dismiss directly and skips the animation; DialogDismissTask uses it to end
     * the exit.
     */
    public void dismissImmediately() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        if (isDismissing()) {
            return;
        }
        dismissing = true;

        Animation animation = AnimationUtils.loadAnimation(context, AnimResIds.newssdk_share_dialog_out);
        animation.setAnimationListener(new DialogAnimationListener(this));
        rootView.startAnimation(animation);
    }

    /**
     * Created along with the instance, so it posts to the Looper of the thread that constructed
     * the dialog.
     */
    Handler handler = new Handler();

    public boolean isDismissing() {
        return dismissing;
    }
}
