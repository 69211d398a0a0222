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
        List<Object> list = new ArrayList();
        for (String str : reasons)
            list.add(parent.filterWordMap.get(str));
        parent.feedAd.reportDislike(parent.container, (List)list);
    }
}
