/*
 * On click, passes the entry fixed at construction to the result activity's addToContacts.
 */
package unnamed;

import android.view.View;

import com.qihoo.expressbrowser.activity.VcardScanResultActivity;

public class VcardSaveClickListener implements View.OnClickListener {

    final VcardScanResultActivity activity;

    final ParsedBarcode result;

    public VcardSaveClickListener(VcardScanResultActivity activity,
            ParsedBarcode result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        activity.addToContacts(result);
    }

}
