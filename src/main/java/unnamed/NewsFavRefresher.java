/*
 * A Runnable that, when run, asks NewsFavEntry to refresh the count for the entry it was built
 * with.
 */
package unnamed;

import com.qihoo.expressbrowser.view.NewsFavEntry;

public class NewsFavRefresher implements Runnable {
    final NewsFavEntry entry;

    public NewsFavRefresher(NewsFavEntry entry) {
        this.entry = entry;
    }

    @Override
    public void run() {
        NewsFavEntry.refreshCount(entry);
    }
}
