/*
 * Receives the asynchronous back-entry snapshot, runs it through HomeTabPager.captureBitmap with
 * the previous-page image view, and shows the result there with the same true tag; unlike the
 * synchronous path it does not skip a null result.
 */
package unnamed;

import android.graphics.Bitmap;

import com.qihoo.webkit.extension.WebHistoryItemExtension;

class BackSnapshotCallback implements WebHistoryItemExtension.AsyncSnapshotCallback {

    final BackPreviewTask task;

    BackSnapshotCallback(BackPreviewTask task) {
        this.task = task;
    }

    @Override
    public void onFinishSnapshot(Bitmap result) {
        task.browser.previousPage.imageView.setImageBitmap(
                HomeTabPager.captureBitmap(task.browser, result, task.browser.previousPage.imageView));
        task.browser.previousPage.imageView.setTag(R.id.pull_to_refresh_view_load_transparent, Boolean.valueOf(true));
    }

}
