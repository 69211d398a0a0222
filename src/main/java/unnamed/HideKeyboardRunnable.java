/*
 * Hides the soft keyboard for the search edit text. It does nothing without a view holder, and any
 * failure is only printed.
 */
package unnamed;

class HideKeyboardRunnable implements Runnable {
    final SearchBar host;

    HideKeyboardRunnable(SearchBar bar) {
        this.host = bar;
    }

    @Override
    public void run() {
        if (this.host.viewHolder != null) {
            try {
                KeyboardUtil.hideKeyboard(this.host.viewHolder.editText.getContext(), this.host.viewHolder.editText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
