/*
 * Builds Intents for sharing a news item as text or an image. buildSendIntent makes a generic
 * ACTION_SEND, appendShareContent copies an intent and puts in either an image stream or a text
 * body, and buildSmsIntent targets a messaging app by component before handing off to
 * appendShareContent. A shareType of 1 or 16 selects image sharing in both helpers when an image
 * is available.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class ShareIntents {

    public static Intent buildSendIntent(ShareData2 newsData) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("text/plain");
        // The text prefers content over title; if both are null it is an empty string.
        String content = "";
        if (newsData.content != null) {
            content = newsData.content;
        } else if (newsData.title != null) {
            content = newsData.title;
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        // sms_body carries the text with the url appended directly, with no separator.
        shareIntent.putExtra("sms_body", content + newsData.url);
        // Image mode needs shareType 1 or 16 and an existing file at localImagePath.
        if ((newsData.shareType == 1
                || newsData.shareType == 16)
                && new File(newsData.localImagePath).exists()) {
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(newsData.localImagePath)));
        }

        return shareIntent;

    }

    public static Intent appendShareContent(Intent intent, ShareData2 shareData2, String content) {
        if (shareData2 != null) {
            // Works on a copy, so the caller's intent is not modified.
            Intent newintent = new Intent(intent);
            Uri uri = shareData2.localImageUri;
            // Uses the localImageUri field, not the file path that buildSendIntent checks.
            if (uri != null && (shareData2.shareType == 1
                    || shareData2.shareType == 16)) {

                newintent.putExtra(Intent.EXTRA_STREAM, uri);
                newintent.setType("image/*");
            } else {
                // Removes any stream copied from the source intent, so a text share carries no
                // attachment.
                newintent.removeExtra(Intent.EXTRA_STREAM);
                StringBuilder stringBuilder = new StringBuilder();
                // A non-empty content argument wins; otherwise the title, or else the content, is
                // used, followed directly by the url.
                if (!TextUtils.isEmpty(content)) {
                    stringBuilder.append(content);
                } else {
                    // 拼接标题或内容与url

                    if (!TextUtils.isEmpty(shareData2.title)) {
                        stringBuilder.append(shareData2.title);
                    } else if (!TextUtils.isEmpty(shareData2.content)) {
                        stringBuilder.append(shareData2.content);
                    }

                    if (!TextUtils.isEmpty(shareData2.url)) {
                        stringBuilder.append(shareData2.url);
                    }
                }

                newintent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
                newintent.setType("text/plain");
            }
            return newintent;
        } else {
            // With null share data, the same intent object is returned unmodified.
            return intent;
        }
    }


    private static boolean isMessagingPackage(String packageName) {
        // Matches only names that contain both "android." and ".messaging".
        return !TextUtils.isEmpty(packageName) && packageName.contains("android.") && packageName.contains(".messaging");
    }

    private static ActivityInfo findMessagingActivity(Context context, Intent sendIntent) {
        if (context != null && sendIntent != null) {
            // Returns the first activity resolving sendIntent whose package passes
            // isMessagingPackage, or null when none matches or either argument is null.
            List<ResolveInfo> activityList = context.getPackageManager().queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
            Iterator iterator = activityList.iterator();

            ResolveInfo info;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                info = (ResolveInfo) iterator.next();
            } while (!isMessagingPackage(info.activityInfo.applicationInfo.packageName));
            return info.activityInfo;
        } else {
            return null;
        }
    }



    public static Intent buildSmsIntent(Context context, Intent shareIntent, String content, ShareData2 shareData) {

        // The smsto: query lists SMS handlers; the action is switched to ACTION_SEND later.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER);
        boolean hasSmsApp = false;
        ActivityInfo target = null;
        try {
            for (final ResolveInfo resInfo : resInfoList) {
                // A com.android.mms handler is preferred; otherwise the first match is used.
                if ("com.android.mms".equals(resInfo.activityInfo.applicationInfo.packageName)) {
                    hasSmsApp = true;
                    target = resInfo.activityInfo;
                    break;
                }
            }
            if (!hasSmsApp) {
                // An empty list throws here. The catch leaves sendIntent without a component or
                // EXTRA_TEXT, so the system picks the handler.
                target = resInfoList.get(0).activityInfo;
            }
            // For a messaging-style package, the activity that handles shareIntent replaces the
            // smsto one, if such an activity exists.
            if(isMessagingPackage(target.applicationInfo.packageName)){
                ActivityInfo info = findMessagingActivity(context,shareIntent);
                if(info!=null){
                    target = info;
                }
            }
            sendIntent.setComponent(new ComponentName(target.applicationInfo.packageName, target.name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The action switches to SEND after the component is fixed, so the chosen activity
        // receives the share extras.
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent = appendShareContent(sendIntent, shareData, content);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        // Set last, so sms_body holds content even when appendShareContent built a different
        // EXTRA_TEXT.
        sendIntent.putExtra("sms_body", content);
        return sendIntent;

    }

}
