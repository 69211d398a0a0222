/*
 * Shows FollowGuidePopup centered on parent only while a stored flag allows it. The flag, kept
 * under "IsFirt" with "first_follow", defaults to true and is set false right after the first
 * show.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;

public class GuideDialogHelper {

    public static void showGuide(Context context, View parent) {
        showGuide(context, parent, false);
    }

    public static void showGuide(Context context, View parent, boolean isShowMask) {
        // The popup is built, with its animations and delayed scroll started, before the
        // first-show check, even when it is then not shown.
        FollowGuidePopup followGuidePopup = new FollowGuidePopup(context);
        followGuidePopup.setBackgroundDrawable(new ColorDrawable(0x4D000000) );
        followGuidePopup.setBgVisible(isShowMask);
        followGuidePopup.setCancelListener(new GuideDismissClickListener(followGuidePopup));

        if (isFirstShow(context)) {
            followGuidePopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
            markGuideShown(context);
        }
    }

    private static void markGuideShown(Context context) {
        PrefsHelper.putBoolean(context, "IsFirt", false, "first_follow");
    }

    private static Boolean isFirstShow(Context context) {
        return PrefsHelper.getBoolean(context, "IsFirt", true, "first_follow");
    }
}
