/*
 * Daemon-side half of the splice update: it saves the new info and index under "adsplice", diffs
 * against the old JSON in key, then starts downloads for the new backgrounds. Cleanup finishes
 * before any download starts, so it can't delete their new .tem files, which it would otherwise
 * see as unrecorded.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.newssdkad.splash.model.SpliceList;

class AdSpliceSaveTask implements Runnable {

  final AdSpliceHandler owner;
  final Context context;
  final String info;
  final int index;
  final String key;

  AdSpliceSaveTask(AdSpliceHandler owner, Context context, String info, int index,
      String key) {
    this.owner = owner;
    this.context = context;
    this.info = info;
    this.index = index;
    this.key = key;
  }

  @Override
  public void run() {
    CloudConfigStore.saveCloudData(context, "adsplice", info);
    CloudConfigStore.saveCloudIndex(context, "adsplice", index);

    SpliceList newSpliceList = AdSpliceHandler.parseSpliceList(info);
    owner.diffAndCacheBgs(context, key, newSpliceList);

    if (newSpliceList != null) {
      AdSpliceHandler.downloadBgPics(context, newSpliceList.getSpliceBg());
    }
  }
}
