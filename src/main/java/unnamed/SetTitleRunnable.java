/*
 * Sets the page's top text view to a title captured when the runnable was created.
 */
package unnamed;

class SetTitleRunnable implements Runnable {
    final FrequentPageView folder;
    final String title;

    SetTitleRunnable(FrequentPageView folder, String title) {
        this.folder = folder;
        this.title = title;
    }

    @Override
    public void run() {
        folder.topTextView.setText( title );
    }
}
