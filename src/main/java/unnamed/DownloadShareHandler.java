/*
 * Reacts to finished downloads that it was told about in advance, for one context and page item.
 * addPendingSave marks an id whose completion shows a saved toast. addPendingShare marks an id
 * whose completion opens a share dialog built from the stored Bundle and the item's share info.
 * register must be called before the download finishes, and the owner must keep the handler
 * strongly referenced, because DownloadEventHub holds it only weakly. All other download and
 * install events are ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DownloadShareHandler implements DownloadListener3 {

    private Context context;
    private View view;
    private WebInfoData item;

    /**
     * Both collections stay null until their first add, and onDownloadFinished checks for null
     * before using either one.
     */
    private Set<String> pendingIds = null;
    private Map<String, Bundle> pendingShares = null;

    public DownloadShareHandler(Context context, View view, WebInfoData item) {
        this.context = context;
        this.view = view;
        this.item = item;
    }

    /**
     * The hub compares listeners by identity, so calling register twice still leaves a single
     * entry.
     */
    public void register() {
        DownloadEventHub.addListener(this);
    }

    public void unregister() {
        DownloadEventHub.removeListener(this);
    }

    @Override
    public void onDownload(String downloadId) {

    }

    @Override
    public void onProgressUpdate(String downloadId, int progress) {

    }

    @Override
    public void onDownloadFinished(String downloadId, Uri fileUri) {
        // The save check and the share check run independently, so an id pending both gets the
        // toast and also the share dialog.
        if (pendingIds != null && pendingIds.contains(downloadId)) {
            Toast.makeText(context, StringResources.picture_saved_success, Toast.LENGTH_SHORT).show();
            pendingIds.remove(downloadId);
        }
        if (pendingShares != null && pendingShares.containsKey(downloadId)) {
            Bundle bundle = pendingShares.get(downloadId);
            if (bundle != null) {
                String imagePath = null;
                if (SdkParams.getCallback() != null) {
                    imagePath = SdkParams.getCallback().getDownloadId(context, downloadId, null);
                }
                // When no callback is set or it returns null, the share entry stays pending and
                // nothing is shown, so a later finish event for the same id tries again.
                if (imagePath == null) {
                    return;
                } else {
                    // The entry is removed before the dialog is built, so a failure while building
                    // or showing it does not lead to a retry.
                    pendingShares.remove(downloadId);
                    bundle.getString("KEY_DOWNLOAD_APPNAME");
                    String title = bundle.getString("KEY_DOWNLOAD_TITLE");
                    // The share text is the share_content resource formatted with the download's
                    // title.
                    String content = context.getResources().getString(StringResources.share_content, title);
                    // The remote file URL fills shareUrl, url and firstImageUrl alike, while the
                    // local path and URI of the finished download fill the local image fields.
                    String fileUrl = bundle.getString("KEY_DOWNLOAD_FILEURL");
                    // Any exception while building or showing the dialog is printed and swallowed,
                    // so the download event itself still completes normally.
                    try {
                        ShareData2 data = new ShareData2();
                        data.title = title;
                        data.content = content;
                        data.shareUrl = fileUrl;
                        data.url = fileUrl;
                        data.firstImageUrl = fileUrl;
                        data.shareType = 1;
                        data.localImagePath = imagePath;
                        data.localImageUri = fileUri;

                        if (item != null && item.shareContent != null) {
                            // carry the page's share info along with the image
                            ShareInfo shareInfo = new ShareInfo();
                            shareInfo.title = item.shareContent.title;
                            shareInfo.content = item.shareContent.content;
                            shareInfo.summary = item.shareContent.summary;
                            shareInfo.time = item.shareContent.time;
                            shareInfo.url = item.shareContent.url;
                            // homeUrl comes from the item's own url, not from its share content.
                            shareInfo.homeUrl = item.url;
                            data.shareSource = shareInfo;
                        }
                        data.scene = "detail_image";
                        // Hiding the keyboard needs an Activity. With any other context this step
                        // is skipped and the dialog still opens.
                        if (context instanceof Activity) {
                            UiUtils.hideKeyboard((Activity) context);
                        }
                        ShareDialog2 shareDialog = ShareDialog2.create(context, null, data);
                        shareDialog.anyIconVisible();
                        shareDialog.showWithAnimation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onDownloadFailed(String downloadId, int errorCode) {

    }

    @Override
    public void onDownloadPaused(String downloadId) {

    }

    @Override
    public void onDownloadResumed(String downloadId) {

    }

    @Override
    public void onDownloadCanceled(String downloadId) {

    }

    @Override
    public void onStartInstall(String downloadId, int installType) {

    }

    @Override
    public void onInstalling(String downloadId, int installType) {

    }

    @Override
    public void onInstalled(String downloadId, int installType) {

    }

    @Override
    public void onInstallFailed(String downloadId, int installType) {

    }

    /**
     * Adding an id that is already pending has no effect, so one finish event shows exactly one
     * toast.
     */
    public void addPendingSave(String downloadId) {
        if (pendingIds == null) {
            pendingIds = new HashSet<String>();
        }
        if (!pendingIds.contains(downloadId)) {
            pendingIds.add(downloadId);
        }
    }

    /**
     * Only the first Bundle stored for an id is kept. A later call with the same id and another
     * Bundle is ignored until that id's share has been shown.
     */
    public void addPendingShare(String downloadId, Bundle bundle) {
        if (pendingShares == null) {
            pendingShares = new HashMap<String, Bundle>();
        }
        if (!pendingShares.containsKey(downloadId)) {
            pendingShares.put(downloadId, bundle);
        }
    }
}
