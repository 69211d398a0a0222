/*
 * On click, finishes the result activity with RESULT_OK, then posts a VcardSearchRunnable to the
 * main thread, which opens the entry's note value in the browser.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.qihoo.expressbrowser.activity.VcardScanResultActivity;

public class VcardDoneClickListener implements View.OnClickListener {

    final VcardScanResultActivity activity;
    final ParsedBarcode result;

    public VcardDoneClickListener(VcardScanResultActivity activity,
            ParsedBarcode result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        // The runnable reads result after the activity has finished, which is why this listener
        // keeps its own reference.
        ThreadPoolManager.getInstance().postMain(new VcardSearchRunnable(this));
    }

}
