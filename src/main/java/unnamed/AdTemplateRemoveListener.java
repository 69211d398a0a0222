/*
 * Removes the list entry that wraps a removed ad template from the adapter's shared list, syncs
 * that removal, and then refreshes the adapter. The adapter registers this listener on each of its
 * ad templates.
 */
package unnamed;

import android.os.Bundle;

import com.qihoo360.newssdk.page.sync.RemoveSync;
import com.qihoo360.newssdk.protocol.model.TemplateBase;

/**
 * 广告移除处理监听器
 */
class AdTemplateRemoveListener implements AdTemplateListener {
    final TemplateListAdapter adapter;

    AdTemplateRemoveListener(TemplateListAdapter a) {
        adapter = a;
    }

    @Override
    public void onAdTemplateRemove(AdTemplateBase at, Bundle p) {
        boolean removed = false;
        for (TemplateBase c : adapter.templates) {
            if (c instanceof TemplateAd) {
                TemplateAd tc = (TemplateAd)c;
                if (tc.adTemplate == at) {
                    adapter.templates.remove(c);
                    // 对于移除的广告进行同步删除
                    RemoveSync.doRemove(c);
                    removed = true;
                    // Leaving the loop right after the remove stops the for-each iterator from
                    // stepping over the changed list, which would throw
                    // ConcurrentModificationException.
                    break;
                }
            }
        }
        if (removed) {
            adapter.notifyDataSetChanged();
        }
    }
}
