package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.InputMethodManager;

/**
 * Dragging the suggestion list closes the keyboard, so the whole list can be seen.
 */
class ResultScrollListener extends RecyclerView.OnScrollListener {
    final SearchViewHolder holder;
    final SearchBar bar;

    ResultScrollListener(SearchViewHolder holder, SearchBar bar) {
        this.holder = holder;
        this.bar = bar;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && holder.editText != null) {
            InputMethodManager imm = (InputMethodManager) recyclerView.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(holder.editText.getWindowToken(), 0);
            }
        }
    }
}
