/*
 * Records a small "youlike" row toggle's new state in FeedAdapter.checked, indexed by the position
 * getView stored in the toggle's tag.
 */
package unnamed;

import android.widget.CompoundButton;

class YoulikeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final  FeedAdapter adapter;

    YoulikeCheckListener(FeedAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        int pos = (int) compoundButton.getTag();
        adapter.checked[pos] = b;
    }
}
