/*
 * Scrolls the page's scroll view vertically by (screenSize[1] minus page height) / 25, using
 * integer division; e.g. 2000 − 1500 gives 20 px.
 */
package unnamed;

class AutoScrollRunnable implements Runnable {
    final AutoScrollTask owner;

    AutoScrollRunnable(AutoScrollTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int sy = owner.folder.screenSize[1] - owner.folder.getHeight();
        owner.folder.scrollView.scrollBy(0, sy / 25);
    }
}
