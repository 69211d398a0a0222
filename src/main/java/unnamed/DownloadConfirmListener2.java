/*
 * Confirm handler of the non-Wi-Fi download prompt. It closes the prompt and starts the download
 * using the owner's activity.
 */
package unnamed;

import android.content.DialogInterface;

class DownloadConfirmListener2 implements DialogInterface.OnClickListener {

    final DownloadClickListener owner;

    DownloadConfirmListener2(DownloadClickListener owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // These arguments repeat those in DownloadClickListener, so both must change together to
        // keep the two paths the same.
        DownloadController.getInstance().resolveAndDownload(
                owner.activity,
                "http://download.example/browser/browser_nh00002.apk",
                null,
                "browser_nh00002.apk",
                "application/vnd.android.package-archive",
                null,
                "Get",
                null ,false , 0 ,"browser_phone.apk" , false , null);
    }
}
