package unnamed;

import android.content.Intent;
import android.view.View;

class ShareItemClickListener implements View.OnClickListener {
    final SharePopupWindow share;

    ShareItemClickListener(SharePopupWindow share) {
        this.share = share;
    }

    @Override
    public void onClick(View v) {
        // Expects the target Intent as the view tag. Any other tag type throws ClassCastException.
        Intent intent = (Intent)v.getTag();
        share.shareData.shareIntent = intent;
        ShareHelper.shareToOther(share.activity, share.shareData);
    }
}
