package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qihoo.expressbrowser.activity.VcardScanResultActivity;

/**
 * A tap on the scanned contact's phone row opens the dialer with that number.
 */
public class PhoneClickListener implements View.OnClickListener {

    final VcardScanResultActivity activity;

    final ParsedBarcode result;

    public PhoneClickListener(VcardScanResultActivity activity, ParsedBarcode result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + result.getWebsite()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
