/*
 * Shows a plain colored screen and, on its first resume, builds a send intent and a ShareData
 * record from the launch extras and shows the share pop-up dialog. ShareDialogListener2 finishes
 * the activity when the dialog closes, unless item -1 was clicked, in which case that one dismiss
 * is let through. launch starts the activity from the application context.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;

/**
 * Activity that shows the share dialog for the bundle it was started with.
 */
public class ShareActivity extends Activity {
    /**
     * Set by the dialog listener for item -1; the next dismiss resets it instead of finishing the
     * activity.
     */
    boolean finishOnDismiss = false;
    private boolean firstResume = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        view.setBackgroundColor(getResources().getColor(R.color.browser_setting_number_normal));
        setContentView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs again after returning from another app, so this flag limits sharing to the
        // first resume.
        if (this.firstResume) {
            shareContent();
            this.firstResume = false;
        }
    }

    private void shareContent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle input = intent.getExtras();
            if (input != null) {
                ShareParams params = ShareDelegate.fromBundle(input);
                Intent shareIntent = new Intent("android.intent.action.SEND");
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.TEXT", params.content);
                // Content and url are joined with no separator.
                shareIntent.putExtra("sms_body", params.content + params.url);
                if (new File(params.imagePath).exists()) {
                    shareIntent.setType("image/*");
                    shareIntent.putExtra("android.intent.extra.STREAM",
                            FileUriHelper.getInstance(this)
                                    .toUriWithIntent(params.imagePath, shareIntent, false));
                }
                try {
                    ShareData shareData = new ShareData();
                    // A share type of 0 becomes 8; other values pass through.
                    shareData.shareType = params.shareType == 0 ? 8 : params.shareType;
                    shareData.shareUrl = params.url;
                    // Empty content falls back to the title.
                    shareData.contentText = TextUtils.isEmpty(params.content) ? params.title : params.content;
                    shareData.title = params.title;
                    shareData.setImgPath(params.imagePath);
                    shareData.originalUrl = params.originalUrl;
                    SharePopDialog precreate = DialogUtil.obtainSession(this, shareIntent, shareData);
                    if (precreate instanceof SharePopDialog) {
                        precreate.setShareListener(new ShareDialogListener2(this, precreate));
                    }
                    precreate.showOnce("SShareActivity_sharePop");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static void launch(Bundle input) {
        Intent intent = new Intent(AppState.appContext, ShareActivity.class);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(input);
        AppState.appContext.startActivity(intent);
    }
}
