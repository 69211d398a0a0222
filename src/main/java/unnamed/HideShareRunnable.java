/*
 * A task that removes the helper's bottom share bar from its parent when a handler runs it.
 */
package unnamed;

class HideShareRunnable implements Runnable {

    HideShareRunnable(TextSelectionShareHelper ChazidianShare) {
        shareHeler = ChazidianShare;
    }

    @Override
    public void run() {
        shareHeler.hideShareView();
    }

    final TextSelectionShareHelper shareHeler;
}
