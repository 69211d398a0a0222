/*
 * Pairs an error-dialog button with its label and owning dialog for the button registry.
 */
package unnamed;

import android.widget.TextView;

class ErrorButtonHolder implements ErrorButtonBinding {
    final ErrorDialogView owner;
    final TextView button;
    final String text;

    ErrorButtonHolder(ErrorDialogView owner, TextView button, String text) {
        this.owner = owner;
        this.button = button;
        this.text = text;
    }
}
