/*
 * Sends the tapped prompt button's index to the owner's listener, which is read at click time, so
 * the latest showOptions listener receives it.
 */
package unnamed;

import android.view.View;

class PromptButtonClickListener implements View.OnClickListener {
    final PromptDialogView owner;
    final int index;

    PromptButtonClickListener(PromptDialogView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onSelected(index);
    }
}
