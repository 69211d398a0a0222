/*
 * Applies the search bar's UI updates on the handler's thread, one coded message at a time, as
 * posted by SearchBar.postMessage and removed by prepareDismiss. Each message code matches a
 * SearchBar constant. The handler writes the owner's fields directly: it sets the action button's
 * label, tag and buttonState (0 cancel, 1 go, 2 search), then restyles through the owner, feeds
 * the suggestion adapter or schedules a DismissRunnable. Every view access is null-checked because
 * SearchBar.release() nulls viewHolder.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class MessageHandler extends Handler {

    final SearchBar searchBar;

    MessageHandler(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Replaces the field text and moves the caret to the end, so further typing appends.
            case SearchBar.msgSetText: {
                String s = (String) msg.obj;
                if (searchBar.viewHolder != null) {
                    searchBar.viewHolder.editText.setText(s);
                    searchBar.viewHolder.editText.setSelection(searchBar.viewHolder.editText.getText().length());
                }
            }
            break;
            // Empty input restores the cancel label. The "cancel" tag is what updateButtonStyle
            // reads to pick the plain style, and the clear button is made clickable.
            case SearchBar.msgCancel: {
                if (searchBar.viewHolder != null) {
                    if (searchBar.viewHolder.actionButton != null) {
                        searchBar.viewHolder.actionButton.setText(R.string.string_7f090102);
                        searchBar.viewHolder.actionButton.setTag("cancel");
                        searchBar.buttonState = 0;

                        searchBar.enableClearButton();

                        searchBar.updateButtonStyle(searchBar.viewHolder.actionButton);
                    }
                }
            }
            break;
            case SearchBar.msgGo: {
                if (searchBar.viewHolder != null) {
                    if (searchBar.viewHolder.actionButton != null) {
                        String input = (String) msg.obj;
                        searchBar.viewHolder.actionButton.setTag("go");
                        String currentUrl;
                        // With no tab the comparison URL is empty, so any non-empty input differs
                        // and gets the go label (state 1). Input equal to the current page's URL
                        // falls back to the cancel label, tag and state 0, overwriting the "go"
                        // tag set above.
                        if (TabManager.getInstance().getCurrentTab() == null) {
                            currentUrl = "";
                        } else {
                            currentUrl = TabManager.getInstance().getCurrentUrl();
                        }
                        if (!currentUrl.equals(input)) {
                            searchBar.viewHolder.actionButton.setText(R.string.string_7f0902eb);
                            searchBar.buttonState = 1;
                        } else {
                            searchBar.viewHolder.actionButton.setText(R.string.string_7f090102);
                            searchBar.viewHolder.actionButton.setTag("cancel");
                            searchBar.buttonState = 0;
                        }

                        // Unlike the cancel and search cases, this leaves the clear button
                        // non-clickable through updateClearIcon.
                        searchBar.updateClearIcon();
                        searchBar.updateButtonStyle(searchBar.viewHolder.actionButton);
                    }
                }
            }
            break;
            case SearchBar.msgSearch: {
                // State 2 means the search label is already shown, so repeated search-text
                // messages skip the restyle.
                if (searchBar.buttonState != 2) {
                    if (searchBar.viewHolder != null) {
                        if (searchBar.viewHolder.actionButton != null) {
                            searchBar.viewHolder.actionButton.setTag("search");
                            searchBar.viewHolder.actionButton.setText(R.string.string_7f090646);
                            searchBar.buttonState = 2;
                            searchBar.enableClearButton();

                            searchBar.updateButtonStyle(searchBar.viewHolder.actionButton);
                        }
                    }
                }
            }
            break;
            case SearchBar.msgUpdateHints: {
                String s = (String) msg.obj;
                if (s != null && !TextUtils.isEmpty(s)) {
                    if (searchBar.viewHolder != null) {
                        if (searchBar.viewHolder.resultList != null) {
                            // Recreated here because SearchBar.release() nulls the adapter. It is
                            // installed only when the list holds a different adapter, such as the
                            // history adapter, so setAdapter is not called on every keystroke.
                            if (searchBar.suggestionAdapter == null) {
                                searchBar.suggestionAdapter = new SuggestionAdapter(searchBar.context, searchBar);
                            }
                            android.support.v7.widget.RecyclerView.Adapter old = searchBar.viewHolder.resultList.getAdapter();
                            if (old == null || !old.equals(searchBar.suggestionAdapter)) {
                                searchBar.viewHolder.resultList.setAdapter(searchBar.suggestionAdapter);
                            }
                            // Suggestions are queried with the trimmed text, so "abc " and "abc"
                            // ask for the same list.
                            searchBar.suggestionAdapter.search(s.trim());
                        }
                    }
                }
            }
            break;
            case SearchBar.msgHideHints: {
                if (searchBar.handler != null) {
                    // Hides the bar after delayMillis (200 ms as set in the SearchBar
                    // constructor); with no handler nothing is scheduled.
                    searchBar.handler.postDelayed(new DismissRunnable(this), searchBar.delayMillis);
                }
            }
            break;
        }
    }

}
