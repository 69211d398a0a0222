/*
 * Turns an ad's app data into a Bundle of KEY_DOWNLOAD_* entries and passes it, with the ad's
 * downloadId, to the AdActionListener from AppContext2, which carries out the download action.
 * Three AdTemplateBase overloads (start, stop, resume) pick their fields by the ad's concrete
 * subclass, and two TorchSplashModel overloads read the splash model's fields directly. Each
 * action maps to one listener callback: onOpen for start, onClick for stop, onClose for resume.
 * Every method does nothing when the listener or the ad is null, and catches any Throwable, so a
 * failure never reaches the caller. The static service and bound fields are shared with
 * DownloadServiceConnection, which writes them from its binding callbacks.
 */
package unnamed;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.newssdkad.splash.model.TorchSplashModel;

public final class DownloadHelper2 {
    /**
     * Static and shared; DownloadServiceConnection sets it to the DownloadDelegateStub.asInterface
     * wrapper on connect and to null on disconnect.
     */
    static DownloadDelegate2 service;
    /**
     * Cleared to false by DownloadServiceConnection when the service disconnects.
     */
    static boolean bound = false;

    /**
     * The callback object whose connect and disconnect methods write the two fields above.
     */
    private static ServiceConnection connection = new DownloadServiceConnection();

    /**
     * Saves the ad's download state first, then builds the bundle; this is the only AdTemplateBase
     * overload that also sends KEY_SHOW_DOWNLOAD_ANIMATION and KEY_SILENT_INSTALL.
     */
    public static void startDownload(Context context, AdTemplateBase ad) {
        try {
            AdActionListener listener = AppContext2.getAdActionListener();
            if (listener != null && ad != null) {
                // Runs before the subclass check, so an ad of an unmatched type still has its
                // state saved even though the method then returns without calling the listener.
                SplashDownloadHelper.saveDownloadState(ad);
                // These defaults stay in the bundle for whatever a subclass doesn't supply:
                // TemplatePluginAd and SuggestAppAd leave the version code, MD5 and image URL
                // empty and the size 0, and SuggestAppAd also leaves the short description empty.
                String appName = "";
                String packageName = "";
                String appVersionCode = "";
                long appSize = 0;
                String appMd5 = "";
                String path = "";
                String imageUrl = "";
                String shortDesc = "";
                boolean installAnim = false;

                if (ad instanceof TorchTemplate) {
                    TorchTemplate torchAd = (TorchTemplate) ad;
                    // TextUtils.isEmpty is true for null or an empty string, so an ad without an
                    // app name is sent under its download id: appName null and downloadId "d1"
                    // gives "d1".
                    appName = TextUtils.isEmpty(torchAd.appName) ? torchAd.downloadId : torchAd.appName;
                    packageName = torchAd.packageName;
                    // Concatenating onto the empty string stores the field's text form, so a
                    // version code of 1203 becomes "1203"; the bundle carries it as a String.
                    appVersionCode += torchAd.appVersionCode;
                    appSize = torchAd.appSize;
                    appMd5 = torchAd.appMd5;
                    path = torchAd.path;
                    imageUrl = torchAd.getTorchModel().getImageUrl();
                    shortDesc = torchAd.getTorchModel().getShortDesc();
                    // Torch ads pass their own install field here, while the other three
                    // subclasses set the flag to true.
                    installAnim = torchAd.install;

                } else if (ad instanceof AppDownloadAd) {
                    AppDownloadAd downloadAd = (AppDownloadAd) ad;
                    appName = TextUtils.isEmpty(downloadAd.appName) ? downloadAd.downloadId : downloadAd.appName;
                    packageName = downloadAd.packageName;
                    appVersionCode += downloadAd.appVersionCode;
                    appSize = downloadAd.appSize;
                    appMd5 = downloadAd.appMd5;
                    path = downloadAd.path;
                    // A null adData throws here; the
                    // exception is caught below and the listener is never called.
                    imageUrl = downloadAd.adData.getImageUrl();
                    shortDesc = downloadAd.adData.getShortDesc();
                    installAnim = true;

                } else if (ad instanceof TemplatePluginAd) {
                    TemplatePluginAd templatePluginAd = (TemplatePluginAd) ad;
                    appName = TextUtils.isEmpty(templatePluginAd.appName) ? templatePluginAd.downloadId : templatePluginAd.appName;
                    packageName = templatePluginAd.packageName;
                    // This subclass puts its ad id, not a URL field, under KEY_DOWNLOAD_FILEURL;
                    // its adData must also be non-null, or the next line throws into the catch
                    // below.
                    path = templatePluginAd.adId;
                    shortDesc = templatePluginAd.adData.getShortDesc();
                    installAnim = true;

                } else if (ad instanceof SuggestAppAd) {
                    SuggestAppAd suggestAppAd = (SuggestAppAd) ad;
                    // No download-id fallback here, so a null or empty appName is sent as it is.
                    appName = suggestAppAd.appName;
                    packageName = suggestAppAd.packageName2;
                    path = suggestAppAd.downloadUrl;
                    installAnim = true;

                } else {
                    // Any other AdTemplateBase subclass is ignored: no bundle is built and the
                    // listener is not called.
                    return;
                }

                // Every overload fills the same key set; only the start methods add the two
                // boolean flags.
                Bundle downloadInfo = new Bundle();
                downloadInfo.putString("KEY_DOWNLOAD_APPNAME", appName);
                downloadInfo.putString("KEY_DOWNLOAD_PACKAGENAME", packageName);
                downloadInfo.putString("KEY_DOWNLOAD_VERSIONCODE", appVersionCode);
                downloadInfo.putLong("KEY_DOWNLOAD_SIZE", appSize);
                downloadInfo.putString("KEY_DOWNLOAD_FILEMD5", appMd5);
                downloadInfo.putString("KEY_DOWNLOAD_FILEURL", path);
                downloadInfo.putString("KEY_DOWNLOAD_IMAGEURL", imageUrl);
                downloadInfo.putString("KEY_DOWNLOAD_SHORTDESC", shortDesc);
                // The resource type is the same for all ads.
                downloadInfo.putString("KEY_DOWNLOAD_TYPE", "RESTYPE_APK");
                // The animation flag comes from the ad's interactive field, while the
                // subclass-chosen installAnim value is stored under the silent-install key.
                downloadInfo.putBoolean("KEY_SHOW_DOWNLOAD_ANIMATION", ad.interactive);
                downloadInfo.putBoolean("KEY_SILENT_INSTALL", installAnim);
                // The listener receives the ad's downloadId separately from the bundle, even when
                // that id was also used as the app name.
                listener.onOpen(context, ad.downloadId, downloadInfo);
            }
        } catch (Throwable e) {
            // Any failure, such as a null adData, a null torch model or an exception inside the
            // listener, is printed and swallowed, and the listener may not have been reached.
            e.printStackTrace();
        }
    }

    /**
     * Same field selection as the first startDownload, but no download state is saved and no
     * animation or silent-install flag is sent; the bundle goes to the listener's onClick.
     */
    public static void stopDownload(Context context, AdTemplateBase ad) {
        try {
            AdActionListener listener = AppContext2.getAdActionListener();
            if (listener != null && ad != null) {
                String appName = "";
                String packageName = "";
                String appVersionCode = "";
                long appSize = 0;
                String appMd5 = "";
                String path = "";
                String imageUrl = "";
                String shortDesc = "";

                if (ad instanceof TorchTemplate) {
                    TorchTemplate torchAd = (TorchTemplate) ad;
                    appName = TextUtils.isEmpty(torchAd.appName) ? torchAd.downloadId : torchAd.appName;
                    packageName = torchAd.packageName;
                    appVersionCode += torchAd.appVersionCode;
                    appSize = torchAd.appSize;
                    appMd5 = torchAd.appMd5;
                    path = torchAd.path;
                    imageUrl = torchAd.getTorchModel().getImageUrl();
                    shortDesc = torchAd.getTorchModel().getShortDesc();

                } else if (ad instanceof AppDownloadAd) {
                    AppDownloadAd downloadAd = (AppDownloadAd) ad;
                    appName = TextUtils.isEmpty(downloadAd.appName) ? downloadAd.downloadId : downloadAd.appName;
                    packageName = downloadAd.packageName;
                    appVersionCode += downloadAd.appVersionCode;
                    appSize = downloadAd.appSize;
                    appMd5 = downloadAd.appMd5;
                    path = downloadAd.path;
                    imageUrl = downloadAd.adData.getImageUrl();
                    shortDesc = downloadAd.adData.getShortDesc();

                } else if (ad instanceof TemplatePluginAd) {
                    TemplatePluginAd templatePluginAd = (TemplatePluginAd) ad;
                    appName = TextUtils.isEmpty(templatePluginAd.appName) ? templatePluginAd.downloadId : templatePluginAd.appName;
                    packageName = templatePluginAd.packageName;
                    path = templatePluginAd.adId;
                    shortDesc = templatePluginAd.adData.getShortDesc();

                } else if (ad instanceof SuggestAppAd) {
                    SuggestAppAd suggestAppAd = (SuggestAppAd) ad;
                    appName = suggestAppAd.appName;
                    packageName = suggestAppAd.packageName2;
                    path = suggestAppAd.downloadUrl;

                } else {
                    // As in startDownload, an unmatched subclass ends the call with nothing sent.
                    return;
                }

                Bundle downloadInfo = new Bundle();
                downloadInfo.putString("KEY_DOWNLOAD_APPNAME", appName);
                downloadInfo.putString("KEY_DOWNLOAD_PACKAGENAME", packageName);
                downloadInfo.putString("KEY_DOWNLOAD_VERSIONCODE", appVersionCode);
                downloadInfo.putLong("KEY_DOWNLOAD_SIZE", appSize);
                downloadInfo.putString("KEY_DOWNLOAD_FILEMD5", appMd5);
                downloadInfo.putString("KEY_DOWNLOAD_FILEURL", path);
                downloadInfo.putString("KEY_DOWNLOAD_IMAGEURL", imageUrl);
                downloadInfo.putString("KEY_DOWNLOAD_SHORTDESC", shortDesc);
                downloadInfo.putString("KEY_DOWNLOAD_TYPE", "RESTYPE_APK");
                listener.onClick(context, ad.downloadId, downloadInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds exactly the bundle stopDownload builds; only the callback differs, the listener's
     * onClose.
     */
    public static void resumeDownload(Context context, AdTemplateBase ad) {
        try {
            AdActionListener listener = AppContext2.getAdActionListener();
            if (listener != null && ad != null) {
                String appName = "";
                String packageName = "";
                String appVersionCode = "";
                long appSize = 0;
                String appMd5 = "";
                String path = "";
                String imageUrl = "";
                String shortDesc = "";

                if (ad instanceof TorchTemplate) {
                    TorchTemplate torchAd = (TorchTemplate) ad;
                    appName = TextUtils.isEmpty(torchAd.appName) ? torchAd.downloadId : torchAd.appName;
                    packageName = torchAd.packageName;
                    appVersionCode += torchAd.appVersionCode;
                    appSize = torchAd.appSize;
                    appMd5 = torchAd.appMd5;
                    path = torchAd.path;
                    imageUrl = torchAd.getTorchModel().getImageUrl();
                    shortDesc = torchAd.getTorchModel().getShortDesc();

                } else if (ad instanceof AppDownloadAd) {
                    AppDownloadAd downloadAd = (AppDownloadAd) ad;
                    appName = TextUtils.isEmpty(downloadAd.appName) ? downloadAd.downloadId : downloadAd.appName;
                    packageName = downloadAd.packageName;
                    appVersionCode += downloadAd.appVersionCode;
                    appSize = downloadAd.appSize;
                    appMd5 = downloadAd.appMd5;
                    path = downloadAd.path;
                    imageUrl = downloadAd.adData.getImageUrl();
                    shortDesc = downloadAd.adData.getShortDesc();

                } else if (ad instanceof TemplatePluginAd) {
                    TemplatePluginAd templatePluginAd = (TemplatePluginAd) ad;
                    appName = TextUtils.isEmpty(templatePluginAd.appName) ? templatePluginAd.downloadId : templatePluginAd.appName;
                    packageName = templatePluginAd.packageName;
                    path = templatePluginAd.adId;
                    shortDesc = templatePluginAd.adData.getShortDesc();

                } else if (ad instanceof SuggestAppAd) {
                    SuggestAppAd suggestAppAd = (SuggestAppAd) ad;
                    appName = suggestAppAd.appName;
                    packageName = suggestAppAd.packageName2;
                    path = suggestAppAd.downloadUrl;

                } else {
                    return;
                }

                Bundle downloadInfo = new Bundle();
                downloadInfo.putString("KEY_DOWNLOAD_APPNAME", appName);
                downloadInfo.putString("KEY_DOWNLOAD_PACKAGENAME", packageName);
                downloadInfo.putString("KEY_DOWNLOAD_VERSIONCODE", appVersionCode);
                downloadInfo.putLong("KEY_DOWNLOAD_SIZE", appSize);
                downloadInfo.putString("KEY_DOWNLOAD_FILEMD5", appMd5);
                downloadInfo.putString("KEY_DOWNLOAD_FILEURL", path);
                downloadInfo.putString("KEY_DOWNLOAD_IMAGEURL", imageUrl);
                downloadInfo.putString("KEY_DOWNLOAD_SHORTDESC", shortDesc);
                downloadInfo.putString("KEY_DOWNLOAD_TYPE", "RESTYPE_APK");
                listener.onClose(context, ad.downloadId, downloadInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Splash-model start: the model is marked as reported before the bundle is built, and neither
     * the animation nor the silent-install flag is sent.
     */
    public static void startDownload(Context context, TorchSplashModel ad) {
        try {
            AdActionListener listener = AppContext2.getAdActionListener();
            if (listener != null && ad != null) {
                // The mark stays even if a later step throws, because the catch below does not
                // undo it.
                SplashDownloadHelper.markDownloadReported(ad);
                Bundle downloadInfo = new Bundle();
                // Same fallback as the template overloads: an empty app_name is replaced by
                // downloadid.
                String name = TextUtils.isEmpty(ad.app_name) ? ad.downloadid : ad.app_name;
                downloadInfo.putString("KEY_DOWNLOAD_APPNAME", name);
                downloadInfo.putString("KEY_DOWNLOAD_PACKAGENAME", ad.app_pkg);
                // String.valueOf gives the text form of the version code, matching the String type
                // the other overloads send.
                downloadInfo.putString("KEY_DOWNLOAD_VERSIONCODE", String.valueOf(ad.app_vc));
                downloadInfo.putLong("KEY_DOWNLOAD_SIZE", ad.app_size);
                downloadInfo.putString("KEY_DOWNLOAD_FILEMD5", ad.app_md5);
                downloadInfo.putString("KEY_DOWNLOAD_FILEURL", ad.path);
                // getTorchModel must return non-null; otherwise the resulting NullPointerException
                // is caught below and the listener is not called.
                downloadInfo.putString("KEY_DOWNLOAD_IMAGEURL", ad.getTorchModel().getImageUrl());
                downloadInfo.putString("KEY_DOWNLOAD_SHORTDESC", ad.getTorchModel().getShortDesc());
                downloadInfo.putString("KEY_DOWNLOAD_TYPE", "RESTYPE_APK");
                listener.onOpen(context, ad.downloadid, downloadInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Splash-model stop: no reported mark is made, and app_name is sent as it is, without the
     * downloadid fallback the splash start uses; the bundle goes to onClick.
     */
    public static void stopDownload(Context context, TorchSplashModel ad) {
        try {
            AdActionListener listener = AppContext2.getAdActionListener();
            if (listener != null && ad != null) {
                Bundle downloadInfo = new Bundle();
                downloadInfo.putString("KEY_DOWNLOAD_APPNAME", ad.app_name);
                downloadInfo.putString("KEY_DOWNLOAD_PACKAGENAME", ad.app_pkg);
                downloadInfo.putString("KEY_DOWNLOAD_VERSIONCODE", String.valueOf(ad.app_vc));
                downloadInfo.putLong("KEY_DOWNLOAD_SIZE", ad.app_size);
                downloadInfo.putString("KEY_DOWNLOAD_FILEMD5", ad.app_md5);
                downloadInfo.putString("KEY_DOWNLOAD_FILEURL", ad.path);
                downloadInfo.putString("KEY_DOWNLOAD_IMAGEURL", ad.getTorchModel().getImageUrl());
                downloadInfo.putString("KEY_DOWNLOAD_SHORTDESC", ad.getTorchModel().getShortDesc());
                downloadInfo.putString("KEY_DOWNLOAD_TYPE", "RESTYPE_APK");
                listener.onClick(context, ad.downloadid, downloadInfo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
