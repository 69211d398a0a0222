/*
 * Removes the share dialog window through dismissImmediately, bypassing the animated dismiss
 * override.
 */
package unnamed;

class DialogDismissTask implements Runnable {
    final DialogAnimationListener owner;

    DialogDismissTask(DialogAnimationListener owner) {
        this.owner = owner;
    }

    public void run() {
        owner.owner.dismissImmediately();
    }
}
