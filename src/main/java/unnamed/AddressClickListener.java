package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qihoo.expressbrowser.activity.VcardScanResultActivity;

/** The address row of a scanned business card: shows the address in a map app. */
public class AddressClickListener implements View.OnClickListener {
    final VcardScanResultActivity activity;
    final ParsedBarcode result;

    public AddressClickListener(VcardScanResultActivity activity, ParsedBarcode result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(result.getPhone())));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
