/*
 * Shows the soft keyboard for the search edit text and starts watching layout passes, so keyboard
 * changes reposition the url hint.
 */
package unnamed;

class ShowKeyboardRunnable implements Runnable {
    final SearchBar host;

    ShowKeyboardRunnable(SearchBar bar) {
        this.host = bar;
    }

    @Override
    public void run() {
        if (this.host.viewHolder != null) {
            try {
                // The layout listener is added before the keyboard opens, so the layout pass the
                // keyboard causes is seen by KeyboardLayoutListener.
                this.host.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this.host.layoutListener);
                KeyboardUtil.showKeyboard(this.host.viewHolder.editText.getContext(), this.host.viewHolder.editText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
