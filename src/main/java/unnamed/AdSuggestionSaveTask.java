/*
 * Runnable that writes a parsed "adsuggestion" info string and its index to the store; it runs off
 * the calling thread after the handler has cleared the old data.
 */
package unnamed;

import android.content.Context;

class AdSuggestionSaveTask implements Runnable {

  final AdSuggestionHandler handler;
  final Context context;
  final String info;
  final int index;

  AdSuggestionSaveTask(AdSuggestionHandler handler, Context context, String info,
      int index) {
    this.handler = handler;
    this.context = context;
    this.info = info;
    this.index = index;
  }

  @Override
  public void run() {
    String key = "adsuggestion";
    CloudConfigStore.saveCloudData(context, key, info);
    CloudConfigStore.saveCloudIndex(context, key, index);
  }
}
