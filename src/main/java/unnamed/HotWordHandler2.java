/*
 * Receives loaded hot words on a Looper thread, turns them into search hint items, and hands the
 * list to the search scroll view. It appends words from the first data group into the list created
 * by SearchHotWordLoader, stopping at the configured limit, may merge input history, then posts a
 * HotWordUpdateTask that reads the same list through this handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.mso.hotword.*;
import com.qihoo.expressbrowser.homepage.search.SearchScrollView;

import java.util.ArrayList;

class HotWordHandler2 extends Handler {
    final SearchHotWordLoader loader;
    final ArrayList<SearchHintItem> words;
    final int limit;

    HotWordHandler2(SearchHotWordLoader loader, Looper looper,
    ArrayList<SearchHintItem> items, int max) {
        super(looper);
        this.loader = loader;
        this.words = items;
        this.limit = max;
    }

    @Override
    public void handleMessage(Message message) {
        // Other message codes are ignored; a non-model obj throws ClassCastException, which the
        // catch below prints, and nothing is posted.
        if (message.what == 10086) {
            try {
                WebHotWordModel model = (WebHotWordModel) message.obj;
                ArrayList<WebHotWordModel.WebDataItem> data = model.getmData();
                if (data != null && data.size() != 0) {
                    if (data.get(0).getList() != null && data.get(0).getList().size() != 0) {
                        ArrayList<WebHotWordModel.WebListDataItem> items = data.get(0).getList();

                        for (int i = 0; i < items.size(); ++i) {
                            String value = items.get(i).getWord();
                            if (!TextUtils.isEmpty(value)) {
                                SearchHintItem item
                                    = new SearchHintItem();
                                item.setWord(value);
                                item.setType(101);
                                words.add(item);
                                // Checked only after an add, so with limit 3 and five non-empty
                                // words the loop stops right after the third; empty words don't
                                // count.
                                if (words.size() >= limit) {
                                    break;
                                }
                            }
                        }
                    }
                }

                // Taken before history is merged, so it reflects hot words only.
                boolean hasItems = words.size() > 0;
                boolean shown = false;
                // History is merged only when under 10 items; otherwise shown stays false.
                if (words.size() < 10) {
                    shown = SearchScrollView.mergeInputHistory(loader.scrollView, words);
                }

                ThreadPoolManager.getInstance().postMain(
                    new HotWordUpdateTask(this, shown, hasItems));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
