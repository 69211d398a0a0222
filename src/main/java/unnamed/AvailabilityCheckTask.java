/*
 * Checks in the background which of four external share targets can be used, and hands the result
 * to a listener. doInBackground builds a map keyed by package name. onPostExecute passes that map
 * to callback.onStatesSaved, where ShareAvailabilityUpdater hides the buttons whose entry is
 * false.
 */
package unnamed;

import java.util.HashMap;

final class AvailabilityCheckTask extends BackgroundTask2<Void, Void, HashMap> {
    final AbstractResultListener callback;

    AvailabilityCheckTask(Void[] params, AbstractResultListener callback) {
        super(params);
        this.callback = callback;
    }

    @Override
    protected HashMap doInBackground(Void... voids) {
        // Every key is always put, so a consumer can unbox any of the four without a null check.
        // The last two checks also log show events when they return true.
        HashMap<String, Boolean> result = new HashMap<>();
        result.put("com.tencent.mm", ShareDialog.isWeiboShareAvailable("com.tencent.mm"));
        result.put("com.sina.weibo", ShareDialog.isWeiboShareAvailable("com.sina.weibo"));
        result.put("com.zenmen.palmchat", ShareDialog.isLianxinShareAvailable());
        result.put("com.snda.wifilocating", ShareDialog.isWifikeyShareAvailable());
        return result;
    }

    @Override
    protected void onPostExecute(HashMap o) {
        this.callback.onStatesSaved(o);
    }
}
