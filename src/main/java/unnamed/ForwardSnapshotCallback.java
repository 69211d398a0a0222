/*
 * Receives the asynchronous forward-entry snapshot, runs it through HomeTabPager.captureBitmap
 * with the next-page image view, and shows the result there with the same true tag; unlike the
 * synchronous path it does not skip a null result.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qihoo.webkit.extension.WebHistoryItemExtension;

class ForwardSnapshotCallback implements WebHistoryItemExtension.AsyncSnapshotCallback {

    final ForwardPreviewTask task;

    ForwardSnapshotCallback(ForwardPreviewTask task) {
        this.task = task;
    }

    @Override
    public void onFinishSnapshot(Bitmap result) {
        task.browser.nextPage.imageView.setImageBitmap(
                HomeTabPager.captureBitmap(task.browser, result, task.browser.nextPage.imageView));
        task.browser.nextPage.imageView.setTag(R.id.pull_to_refresh_view_load_transparent, Boolean.valueOf(true));
    }

}
