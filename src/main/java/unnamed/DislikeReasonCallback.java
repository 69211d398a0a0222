package unnamed;

import java.util.ArrayList;
import java.util.List;

class DislikeReasonCallback implements ResultCallback6 {
    final DislikeMenuClickListener parent;

    DislikeReasonCallback(DislikeMenuClickListener paramDislikeMenuClickListener) {
        this.parent = paramDislikeMenuClickListener;
    }

    @Override
    public void onResult(List<String> paramList) {
        List<Object> list = new ArrayList();
        for (String str : paramList)
            list.add(parent.filterWordMap.get(str));
        parent.feedAd.reportDislike(parent.container, (List)list);
    }
}
