/*
 * Right-button click handler. It runs the caller's listener while the dialog is still fully shown,
 * then dismisses. If the listener throws, dismiss is not reached.
 */
package unnamed;

import android.view.View;

class DismissLastClickListener implements View.OnClickListener {
    final CommonDialog dialog;
    final android.view.View.OnClickListener listener;

    DismissLastClickListener(CommonDialog commonDialog, android.view.View.OnClickListener rightListener) {
      dialog = commonDialog;
      listener = rightListener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        dialog.dismiss();
    }
}
