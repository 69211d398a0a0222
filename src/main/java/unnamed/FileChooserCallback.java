/*
 * Routes permission and activity results back into the file-chooser state of a TabWebChromeClient.
 * A denied camera permission (request 200) cancels the pending multi-file callback, while a
 * granted one opens the chooser. Activity results for request 1 go to the single-file callback as
 * one Uri. Results for request 2 go to the multi-file callback as an array of at most one Uri.
 * Each callback field is cleared after it is answered, so it is answered only once.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

class FileChooserCallback extends ActivityCallbackBase {

    /**
     * This class reads and clears the callback fields, paths and context held on this client.
     */
    final TabWebChromeClient chooser;

    FileChooserCallback(TabWebChromeClient chooser) {
        super();
        this.chooser = chooser;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Null arrays are ignored, which leaves any pending callback unanswered.
        if (permissions == null || grantResults == null) {
            return;
        }
        switch (requestCode) {
            case 200: // camera permission requested before opening the chooser
                // Only the first grant result is checked, so an empty grantResults array falls
                // through and launches the chooser as if permission were granted.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastManager.getInstance().showToast(this.chooser.context,"请授予相机权限，否则相机功能不能使用！！！");
                    if (this.chooser.uploadMessageArray != null) {
                        // Answering with null ends the pending request with no file selected.
                        this.chooser.uploadMessageArray.onReceiveValue(null);
                        this.chooser.uploadMessageArray = null;
                    }
                    return;
                }
                String _acceptType = chooser.acceptType;
                if (TextUtils.isEmpty(chooser.acceptType)) {
                    _acceptType = "*/*";
                }
                chooser.launchFileChooser(_acceptType);
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 1:
                // A result is delivered only when the single-file callback and the camera path are
                // both set; otherwise it is dropped.
                if (this.chooser.uploadMessage != null && this.chooser.cameraImagePath != null) {
                    Uri result = null;
                    if (intent != null && resultCode == Activity.RESULT_OK) {
                        result = intent.getData();
                    }
                    // The file at the saved camera path is used only when the result is RESULT_OK
                    // and there is no intent at all. An intent whose getData is null still yields
                    // null.
                    if (this.chooser.cameraImagePath != null && result == null && intent == null && resultCode == Activity.RESULT_OK) {
                        File cameraFile = new File(this.chooser.cameraImagePath);
                        if (cameraFile.exists()) {
                            result = Uri.fromFile(cameraFile);
                            // Broadcast to the media scanner that we have a new photo
                            // so it will be added into the gallery for the user.
                            this.chooser.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                        }
                    }
                    this.chooser.uploadMessage.onReceiveValue(result);
                    this.chooser.uploadMessage = null;
                    this.chooser.cameraImagePath = null;
                }
                break;
            case 2:
                if (this.chooser.uploadMessageArray != null) {
                    Uri[] result = null;
                    if (resultCode == Activity.RESULT_OK) {
                        String cameraPhotoPath = this.chooser.photoPath;
                        if (intent == null) {
                            if (cameraPhotoPath != null) {
                                // photoPath is parsed as it is stored, unlike case 1, which builds
                                // a file Uri from a plain path.
                                result = new Uri[]{Uri.parse(cameraPhotoPath)};
                            }
                        } else {
                            String dataString = intent.getDataString();
                            if (dataString != null) {
                                result = new Uri[]{Uri.parse(dataString)};
                            } else if (cameraPhotoPath != null) {
                                result = new Uri[]{Uri.parse(cameraPhotoPath)};
                            }
                        }
                    }
                    // A cancelled result sends null.
                    this.chooser.uploadMessageArray.onReceiveValue(result);
                    this.chooser.uploadMessageArray = null;
                }
                break;
        }
    }


}
