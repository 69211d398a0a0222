/*
 * Left-button click handler. It starts the dialog's exit animation first, then runs the caller's
 * listener if one is set, so that listener runs while the dialog fades out.
 */
package unnamed;

import android.view.View;

class DismissFirstClickListener implements View.OnClickListener {
    final CommonDialog dialog;
    final android.view.View.OnClickListener listener;

    DismissFirstClickListener(CommonDialog commonDialog, android.view.View.OnClickListener leftListener) {
      dialog = commonDialog;
      listener = leftListener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
