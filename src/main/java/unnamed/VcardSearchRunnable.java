/*
 * Opens the entry's note value, which holds the first scanned URL, in BrowserActivity as a search
 * intent started from AppContext.context.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.qihoo.expressbrowser.BrowserActivity;

class VcardSearchRunnable implements Runnable {

    final VcardDoneClickListener owner;

    VcardSearchRunnable(VcardDoneClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        String urlString = owner.result.getNote();
        if (!urlString.startsWith("http://") && !urlString.startsWith("https://")) {
            urlString = "http://" + urlString;
        }

        Intent intent = new Intent(AppContext.context, BrowserActivity.class);
        intent.setAction(Intent.ACTION_SEARCH);
        Uri uri = Uri.parse(urlString);
        intent.setData(uri);
        // NEW_TASK lets the launch work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.context.startActivity(intent);
    }

}
