/*
 * Reports a tapped error-dialog button's index to the owner's listener, which is read at click
 * time, so the latest showOptions listener receives it.
 */
package unnamed;

import android.view.View;

class ErrorButtonClickListener implements View.OnClickListener {
    final ErrorDialogView owner;
    final int index;

    ErrorButtonClickListener(ErrorDialogView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onIndexSelected(index);
    }
}
