/*
 * Updates the app detail layout from download events for its own item: each event is matched by
 * bind id, then moves the layout's progress bar, its text and its state. Progress events store the
 * downloaded and total sizes in the layout's extra state and extra flag, and a later event reuses
 * them for the text. The file path from onFileChecked or a completion event goes into sizeText,
 * where the click handler reads it for installation.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.locationbar.AppSuggest.SugAppDetailLayout;

public class DownloadStateHandler extends DownloadListener2 {
    final SugAppDetailLayout layout;
    public DownloadStateHandler(SugAppDetailLayout layout) {
        this.layout = layout;
    }
    @Override
    void onEvent(int event, String a_bindId, Object... a_objs) {
        // Events for other bind ids are ignored; a_bindId must not be null, since equals is called
        // on it.
        if(a_bindId.equals(SugAppDetailLayout.getBindId(layout))) {
            // states set here are the ones the click handler acts on (1001..1006)
            switch(event) {
            case 1:
                SugAppDetailLayout.setState(this.layout, 1005);
                break;
            case 2:
                // A progress event needs two Integer arguments, the downloaded and the total size;
                // anything shorter or of another type leaves the layout unchanged.
                if(a_objs == null || a_objs.length <= 1) break;
                if(!(a_objs[0] instanceof Integer)) break;
                if(!(a_objs[1] instanceof Integer)) break;
                SugAppDetailLayout.setExtraState(this.layout, ((Integer)a_objs[0]).intValue());
                SugAppDetailLayout.setExtraFlag(this.layout, ((Integer)a_objs[1]).intValue());
                String v_dbgMsg = "onProgressUpdate - progress = "
                    + (int)(SugAppDetailLayout.getExtraState(this.layout) / (float)(SugAppDetailLayout.getExtraFlag(this.layout))*100);
                // The percentage is downloaded over total times 100, truncated: 512 of 2048 gives
                // 0.25 × 100 = 25.
                this.layout.progressBar.setProgress((int)(SugAppDetailLayout.getExtraState(this.layout) / ((float)SugAppDetailLayout.getExtraFlag(this.layout))*100));
                String v_text = " (" + FileSizeUtil.formatFileSize((long)SugAppDetailLayout.getExtraState(this.layout)) + "/" + FileSizeUtil.formatFileSize((long)SugAppDetailLayout.getExtraFlag(this.layout)) + ")";
                // The size suffix " (downloaded/total)", both formatted by FileSizeUtil, is
                // appended only when the total is above zero.
                this.layout.progressBar.setProgressText(this.layout.getContext().getString(R.string.download_progress_value)
                        + (SugAppDetailLayout.getExtraFlag(this.layout) <= 0 ? "" : v_text));
                break;
            case 3:
                // A String first argument replaces sizeText; without one, the previous path stays.
                if(a_objs != null && a_objs.length > 0 && a_objs[0] instanceof String) {
                    this.layout.sizeText = (String)a_objs[0];
                }
                // The bar is reset, then filled to 100 with the completed text, and state 1004
                // makes the next click call installApk with sizeText.
                this.layout.progressBar.reset();
                this.layout.progressBar.setProgress(100.0F);
                this.layout.progressBar.setProgressText(this.layout.getContext().getString(R.string.download_completed));
                SugAppDetailLayout.setState(this.layout, 1004);
                break;
            case 4:
                if(a_objs != null && a_objs.length > 0 && a_objs[0] instanceof Integer) {
                    v_dbgMsg = "onDownloadFail - errorCode = " + ((Integer)a_objs[0]).intValue();
                }
                this.layout.progressBar.setProgress(100.0F);
                this.layout.progressBar.setProgressText(this.layout.getContext().getString(R.string.download_failed));
                // A failure leaves a full bar with the failure text and state 1003, so the next
                // click starts a new download.
                SugAppDetailLayout.setState(this.layout, 1003);
                break;
            case 5:
                this.layout.progressBar.setProgressText(this.layout.getContext().getString(R.string.download_triggered_by_wifi));
                // State 1006 makes the next click resume the download.
                SugAppDetailLayout.setState(this.layout, 1006);
                break;
            case 6:
                // Reuses the sizes stored by the last progress event instead of taking new ones
                // from a_objs.
                v_text = " (" + FileSizeUtil.formatFileSize((long)SugAppDetailLayout.getExtraState(this.layout)) + "/" + FileSizeUtil.formatFileSize((long)SugAppDetailLayout.getExtraFlag(this.layout)) + ")";
                this.layout.progressBar.setProgressText(this.layout.getContext().getString(R.string.download_progress_value)
                        + (SugAppDetailLayout.getExtraFlag(this.layout) <= 0 ? "" : v_text));
                SugAppDetailLayout.setState(this.layout, 1005);
                break;
            case 7:
                SugAppDetailLayout.setState(this.layout, 1003);
                break;
            case 10:
                this.layout.progressBar.setProgress(100.0F);
                this.layout.progressBar.setProgressText(this.layout.getContext().getString(R.string.installed));
                // State 1001 makes the next click launch the app.
                SugAppDetailLayout.setState(this.layout, 1001);
                break;
            case 11:
                SugAppDetailLayout.setState(this.layout, 1003);
                break;
            }
        }
    }

    @Override
    void onFileChecked(String a_bindId, String a_filePath) {
        // Only the matching item's path is kept; a later click in state 1004 passes it to
        // installApk.
        if(a_bindId.equals(SugAppDetailLayout.getBindId(layout))) {
            layout.sizeText = a_filePath;
        }
    }
}
