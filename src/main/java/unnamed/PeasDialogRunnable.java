/*
 * Runs after EventDispatcher.maybeShowDialog posts it with postMainDelayed and a 1000 ms delay. It
 * builds an ImageTextDialog with an icon, a message and a login button wired to
 * PeasDialogClickListener. It then records the show time and sets dialogShown; both keep
 * maybeShowDialog from offering the dialog again.
 */
package unnamed;

import android.app.Activity;
import android.graphics.BitmapFactory;

class PeasDialogRunnable implements Runnable {
    final EventDispatcher owner;

    final Activity activity;

    PeasDialogRunnable(EventDispatcher owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The activity may have finished during the delay; then nothing is shown and nothing is
        // recorded.
        if (activity.isFinishing()) {
            AppLogger.error("Peas", "showPeasDialog activity is finishing: " + this.activity);
            return;
        }
        ImageTextDialog dialog = new ImageTextDialog(activity);
        dialog.removeTag(AppContext.application.getResources().getString(R.string.peas_login)).setIcon(BitmapFactory.decodeResource(AppContext.application.getResources(), R.drawable.peas_scroll)).setMessageText(AppContext.application.getResources().getString(R.string.peas_dialog_msg)).setButton(AppContext.application.getResources().getString(R.string.peas_dialog_btn), new PeasDialogClickListener(this, dialog));
        dialog.show();
        AppSettings.getInstance().setHuodongShowPeasDialogLastTime(System.currentTimeMillis());
        this.owner.dialogShown = true;
        StatisticsUtil.trackEvent("dialog_activity_show");
    }
}
