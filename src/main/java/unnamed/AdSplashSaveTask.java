/*
 * Runnable that stores a new "adsplash" info string and index, then parses the info, merges its
 * welcome pages using key, and downloads their images. Saving comes first, so the stored data is
 * updated even when parsing yields null; the merge still runs with that null list.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.newssdkad.splash.model.SelfModelList;

class AdSplashSaveTask implements Runnable {

  final AdSplashHandler owner;
  final Context context;
  final String info;
  final int index;
  final String key;

  AdSplashSaveTask(AdSplashHandler owner, Context context, String info, int index,
      String key) {
    this.owner = owner;
    this.context = context;
    this.info = info;
    this.index = index;
    this.key = key;
  }

  @Override
  public void run() {
    CloudConfigStore.saveCloudData(context, "adsplash", info);
    CloudConfigStore.saveCloudIndex(context, "adsplash", index);

    SelfModelList selfModelList = AdSplashHandler.parseSelfModelList(info);
    AdSplashHandler.mergeWelcomePages(context, key, selfModelList);

    if (selfModelList != null) {
      SelfSplashLoader.downloadSelfImages(context, selfModelList.getWelcomepage());
    }
  }
}
