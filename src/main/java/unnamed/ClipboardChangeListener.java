/*
 * Watches clipboard changes and decides whether the copied text is offered for quick opening: as a
 * toast when the app is in the foreground, or as a notification when it is not. It reads the text,
 * classifies it as a web URL, short text or text copied from the toast, and checks the matching
 * setting. After an offer is shown it writes the text and the time back to the owning
 * ClipboardMonitor. So the same text is not offered twice in a row, and changes 1 to 499 ms after
 * the last offer are ignored.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.quickopen.QuickOpenNotificationView;
import com.qihoo.expressbrowser.browser.quickopen.QuickOpenToastView;

class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {
    /**
     * Holds the shared state: lastChangeTime and lastClipText are read here and written only after
     * an offer is shown.
     */
    final ClipboardMonitor owner;
    final Context context;

    ClipboardChangeListener(ClipboardMonitor owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onPrimaryClipChanged() {
        // With lastChangeTime reset to 0 the difference is large and passes the gate. A negative
        // difference, from a clock moved back, also passes; only 1 to 499 ms blocks.
        long duration = System.currentTimeMillis() - owner.lastChangeTime;
        boolean update = false;
        if ((AppContext.getInstance().isClipboardMonitorEnabled() || AppSettings.getInstance().isQuickOpenTextEnabled())
                && ((duration <= 0 || duration >= 500))) {
            ClipboardManager clipboard = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE));
            boolean hasPrimary = clipboard != null && clipboard.hasPrimaryClip();
            ClipData clipData = null;
            if (clipboard != null) {
                clipData = clipboard.getPrimaryClip();
            }
            String content = null;
            label:
            if (hasPrimary && clipData != null) {
                int count = clipData.getItemCount();
                for (int i = 0; i < count; i++) {
                    // Appending "" turns a null item text into the string "null", four characters
                    // long, which would pass the length test and is rejected by the final check.
                    // The first item that is a guessable web URL or at most 16 characters is kept;
                    // otherwise content is reset before the next item.
                    content = clipData.getItemAt(i).getText() + "";
                    content = content.trim();
                    if (!TextUtils.isEmpty(content) && (!TextUtils.isEmpty(UrlHelper.guessWebUrl(content)) || content.length() <= 16)) {
                        // Leaves the labelled if, keeping this item's text.
                        break label;
                    }
                    content = null;
                }
            }
            // Falls back to the plain clipboard text when no item qualified; it may be null or of
            // any length, and it can end up with type 0 below.
            if (TextUtils.isEmpty(content) && clipboard != null) {
                content = ClipboardMonitor.readClipText(clipboard);
            }
            // 200: url, 100: short text, 300: copied from the toast, 0: nothing to offer
            int type = 0;
            if (!TextUtils.isEmpty(content)) {
                if (!TextUtils.isEmpty(UrlHelper.guessWebUrl(content))) {
                    type = 200;
                } else if (content.length() <= 16) {
                    type = 100;
                }
                // Text copied from the quick-open toast overrides the URL or short-text type with
                // 300, even when the text is long.
                if (QuickOpenToastView.copyFinished) {
                    type = 300;
                }
            }
            AppLogger.verboseFormatted("QuickOpenManager", "content is : " + content);
            // Offers nothing for blank text, for the text last offered, or for the literal "null".
            if (content != null && !TextUtils.isEmpty(content.trim()) && !content.equals(owner.lastClipText)
                    && !"null".equals(content)) {
                try {
                    // In the foreground, URLs and short text each need their own setting, while
                    // type 300 is shown with no setting check. In the background, type 300 shows
                    // nothing.
                    if (AppJumpUtils.isAppInForeground(context)) {
                        if ((AppSettings.getInstance().isQuickOpenUrlEnabled()) && type == 200) {//浏览器处于前台
                            QuickOpenToastView.showToast(context, content, type);
                            update = true;
                            StatisticsUtil.trackEvent(context, "Quick_Open_Url_Toast_Show");
                        } else if ((AppSettings.getInstance().isQuickOpenTextEnabled()) && type == 100) {
                            QuickOpenToastView.showToast(context, content, type);
                            update = true;
                            StatisticsUtil.trackEvent(context, "Quick_Open_Text_Toast_Show");
                        } else if (300 == type) {
                            QuickOpenToastView.showToast(context, content, type);
                            update = true;
                        }
                    } else {//浏览器处于后台
                        if (AppSettings.getInstance().isQuickOpenUrlEnabled() && type == 200) {
                            // Here update follows the notification call's result, whereas the
                            // toast branches set it to true unconditionally.
                            update = QuickOpenNotificationView.showQuickOpen(context, content, type);
                            StatisticsUtil.trackEvent(context, "Quick_Open_Url_Notification_Show");
                        } else if (AppSettings.getInstance().isQuickOpenTextEnabled() && type == 100) {
                            update = QuickOpenNotificationView.showQuickOpen(context, content, type);
                            StatisticsUtil.trackEvent(context, "Quick_Open_Text_Notification_Show");
                        }
                    }
                    // Recording only after something was shown keeps a suppressed text eligible
                    // next time; it also restarts the 500 ms window.
                    if (update) {
                        owner.lastClipText = content;
                        owner.lastChangeTime = System.currentTimeMillis();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
