/*
 * A click is handled like the Back key by calling the result activity's onBackPressed.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.activity.VcardScanResultActivity;

public class VcardBackClickListener implements View.OnClickListener {

    final VcardScanResultActivity activity;

    public VcardBackClickListener(VcardScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
    
}
