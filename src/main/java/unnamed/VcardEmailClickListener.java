/*
 * Opens a mail composer addressed to the entry's name field, which holds the first scanned email.
 * A toast is shown when no app can handle the request.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.activity.VcardScanResultActivity;

public class VcardEmailClickListener implements View.OnClickListener {

    final VcardScanResultActivity activity;

    final ParsedBarcode result;

    public VcardEmailClickListener(VcardScanResultActivity activity,
            ParsedBarcode result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        try {
            // Concatenation turns a null name into the text mailto:null.
            Uri uriMail = Uri.parse("mailto:" + result.getName());
            Intent intent = new Intent(Intent.ACTION_SENDTO, uriMail);
            // NO_HISTORY keeps the mail app's activity off the back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastManager.getInstance().showToast(
                    activity.getApplicationContext(),
                    activity.getString(R.string.barcode_send_email_failed));
        }
    }

}
