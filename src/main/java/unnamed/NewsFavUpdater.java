/*
 * A Runnable that first sets the entry's amount text from the stored index and then hands the
 * entry the stored URL list.
 */
package unnamed;

import com.qihoo.expressbrowser.view.NewsFavEntry;

import java.util.ArrayList;

public class NewsFavUpdater implements Runnable {
    final NewsFavEntry view;

    final int index;
    final ArrayList urls;

    public NewsFavUpdater(NewsFavEntry v, int index, ArrayList urls) {
        this.view = v;
        this.index = index;
        this.urls = urls;
    }

    @Override
    public void run() {
        view.setAmountText(index);
        view.setImageUrls(urls);
    }
}
