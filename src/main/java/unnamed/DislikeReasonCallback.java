/*
 * Receives the names picked in the dislike dialog, looks each one up in the parent's map and
 * passes the matching FilterWordProxy objects to reportDislike.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class DislikeReasonCallback implements ResultCallback6 {
    final DislikeMenuClickListener parent;

    DislikeReasonCallback(DislikeMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(List<String> reasons) {
        List<Object> filterWords = new ArrayList();
        // A name with no map entry adds null to the list.
        for (String reason : reasons)
            filterWords.add(parent.filterWordMap.get(reason));
        parent.feedAd.reportDislike(parent.container, (List)filterWords);
    }
}
