package com.qihoo.expressbrowser.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.text.TextUtils;

import com.qihoo.expressbrowser.BrowserActivity;

import unnamed.AppContext;

/**
 * Home-screen shortcuts that open a web address in the browser.
 */
public class ShortCutUtil {

    /** An intent that opens url in the activity of the browser named className. */
    public static Intent createShortcutIntent(Context context, String url, String className) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setComponent(new ComponentName(context.getPackageName(), className));
        return intent;
    }

    /**
     * Asks the launcher to pin a shortcut to url, with the icon (the app icon when null).
     *
     * @param duplicate also when a shortcut of this title is there already
     * @param fromSettings unused by this launcher API; kept for the callers' form
     * @return whether the launcher took the request
     */
    public static boolean createShortcut(Context context, String title, String url, Bitmap icon,
                                         boolean duplicate, boolean fromSettings) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        if (TextUtils.isEmpty(title)) {
            title = url;
        }
        if (!duplicate && hasShortcut(context, title)) {
            return false;
        }
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return false;
        }
        Intent intent = createShortcutIntent(context, url, BrowserActivity.class.getName());
        int appIcon = context.getApplicationInfo().icon;
        if (icon == null && appIcon == 0) {
            return false;
        }
        IconCompat iconCompat = icon != null ? IconCompat.createWithBitmap(icon)
                : IconCompat.createWithResource(context, appIcon);
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, "url:" + url)
                .setShortLabel(title)
                .setIcon(iconCompat)
                .setIntent(intent)
                .build();
        return ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }

    public static boolean createShortcut(String url, String title) {
        return createShortcut(AppContext.context, title, url, null, false, false);
    }

    public static void addShortcut(String url, String title) {
        createShortcut(url, title);
    }

    /** Whether a pinned shortcut of the browser has this title (known from Android 7.1 on). */
    public static boolean hasShortcut(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name) || Build.VERSION.SDK_INT < 25) {
            return false;
        }
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null) {
            return false;
        }
        for (ShortcutInfo info : manager.getPinnedShortcuts()) {
            if (info.getShortLabel() != null && name.contentEquals(info.getShortLabel())) {
                return true;
            }
        }
        return false;
    }
}
