/*
 * Click listener for the search bar's root; its onClick is empty, so root taps do nothing.
 */
package unnamed;

import android.view.View;

class RootClickListener implements View.OnClickListener {

    final SearchBar owner;

    RootClickListener(SearchBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }
}
