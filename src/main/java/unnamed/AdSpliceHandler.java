/*
 * Handles the "adsplice" cloud-config entry and keeps a cache of its background pictures in the
 * "splice" cache directory. parseConfig reads the stored JSON, clears the stored entry, and either
 * hands a valid new config to a daemon task or diffs the old list against nothing. diffAndCacheBgs
 * compares old and new backgrounds by picture URL, drops path records for backgrounds that went
 * away, and deletes cache files not mapped to a new URL. Downloads write to a temporary file, and
 * the final path is recorded per URL once the callback renames it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qihoo360.newssdkad.splash.model.SpliceList;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 拼接广告云控处理器
 *
 */
public class AdSpliceHandler implements CloudConfigItem2 {
	
	@Override
	public String getName() {
		return "adsplice";
	}

    @Override
    public int getIndex(Context context) {
        return context == null ? 0 : CloudConfigStore.getCloudIndex(context, "adsplice");
    }

    @Override
    public void handleConfig(Context context, JSONObject cloudData) {
        if (context == null) {
            return;
        }
        parseConfig(context, cloudData);
    }

    /**
     * The old JSON is captured before clearing because diffAndCacheBgs needs it to find which
     * backgrounds went away.
     */
    private void parseConfig(Context context, JSONObject cloudData) {
        String key = "adsplice";
        String bgsJson = CloudConfigStore.getCloudData(context, key);
        CloudConfigStore.clearCloudData(context, key);
        if (cloudData == null) {
            AdLog.printInfo(key, "jsonObject is null");
            // With no new object, every old background loses its path record and the whole splice
            // directory is deleted.
            diffAndCacheBgs(context, bgsJson, null);
            return;
        }
        int index = 0;
        String info = "";
        try {
            JSONObject obj = cloudData.getJSONObject("info");
            info = obj.toString();
            index = cloudData.getInt("index");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        AdLog.printError(key, "index: " + index + " ; info: " + info);
        if (!TextUtils.isEmpty(info)
                && index >= 1) {
            // Saving, diffing and downloading run off the calling thread; bgsJson travels along as
            // the old list to diff against.
            ThreadHelper.runOnDaemon(new AdSpliceSaveTask(this, context, info, index, bgsJson));

        } else {
            // An invalid entry, such as info present but index 0, keeps the stored data cleared
            // and treats the new list as empty.
            diffAndCacheBgs(context, bgsJson, null);
        }
    }

    /**
     * key holds the old splice JSON, not a store key. An old background survives only if some
     * valid new background has the same non-empty URL. Example: old URLs A and B with new valid
     * URLs A and C gives deletedBgs = [B]; an old entry with an empty URL is always removed, and a
     * URL found only on an invalid new entry does not count.
     */
    void diffAndCacheBgs(Context context, String key, SpliceList newSpliceList) {

        List<SpliceList.SpliceBg> deletedBgs = new ArrayList<SpliceList.SpliceBg>();
        if (!TextUtils.isEmpty(key)) {
            SpliceList oldSpliceList = parseSpliceList(key);
            if (oldSpliceList != null && oldSpliceList.getSpliceBg() != null) {
                if (newSpliceList == null || newSpliceList.getSpliceBg() == null || newSpliceList.getSpliceBg().size() <= 0) {
                    deletedBgs.addAll(oldSpliceList.getSpliceBg());

                } else {
                    for (SpliceList.SpliceBg oldSpliceBg : oldSpliceList.getSpliceBg()) {
                        String oldUrl = oldSpliceBg.getPicUrl();
                        boolean exist = false;
                        for (SpliceList.SpliceBg newSpliceBg : newSpliceList.getSpliceBg()) {
                            if (newSpliceBg.isValid()) {
                                String newUrl = newSpliceBg.getPicUrl();
                                if (!TextUtils.isEmpty(oldUrl) && oldUrl.equals(newUrl)) {
                                    exist = true;
                                    break;
                                }
                            }
                        }

                        if (!exist) {
                            deletedBgs.add(oldSpliceBg);
                        }
                    }
                }
            }
        }

        //清理本地缓存的图片路径
        CloudConfigStore.removeSpliceBgPics(context, deletedBgs);

        //清理本地图片
        cleanUnusedBgFiles(context, newSpliceList);
    }

    /**
     * Returns null for empty input or for JSON that Gson can't map, so callers must check for
     * null.
     */
    public static SpliceList parseSpliceList(String json) {
        SpliceList result = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                Type type = new SpliceListTypeToken().getType();
                result = gson.fromJson(json, type);

            } catch (Throwable e) {//防止gson.fromJson抛出异常
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * A file is kept only if its absolute path equals the path recorded for one of the new URLs;
     * anything else in the directory, including leftover .tem files, is deleted. A null or empty
     * new list deletes the whole directory.
     */
    private void cleanUnusedBgFiles(Context context, SpliceList newSpliceList) {
        if (newSpliceList == null || newSpliceList.getSpliceBg() == null || newSpliceList.getSpliceBg().size() <= 0) {
            FileUtils3.deleteRecursively(new File(CacheDirs.getCacheDir(context), "splice"));

        } else {
            File dir = new File(CacheDirs.getCacheDir(context), "splice");
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (File file : files) {
                    boolean exist = false;
                    for (SpliceList.SpliceBg newSpliceBg : newSpliceList.getSpliceBg()) {
                        String newUrl = newSpliceBg.getPicUrl();
                        String fileName = CloudConfigStore.getSpliceBgPic(context, newUrl);
                        if (!TextUtils.isEmpty(fileName) && fileName.equals(file.getAbsolutePath())) {
                            exist = true;
                            break;
                        }
                    }

                    if (!exist) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Returns the recorded path as a File without checking that it exists; returns null when the
     * URL is empty or has no record.
     */
    public static File getLocalPicFile(Context context, String picUrl) {
        File result = null;
        if (!TextUtils.isEmpty(picUrl)) {
            String fileAbsPath = CloudConfigStore.getSpliceBgPic(context, picUrl);
            if (!TextUtils.isEmpty(fileAbsPath)) {
                result = new File(fileAbsPath);
            }
        }
        return result;
    }

    public static void downloadBgPics(Context context, List<SpliceList.SpliceBg> bgs) {
        if (context != null && bgs != null && bgs.size() > 0) {
            File dir = new File(CacheDirs.getCacheDir(context), "splice");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            for (SpliceList.SpliceBg bg : bgs) {
                if (bg.isValid()) {
                    downloadBgPic(context, dir, bg.getPicUrl());
                }
            }
        }
    }

    /**
     * 下载bg图
     *
     * @param context
     * @param dir
     * @param bgPicUrl
     * @return true-下载了,false-无下载
     */
    private static boolean downloadBgPic(final Context context, File dir, final String bgPicUrl) {
        boolean result = false;
        String fileAbsPath = CloudConfigStore.getSpliceBgPic(context, bgPicUrl);
        // A recorded, non-empty file means no download; a recorded file that is empty or missing
        // is deleted and fetched again.
        if (!TextUtils.isEmpty(fileAbsPath)) {
            File localPic = new File(fileAbsPath);
            if (localPic.exists() && localPic.length() > 0) {
                return result;
            } else {
                localPic.delete();
            }
        }

        String picName = "splicead_";
        String fileName = FormatUtils2.buildHashedName(picName, bgPicUrl, "");
        if (!TextUtils.isEmpty(fileName)) {
            final File file = new File(dir, fileName);
            // The named file may already be complete on disk without a record, so its path is
            // recorded and no download starts.
            if (file.exists()) {
                CloudConfigStore.saveSpliceBgPic(context, bgPicUrl, file.getAbsolutePath());

            } else {
                // Downloading into a .tem file means the final name appears only after the
                // callback renames a non-empty result.
                File tempFile = new File(dir, fileName + ".tem");
                DownloadCallback callback = new SpliceBgDownloadCallback(file, context, bgPicUrl);
                HttpClient.getInstance().download(bgPicUrl, tempFile, true, callback, false);
                result = true;
            }
        }

        return result;
    }

}
