/*
 * Center-button click handler. It starts the dialog's exit animation, then calls the caller's
 * listener if it is non-null, in the same order as the left button.
 */
package unnamed;

import android.view.View;

class SingleButtonClickListener implements View.OnClickListener {
    final CommonDialog dialog;
    final android.view.View.OnClickListener listener;

    SingleButtonClickListener(CommonDialog commonDialog, android.view.View.OnClickListener centerListener) {
      dialog = commonDialog;
      listener = centerListener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
