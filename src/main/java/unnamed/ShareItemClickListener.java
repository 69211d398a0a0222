package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

public class ShareItemClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {
    final SharePopupWindow share;
    Dialog dialog;
    Context context;

    ShareItemClickListener(SharePopupWindow share) {
        this.share = share;
    }

    /** A share dialog's grid: starts the tapped target's Intent and closes the dialog. */
    public ShareItemClickListener(Dialog dialog, Context context) {
        this.share = null;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same tag convention as onClick: the target Intent.
        context.startActivity((Intent) view.getTag());
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Expects the target Intent as the view tag. Any other tag type throws ClassCastException.
        Intent intent = (Intent)v.getTag();
        share.shareData.shareIntent = intent;
        ShareHelper.shareToOther(share.activity, share.shareData);
    }
}
