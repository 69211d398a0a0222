/*
 * Keeps analytics event batches on disk as line files, where each line is one JSON batch encoded
 * through CommonUtil, spread over per-level data files, a report staging file and a backup file
 * that is read for sending. onEvent, onPageEvent and onSessionEvent each read the last line of a
 * level's data file, add the event to that batch and replace the line, all under a cross-process
 * file lock. clear runs mergeReports, which moves data files into the report file and then folds
 * report lines into backup lines no larger than the package size limit. loadBytes and isEnabled
 * read and delete backup lines. The static paths are set once by the constructor, which also
 * migrates files from the older report/, data/ and backup/ directories.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.qihoo.dc.analytics.Config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据合并及管理类 待处理文件 report2/ 数据文件 data2/ 待发送文件 backup2/
 */
public class ReportStore implements EventRecorder, PersistentStore {

    private final static String LOG_TAG = "QHFile";

    /**
     * Path of the lock file from ProcessFileLock.getLockPath for "data"; every read-modify-write
     * of a data file, and the file moves in mergeReports, lock on it so that other processes
     * cannot interleave.
     */
    private final String lock;

    /**
     * The three paths are static and filled in by the constructor, so they stay null until
     * getInstance has run once; isAvailable and mergeReports test them for emptiness before use.
     */
    static String reportPath;
    static String dataPath;
    static String backupPath;
    /**
     * 原始目录路径前缀
     */
    static String dataPrefix = "";
    /**
     * 根目录
     */
    private final String basePath;

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static ReportStore instance = null;

    // 获取报告实例
    public static ReportStore getInstance(Context context) {
        // The object is built inside the lock before the second null check, so a thread that loses
        // the race still runs the constructor, including migration and the reset of the static
        // paths, and then returns the instance already stored.
        if (instance == null) {
            synchronized (ReportStore.class) {
                ReportStore tmp = new ReportStore(context);
                if (instance == null) {
                    instance = tmp;
                } else {
                    return instance;
                }
            }
        } else {
            return instance;
        }
        return instance;
    }

    /**
     * 初始化各文件路径并迁移老版本的文件
     *
     * @param context 上下文信息
     */
    private ReportStore(Context context) {
        // basePath is joined to the subdirectory names with no separator added. With basePath "B/"
        // and id "K", the paths become "B/report2/K", "B/data2/K" (or "B/data2/V-K" when the
        // deprecated value is "V") and "B/backup2/K".
        basePath = getBaseDir(context);

        String id = getAppDirName(context);
        reportPath = basePath + "report2/" + id;

        // When this branch runs, dataPath begins with dataPrefix; the listing methods depend on
        // that to pick up prefixed files.
        if (!TextUtils.isEmpty(SdkSettings.getDeprecatedValue())) {

            dataPrefix = basePath + "data2/" + SdkSettings.getDeprecatedValue() + "-";
            dataPath = dataPrefix + id;
        } else {
            dataPath = basePath + "data2/" + id;
        }

        backupPath = basePath + "backup2/" + id;
        lock = ProcessFileLock.getLockPath(context, "data");
        // Migration runs last because it writes into backupPath, which has to be set first.
        migrateLegacy(context);
    }

    /**
     * The debug flag picks the primary directory and otherwise the secondary one; every path the
     * store uses is built on this result.
     */
    protected static String getBaseDir(Context context) {
        String basedir;
        if (SdkSettings.isDebugFlag()) {
            basedir = FileUtils2.getPrimaryDir(context);
        } else {
            basedir = FileUtils2.getSecondaryDir(context);
        }
        return basedir;
    }


    /**
     * With reporting enabled, the name is the app key, or the NO_WRAP Base64 of the package name
     * plus "_TMP" when there is no key; with reporting disabled it is that Base64 alone. NO_WRAP
     * keeps line breaks out of the file name.
     */
    protected static String getAppDirName(Context context) {
        if (SdkSettings.isReportEnabled()) {
            String id = CommonUtil.getAppKey(context);
            if (TextUtils.isEmpty(id)) {
                id = CommonUtil.bytesToUtf8String(
                        Base64.encode(context.getPackageName().getBytes(),
                                Base64.NO_WRAP))
                        + "_TMP";
            }
            return id;
        } else {
            return CommonUtil.bytesToUtf8String(Base64.encode(context
                    .getPackageName().getBytes(), Base64.NO_WRAP));
        }
    }

    /**
     * 迁移老版本的文件
     */
    protected void migrateLegacy(Context context) {
        // The old data and report files are first folded into the old backup file, and that file
        // is then converted line by line into the new backup path. Any failure is swallowed, so
        // construction never fails because of migration.
        try {
            String id = getAppDirName(context);

            String reportFile = basePath + "report/" + id;
            String _dataPath = basePath + "data/" + id;
            String _backupPath = basePath + "backup/" + id;

            // 先把data和report搬到backup中
            migrateFile(_dataPath, _backupPath);
            // Data is handled before report, so within the old backup file the report lines follow
            // the data lines.
            migrateFile(reportFile, _backupPath);

            // 再把backup搬到新的目录下
            importLegacyFile(context, _backupPath, backupPath);

        } catch (Throwable e) {
        }

    }

    /**
     * Each legacy line is decoded, rebuilt through DataProcessor.buildBatchPayload, re-encoded and
     * appended to the new backup file, and lines that decode to empty are skipped. If any step
     * throws, the exception propagates and the legacy file is not deleted, because the delete runs
     * only after the loop completes.
     */
    void importLegacyFile(Context context, String legacyPath, String newBackupPath) throws Exception {

        LineFile legacy = new LineFile(legacyPath);

        for (int i = 0; i < legacy.getLineCount(); i++) {
            // getLineCount is evaluated again on every pass, so the loop follows the file's
            // current line count.
            byte[] data = legacy.readLine(i);
            String request = CommonUtil.decodeAndDecompress(data);
            if (!TextUtils.isEmpty(request)) {
                JSONObject _orig = new JSONObject(request);
                JSONObject batch = DataProcessor.buildBatchPayload(context, _orig);

                String b = CommonUtil.compressAndEncode(batch.toString());
                writeLegacyData(newBackupPath, b);
            }
        }

        new File(legacyPath).delete();
    }

    /**
     * 写入老版本的文件
     *
     * @param path 文件路径
     * @param data 准备存放的数据
     * @return 是否添加成功
     */
    protected boolean writeLegacyData(String path, String data)
            throws IOException {
        // Unlike writeData, this appends a new line rather than replacing the last one. It returns
        // false without writing when free space is at or below the minimum. A file already larger
        // than the maximum backup size is deleted first, which drops all of its earlier lines.
        CommonUtil.logDebug(LOG_TAG, "写入旧版数据：" + data);
        // 判断总体使用空间是否足够
        long freeSize = FileUtils2.getFreeSize();
        if (freeSize <= ControlConfig.getMinStorageSize()) {
            if (DebugSwitch.isDebug()) {
                Log.w(LOG_TAG, "SD卡可用空间不足，放弃本次写入数据!" + freeSize);
            }
            return false;
        }
        try {
            File file = new File(path);
            long fileSize = file.length();
            // 备份数据文件限制每个文件是限制大小
            if (fileSize > ControlConfig.getMaxBackupSize()) {
                if (DebugSwitch.isDebug()) {
                    Log.w(LOG_TAG, "文件超过最大限制，deleting" + fileSize);
                }
                file.delete();
            }
        } catch (Throwable e) {
            CommonUtil.logError(LOG_TAG, "删除大文件失败", e);
        }
        LineFile lineFile = new LineFile(path);
        try {
            lineFile.appendLine(data.getBytes());
        } finally {
            // Called in finally so that the LineFile is reset even when appendLine throws.
            lineFile.reset();
        }
        return true;
    }


    // 把老文件的数据迁移到新文件
    private static void migrateFile(String fileOld, String fileLatest) {
        // Null or empty paths make this a no-op.
        if (fileOld == null || fileLatest == null) {
            return;
        }
        if (fileOld.length() == 0 || fileLatest.length() == 0) {
            return;
        }
        // If the target exists, the old file's content is appended to it; otherwise the old file
        // is moved. In both cases the old path is then deleted. Errors are logged and not
        // rethrown, so migrateLegacy continues with the next step.
        try {
            // 获取老版本文件
            File oldFile = new File(fileOld);
            // 判断文件是否存在
            if (oldFile.exists()) {
                CommonUtil.logDebug(LOG_TAG, "将" + fileOld + "的数据迁移至"
                        + fileLatest);
                // 获取最新版本的文件
                File newFile = new File(fileLatest);
                // 判断文件是否存在
                if (newFile.exists()) {
                    CommonUtil.logDebug(LOG_TAG, "当前文件大小：" + newFile.length());
                    CommonUtil.logDebug(LOG_TAG, "upgrade.merge: " + fileOld + ","
                            + fileLatest);
                    FileUtils2.appendFile(fileOld, fileLatest);
                    FileUtils2.deleteFile(fileOld);
                } else {
                    CommonUtil.logDebug(LOG_TAG, "当前文件大小：不存在");
                    CommonUtil.logDebug(LOG_TAG, "upgrade.move: " + fileOld + ","
                            + fileLatest);
                    FileUtils2.moveFile(fileOld, fileLatest);
                    FileUtils2.deleteFile(fileOld);
                }
                CommonUtil.logDebug(LOG_TAG, "迁移完毕：" + newFile.length());
            }
        } catch (Throwable e) {
            CommonUtil.logError(LOG_TAG, "", e);
        }
    }

    /**
     * L5 uses the bare data path and every other level adds "_" plus the level name, so L1 with
     * dataPath "B/data2/K" gives "B/data2/K_L1". listDataFiles and listLevelFiles match files by
     * this naming.
     */
    protected String getDataPath(Config.DataLevel level) {
        return (level == Config.DataLevel.L5) ? dataPath : (dataPath + "_" + level.name());
    }

    /**
     * 处理eventInfo事件
     *
     * @param context 上下文信息
     */
    @Override
    public synchronized void onEvent(Context context, String id, String sid,
                                     String eid, JSONObject json, Config.DataLevel level) {
        // 判断eventID为空的情况
        if (eid == null) {
            // A null event id returns before the lock is taken, so nothing is read or written.
            return;
        }
        ProcessFileLock l = ProcessFileLock.forPath(lock);
        try {
            l.lock();

            // Only the last line of the level file is read; that line is the open batch, and
            // earlier lines are batches that are already full.
            JSONObject origin = readJson(getDataPath(level), id);
            // The event is nested as batch → sid → eid → array of json. Only origin is written
            // back, so these additions reach disk only if the object returned by appendEvent is
            // reachable from origin.
            JSONObject batch = DataProcessor.appendEvent(context, id, origin);

            JSONObject evList = null;
            JSONArray sessList = null;
            try {
                if (batch.has(sid)) {
                    evList = batch.getJSONObject(sid);
                } else {
                    evList = new JSONObject();
                    batch.put(sid, evList);
                }

                if (evList.has(eid)) {
                    sessList = evList.getJSONArray(eid);
                } else {
                    sessList = new JSONArray();
                    evList.put(eid, sessList);
                }
                sessList.put(json);

            } catch (Throwable t) {
                // A failure while building the nested structure is reported here, and origin is
                // still written below with whatever changes were made.
                CrashHandler2.reportError(context, CommonUtil.getStackTraceString(t), "dcsdk", 2);
                CommonUtil.logError(LOG_TAG, "", t);
            }

            writeJson(getDataPath(level), id, origin);
        } catch (Throwable t) {
            CrashHandler2.reportError(context, CommonUtil.getStackTraceString(t), "dcsdk", 2);
            CommonUtil.logError(LOG_TAG, "", t);
        } finally {
            // Unlock and close run in finally, so the cross-process lock is released on every path
            // that got past forPath.
            l.unlock();
            l.close();
        }

    }

    @Override
    public synchronized void onPageEvent(Context context, String id, String sid,
                                         JSONObject json, Config.DataLevel l) {
        // The local variable shadows the lock field, so the path is read through this.lock.
        ProcessFileLock lock = ProcessFileLock.forPath(this.lock);
        try {
            lock.lock();
            // Here "batch" is the object read from the file and is what gets written back, while
            // "origin" is appendEvent's result, into which the page json is appended under sid.
            JSONObject batch = readJson(getDataPath(l), id);
            JSONObject origin = DataProcessor.appendEvent(context, id, batch);
            JsonUtil.appendObject(origin, sid, json);
            writeJson(getDataPath(l), id, batch);
        } catch (Throwable t) {
            CrashHandler2.reportError(context, CommonUtil.getStackTraceString(t), "dcsdk", 2);
            CommonUtil.logError(LOG_TAG, "", t);
        } finally {
            lock.unlock();
            lock.close();
        }
    }

    /**
     * id is not used. Only the last line is decoded; an empty last line gives a fresh empty
     * object, and content that decodes to empty is parsed as "{}".
     */
    protected JSONObject readJson(String path, String id) throws Exception {
        JSONObject object = new JSONObject();

        LineFile file = new LineFile(path);
        byte[] data = null;
        try {
            data = file.readLastLine();
        } finally {
            file.reset();
        }

        if (data.length != 0) {
            String appInfo = CommonUtil.decodeAndDecompress(data);
            if (TextUtils.isEmpty(appInfo)) {
                appInfo = "{}";
            }
            object = new JSONObject(appInfo);
        }

        return object;
    }

    /**
     * id is not used. The returned boolean is writeData's, which is false only when free space is
     * too low.
     */
    protected boolean writeJson(String path, String id, JSONObject object) throws Exception {

        String _b64 = CommonUtil.compressAndEncode(object.toString());

        // 如果数据包的大小超过上限，则用下一行完成
        // base64编码的长度也是需要计算在内的
        if (_b64.length() >= ControlConfig.getPackageMaxSize()) {
            // 已经编码完成，准备写到文件里面
            // 替换原有最后一条数据，新开一行，表示本次生成数据包结束
            byte[] data = "{}".getBytes();
            String exceed_base64 = CommonUtil.compressAndEncode(new String(data));
            _b64 = _b64 + '\n' + exceed_base64;
        }

        return writeData(path, _b64);
    }

    /**
     * 写入数据文件
     *
     * @param path 文件路径
     * @param bs64 准备存放的数据
     * @return 是否添加成功
     */
    protected boolean writeData(String path, String bs64) throws IOException {

        CommonUtil.logDebug(LOG_TAG, "写入数据：" + bs64);

        byte[] _b64_data = bs64.getBytes();
        // 判断总体使用空间是否足够
        long freeSize = FileUtils2.getFreeSize();
        if (freeSize <= ControlConfig.getMinStorageSize()) {
            if (DebugSwitch.isDebug()) {
                Log.w(LOG_TAG, "SD卡可用空间不足，放弃本次写入数据!" + freeSize);
            }
            return false;
        }
        try {
            File file = new File(path);
            long fileSize = file.length();
            // 备份数据文件限制每个文件是限制大小
            if (fileSize > ControlConfig.getMaxBackupSize()) {
                if (DebugSwitch.isDebug()) {
                    Log.w(LOG_TAG, "文件超过最大限制，deleting" + fileSize);
                }
                file.delete();
            }
        } catch (Throwable e) {
            CommonUtil.logError(LOG_TAG, "删除大文件失败", e);
        }
        LineFile lineFile = new LineFile(path);
        try {
            lineFile.replaceLastLine(_b64_data);
        } finally {
            lineFile.reset();
        }
        return true;
    }

    /**
     * Adds up the lengths of the level's files, counting only files longer than 35 bytes; three
     * files of 10, 40 and 100 bytes give 140. On error it logs and returns the total reached so
     * far.
     */
    private long getDataSize(Config.DataLevel level) {
        long total = 0;
        File file;
        try {
            List<String> files = listLevelFiles(level);
            // 判断上传文件是否存在
            for (String path : files) {
                file = new File(path);
                total = file.length() > 35 ? file.length() + total
                        : total;
            }
        } catch (Throwable e) {
            CommonUtil.logError(LOG_TAG, "", e);
        }
        return total;
    }

    @Override
    public boolean isAvailable(Context context) {

        // If either path is empty (the constructor has not run), the method answers true straight
        // away.
        String fpath = ReportStore.backupPath;
        // 判断文件信息
        if (TextUtils.isEmpty(fpath) || TextUtils.isEmpty(ReportStore.dataPath)) {
            return true;
        }

        File file = new File(fpath);
        long data_size = getDataSize(Config.DataLevel.L5);
        // It answers false whenever the backup file or the L5 data files are longer than 35 bytes;
        // File.length is 0 for a missing file.
        if (file.exists() || data_size != 0) {
            if (file.length() > 35 || data_size > 35) {
                return false;
            }
        }
        try {
            // 判断发送日期
            if (!isSendDateExpired(context)) {
                // 判断总体使用空间是否足够
                long freeSize = FileUtils2.getFreeSize();
                if (freeSize <= ControlConfig.getMinStorageSize()) {
                    CommonUtil.logDebug(LOG_TAG, "FreeSize=" + freeSize + ",getMinStorageSize=" + ControlConfig.getMinStorageSize());
                    return false;
                }
            }
        } catch (Throwable e) {
            CommonUtil.logError(LOG_TAG, "", e);
        }
        return true;
    }

    @Override
    public void clear(Context context) {
        // The boolean from mergeReports is dropped.
        mergeReports();
    }

    /**
     * Returns true exactly when TimeCache.isSameDay is true for the LastSendDate key under the app
     * key.
     */
    private boolean isSendDateExpired(Context context) {
        boolean check = false;
        if (TimeCache.isSameDay(context, CommonUtil.getAppKey(context),
                CacheKey.LastSendDate.name())) {
            check = true;
        }
        if (check) {
            return true;
        }
        return false;
    }

    @Override
    public byte[] loadBytes(Context context) {
        LineFile file = null;
        try {
            file = new LineFile(ReportStore.backupPath);
            byte[] data = file.readLine(0);
            // 发送日期限制
            if (data == null || data.length < 35) {
                try {
                    if (!isSendDateExpired(context)) {
                        // 判断总体使用空间是否足够
                        long freeSize = FileUtils2.getFreeSize();
                        if (freeSize <= ControlConfig.getMinStorageSize()) {
                            CommonUtil.logDebug(LOG_TAG, "FreeSize=" + freeSize + ",getMinStorageSize=" + ControlConfig.getMinStorageSize());

                            data = CommonUtil.compressToBase64(ReportJson
                                    .buildHeader(context, freeSize).toString());
                            return data;
                        }
                    }
                } catch (Throwable e) {
                    CommonUtil.logError(LOG_TAG, "", e);
                }

                // deleteLine(1) is called only when more than one line exists.
                if (file.getLineCount() > 1) {
                    file.deleteLine(1);
                }
                return new byte[0];
            }
            return data;
        } catch (Throwable e) {
            CommonUtil.logError(LOG_TAG, "", e);
        } finally {
            if (file != null)
                file.reset();
        }
        return new byte[0];
    }

    @Override
    public boolean isEnabled(Context context) {
        LineFile file = null;
        try {
            file = new LineFile(ReportStore.backupPath);
            // 删除数据
            file.deleteLine(1);
        } catch (Throwable e) {
            CommonUtil.logError(LOG_TAG, "", e);
        } finally {
            if (file != null)
                file.reset();
        }
        return false;
    }

    /**
     * Merges src into dest key by key. header and type (in any case) keep dest's value. Array
     * elements are appended to dest through JsonUtil.appendObject, and scalars overwrite. For a
     * nested object that dest already has, only its array-valued members are appended and its
     * other members are dropped; if dest lacks the key, the src object itself is stored. An error
     * on one key is logged and the loop moves to the next key.
     */
    static void mergeObject(JSONObject src, JSONObject dest) {
        Iterator<String> keys = src.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                Object value = src.get(key);
                if (key.equalsIgnoreCase("header")
                        || key.equalsIgnoreCase("type")) {
                    // header和type保留目标中的值
                    continue;
                } else if (JSONArray.class.isInstance(value)) {
                    JSONArray array = src.getJSONArray(key);
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws for elements that are not objects; the per-key
                        // catch logs it, and the elements already appended remain.
                        JsonUtil.appendObject(dest, key, array.getJSONObject(i));
                    }
                } else if (JSONObject.class.isInstance(value)) {
                    JSONObject root = src.getJSONObject(key);
                    if (dest.has(key)) {
                        JSONObject existing = dest.getJSONObject(key);
                        Iterator<String> itr = root.keys();
                        while (itr.hasNext()) {
                            String k = itr.next();
                            Object obj = root.get(k);
                            if (JSONArray.class.isInstance(obj)) {
                                JSONArray array = root.getJSONArray(k);
                                for (int i = 0; i < array.length(); i++) {
                                    JsonUtil.appendObject(existing, k,
                                            array.getJSONObject(i));
                                }
                            }
                        }
                    } else {
                        dest.put(key, root);
                    }
                } else {
                    dest.put(key, src.get(key));// 重复上面会会覆盖
                }
            } catch (Throwable e) {
                CommonUtil.logError(LOG_TAG, "", e);
            }
        }
    }

    /**
     * 合并会话数组，header匹配的会话合并到一起，其余的追加到目标
     */
    static void mergeArray(JSONArray src, JSONArray dest) {
        // For each src entry that has a header and no type, the first dest entry whose header
        // DataProcessor.isSameSession accepts (src type taken as 0, dest type read from the entry
        // or defaulting to 0) absorbs it through mergeObject. Entries with no match, with a type,
        // or without a header are appended. An exception stops the rest of the loop.
        try {
            for (int i = 0; i < src.length(); i++) {
                boolean find = false;
                JSONObject value = src.getJSONObject(i);
                if (value.has("header") && !value.has("type")) {

                    JSONObject v_header = value.getJSONObject("header");
                    _out:
                    for (int j = 0; j < dest.length(); j++) {
                        JSONObject obj = dest.getJSONObject(j);
                        if (obj.has("header")) {
                            if (DataProcessor.isSameSession(v_header, 0L,
                                    obj.getJSONObject("header"), JsonUtil.getLongOrDefault(obj, "type", 0L))) {
                                find = true;
                                mergeObject(value, obj);
                                break _out;
                            }
                        }
                    }
                    if (!find) {
                        dest.put(value);
                    }
                } else {
                    dest.put(value);
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds "a" as a count of "d" entries per header "k"; headers with k "x", "x", "y" give
     * {"x":2,"y":1}. Entries with no header or an empty k are not counted. Any existing "a" is
     * replaced, and without "d" nothing changes.
     */
    static void countEvents(JSONObject dest) {
        try {
            if (dest != null && dest.has("d")) {
                JSONObject event = new JSONObject();
                JSONArray d = dest.getJSONArray("d");
                for (int i = 0; i < d.length(); i++) {
                    JSONObject e = d.getJSONObject(i);
                    if (e.has("header")) {
                        String k = JsonUtil.getStringOrDefault(e.getJSONObject("header"), "k", "");
                        if (!TextUtils.isEmpty(k)) {
                            if (event.has(k)) {
                                event.put(k, event.getLong(k) + 1L);
                            } else {
                                event.put(k, 1L);
                            }
                        }
                    }
                }
                dest.put("a", event);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 合并Json格式的内容
     *
     * @param src  源文件内容
     * @param dest 目标文件内容
     */
    public static boolean mergeJson(JSONObject src, JSONObject dest)
            throws JSONException {
        // When dest is empty, all of src's values are put into dest as they are, and countEvents
        // is not run.
        if (dest.length() == 0) {
            // 目标文件内容为空直接挪过来
            Iterator<String> keys = src.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                dest.put(key, src.get(key));
            }
        } else {
            Iterator<String> keys = src.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    // In this branch "header" keeps dest's value, "a" counts are summed per key,
                    // "d" is merged session-wise through mergeArray, and other keys follow the
                    // same rules as mergeObject. An error on one key is logged and the loop
                    // continues.
                    if (key.equalsIgnoreCase("header")) {
                        // header保留目标中的值
                    } else if (key.equalsIgnoreCase("a")) {
                        // 相加合并
                        if (dest.has("a")) {
                            // For example, src a {"x":2} and dest a {"x":3,"y":1} give
                            // {"x":5,"y":1}. getLong throws if a value is not numeric, and the
                            // per-key catch logs it.
                            JSONObject a1 = src.getJSONObject("a");
                            JSONObject a2 = dest.getJSONObject("a");
                            Iterator<String> keys1 = a1.keys();
                            while (keys1.hasNext()) {
                                String k1 = keys1.next();
                                if (a2.has(k1)) {
                                    long a = a1.getLong(k1) + a2.getLong(k1);
                                    a2.put(k1, a);
                                } else {
                                    a2.put(k1, a1.get(k1));

                                }
                            }
                        } else {
                            dest.put(key, src.get(key));
                        }
                    } else if (key.equalsIgnoreCase("d")) {
                        if (dest.has(key)) {
                            mergeArray(src.getJSONArray(key),
                                    dest.getJSONArray(key));
                        } else {
                            // 目标中没有事件，直接拖过来
                            CommonUtil.logDebug(LOG_TAG, "目标中没有d元素!!!!!!!!!!!!!!!!!：" + dest.toString());
                            JSONArray array = src.getJSONArray(key);
                            for (int i = 0; i < array.length(); i++) {
                                JsonUtil.appendObject(dest, key, array.getJSONObject(i));
                            }
                        }
                    } else if (JSONArray.class.isInstance(src.get(key))) {
                        JSONArray array = src.getJSONArray(key);
                        for (int i = 0; i < array.length(); i++) {
                            JsonUtil.appendObject(dest, key, array.getJSONObject(i));
                        }
                    } else if (JSONObject.class.isInstance(src.get(key))) {
                        JSONObject root = src.getJSONObject(key);

                        if (dest.has(key)) {
                            JSONObject existing = dest.getJSONObject(key);
                            Iterator<String> itr = root.keys();
                            while (itr.hasNext()) {
                                String k = itr.next();
                                Object obj = root.get(k);
                                if (JSONArray.class.isInstance(obj)) {
                                    JSONArray array = root.getJSONArray(k);
                                    for (int i = 0; i < array.length(); i++) {
                                        JsonUtil.appendObject(existing, k,
                                                array.getJSONObject(i));
                                    }
                                }
                            }
                        } else {
                            dest.put(key, root);
                        }
                    } else {
                        dest.put(key, src.get(key));
                    }
                } catch (Throwable e) {
                    CommonUtil.logError(LOG_TAG, "", e);
                }
            }
            // Runs after all keys are merged, so whenever dest has "d", the "a" just summed is
            // replaced by a recount of the merged "d".
            countEvents(dest);
        }
        // The method returns only true, or else throws.
        return true;
    }

    /**
     * 合并数据文件到备份文件内
     */
    public static void mergeFile(String path_s, String path_d) {
        // Folds each line of the source file into the open last batch of the destination file,
        // writing a new line whenever the encoded batch reaches the package limit. The source file
        // is deleted at the end, and a failure on one line is logged without stopping the loop.
        LineFile file_origin = new LineFile(path_s);
        LineFile file = new LineFile(path_d);
        try {
            // 已合并的包数
            int count = 0;
            JSONObject dest = new JSONObject(); // 目标对象
            int count_dest = 0; // 目标对象大小
            boolean new_obj = false; // 需要一个新的目标对象

            CommonUtil.logDebug(LOG_TAG, "共有" + file_origin.getLineCount()
                    + "条数据待合并，待上报数据" + file.getLineCount() + "条");
            // 首先获取目标文件的内容，并填写到目标文件对象
            try {
                // A last line at or over the limit means the next write must append. A line under
                // 35 bytes starts from an empty batch that replaces it. Anything in between is
                // decoded and becomes the batch, with its byte length counted toward the limit.
                byte[] d = file.readLastLine();
                // 判断最后行的状态
                if (d.length >= ControlConfig.getPackageMaxSize()) {
                    new_obj = true;
                } else if (d.length < 35) {
                    new_obj = false;
                } else {
                    new_obj = false;
                    String _s = CommonUtil.decodeAndDecompress(d);
                    dest = new JSONObject(_s);
                    count_dest = d.length;
                }
            } catch (Throwable e) {
                CommonUtil.logError(LOG_TAG, "", e);
                new_obj = false;
            }

            // 获取源文件的每一行并迭代至目标对象
            for (int idx = 0; idx < file_origin.getLineCount(); idx++) {
                byte[] d = file_origin.readLine(idx);
                JSONObject src;

                try {
                    // A line is merged only when it and the sum of its length with the current
                    // batch stay under the limit. For example, with a limit of 1000 and a current
                    // batch of 600 bytes, a 300-byte line is merged, while a 500-byte line goes to
                    // the branch below.
                    if (d.length < ControlConfig.getPackageMaxSize()
                            && d.length + count_dest < ControlConfig
                            .getPackageMaxSize()) {
                        String _s = CommonUtil.decodeAndDecompress(d);
                        // Lines that decode to "{}" or empty carry no data and are skipped without
                        // touching the destination.
                        if (_s.equals("{}") || _s.equals("")) {
                            continue;
                        }
                        src = new JSONObject(_s);

                        if (mergeJson(src, dest)) {
                            count++;
                            // 合并完成，写入目标对象
                            try {
                                byte[] _b64_data = CommonUtil
                                        .compressToBase64(dest.toString());
                                // 应该为新对象
                                if (new_obj) {
                                    file.appendLine(_b64_data);
                                } else {
                                    file.replaceLastLine(_b64_data);
                                }
                                count_dest = _b64_data.length;// 包的大小
                                // When the new encoded batch is at or over the limit, it stays as
                                // a finished line, and the next merge starts from an empty object
                                // on a fresh line.
                                if (count_dest < ControlConfig.getPackageMaxSize()) {
                                    new_obj = false;
                                } else {
                                    // 超过包大小，准备新对象
                                    new_obj = true;
                                    dest = new JSONObject();
                                    count_dest = 0;
                                }
                                file.load(); // 更新数据状态
                            } catch (Throwable e) {
                                CommonUtil.logError(LOG_TAG, "", e);
                            }
                            continue;
                        }
                        file.appendLine(d); // 因为不能处理的，把这部分数据插入到下一个批次
                        if (d.length < ControlConfig.getPackageMaxSize()) {
                            dest = src;
                            count_dest = d.length;
                        } else {
                            new_obj = true;
                            dest = new JSONObject();
                            count_dest = 0;
                        }
                    } else {
                        // 大数据直接写入，并准备新对象
                        file.appendLine(d);
                        dest = new JSONObject();
                        new_obj = true;
                        count_dest = 0;
                    }
                    file.load(); // 更新数据状态
                } catch (Throwable e) {
                    CommonUtil.logError(LOG_TAG, "", e);
                }
            }

            // 删除源文件
            FileUtils2.deleteFile(path_s);
            CommonUtil.logDebug(LOG_TAG, "完成" + count + "条数据的合并，合并后有"
                    + file.getLineCount() + "条");
        } finally {
            file_origin.reset();
            file.reset();
        }
    }

    /**
     * 对所有上传文件进行合并
     */
    private synchronized boolean mergeReports() {

        // Steps in order: make sure the parent directories exist, clear everything if free space
        // is low, move the L5 data files into the report file, move the L1 files once their
        // interval has passed, fold the report file into the backup file, and delete the backup
        // file if it is too large. After the early returns the result is always true.
        if (DebugSwitch.isDebug()) {
            Log.i(LOG_TAG, "check report file");
        }
        if (TextUtils.isEmpty(ReportStore.dataPath)) {
            // 文件信息空 不处理
            return false;
        }
        String fpath = ReportStore.dataPath;
        File file = new File(fpath);
        File pfile = file.getParentFile();
        if (!pfile.exists()) {
            pfile.mkdirs();
        }
        if (TextUtils.isEmpty(ReportStore.backupPath)) {
            // 文件信息空 不处理
            return false;
        }

        fpath = ReportStore.backupPath;
        // From here on, file is the backup file; the later deletes and merges act on it and not on
        // the data file.
        file = new File(fpath);
        pfile = file.getParentFile();
        if (!pfile.exists()) {
            pfile.mkdirs();
        }

        if (TextUtils.isEmpty(ReportStore.reportPath)) {
            // 文件信息空 不处理
            return false;
        }
        fpath = ReportStore.reportPath;
        File fileR = new File(fpath);
        File pfileR = fileR.getParentFile();
        if (!pfileR.exists()) {
            pfileR.mkdirs();
        }
        // 读取磁盘可用空间
        long freeSize = FileUtils2.getFreeSize();
        // 空间不足
        if (freeSize <= ControlConfig.getMinStorageSize()) {
            // With free space at or below the minimum, every data file of every level, the backup
            // file and the report file are deleted, and false is returned.
            List<String> files = listDataFiles();
            File reportFile;
            for (String path : files) {
                reportFile = new File(path);
                reportFile.delete();
            }
            file.delete();
            fileR.delete();
            return false;
        }
        // The backup file is created up front, so the later copy branch runs only when this
        // creation failed.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (Throwable e1) {
                CommonUtil.logError(LOG_TAG, "", e1);
            }
        }

        try {

            // Each L5 file of at least 35 bytes is appended to the report file, or moved into it
            // if the report file does not exist yet. The lock is taken separately for each file.
            List<String> files = listLevelFiles(Config.DataLevel.L5);
            File reportFile;
            for (String path : files) {
                reportFile = new File(path);
                // 判断上传文件是否存在
                if (reportFile.exists()) {
                    if (reportFile.length() >= 35) {
                        ProcessFileLock l = ProcessFileLock.forPath(lock);
                        try {
                            // 存在，则合并
                            l.lock();

                            if (fileR.exists()) {
                                if (DebugSwitch.isDebug()) {
                                    Log.i(LOG_TAG, "log report merge");
                                }
                                FileUtils2
                                        .appendFile(reportFile.getAbsolutePath(),
                                                fileR.getAbsolutePath());
                                FileUtils2.deleteFile(reportFile
                                        .getAbsolutePath());
                            } else {
                                // copy
                                if (DebugSwitch.isDebug()) {
                                    Log.i(LOG_TAG, "log copy to report");
                                }
                                FileUtils2.moveFile(reportFile.getAbsolutePath(),
                                        fileR.getAbsolutePath());
                                FileUtils2.deleteFile(reportFile
                                        .getAbsolutePath());
                            }
                        } catch (Throwable e) {
                            CommonUtil.logError(LOG_TAG, "", e);
                        } finally {
                            l.unlock();
                            l.close();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            try {
                CrashHandler2.reportError(ReportConfig.getAppContext(), CommonUtil.getStackTraceString(e), "dcsdk", 2);
            } catch (Throwable e2) {
            }
        }


        try {
            // L1 files are moved only after the interval from CommonUtil.getDataTraffic has passed
            // since the last recorded time. They are moved under one lock, and the time is
            // recorded after the lock is released, even when no file was moved.
            Config.DataLevel l = Config.DataLevel.L1;
            Context context = ReportConfig.getAppContext();
            long interval = CommonUtil.getDataTraffic(context, l);
            boolean isMerge = TimeCache.isIntervalElapsed(context, CommonUtil.getAppKey(context), l.name(), interval);

            CommonUtil.logDebug(LOG_TAG, "Level:" + l.name() + ",Interval:" + interval + ",IsMerge:" + isMerge);
            if (isMerge) {
                List<String> filesl = listLevelFiles(Config.DataLevel.L1);
                File reportFile;
                ProcessFileLock fl = ProcessFileLock.forPath(lock);
                try {
                    fl.lock();
                for (String path : filesl) {
                    reportFile = new File(path);
                    // fileR.exists is checked again for each file, so after the first file is
                    // moved into place, later files are appended to it.
                    if (reportFile.exists() && fileR.exists()) {
                        // 判断上传文件是否存在
                        if (reportFile.length() >= 35) {
                            // 存在，则合并
                            if (DebugSwitch.isDebug()) {
                                Log.i(LOG_TAG, "log report merge:" + l.name());
                            }
                            FileUtils2.appendFile(reportFile.getAbsolutePath(),
                                    fileR.getAbsolutePath());
                            FileUtils2.deleteFile(reportFile.getAbsolutePath());
                            continue;
                        }
                    }
                    if (reportFile.exists()) {
                        // 判断上传文件是否存在
                        if (reportFile.length() >= 35) {
                            // copy
                            if (DebugSwitch.isDebug()) {
                                Log.i(LOG_TAG, "log copy to report");
                            }
                            FileUtils2.moveFile(reportFile.getAbsolutePath(),
                                    fileR.getAbsolutePath());
                            FileUtils2.deleteFile(reportFile.getAbsolutePath());
                        }
                    }
                }
                } finally {
                    fl.unlock();
                    fl.close();
                }
                TimeCache.recordTime(context, CommonUtil.getAppKey(context), l.name());
            }
        } catch (Throwable e) {
            try {
                CrashHandler2.reportError(ReportConfig.getAppContext(), CommonUtil.getStackTraceString(e), "dcsdk", 2);
            } catch (Throwable e2) {
            }
        }

        // 对于report里面的文件进行合并后的文件合并
        // 合并数据到备份文件
        if (fileR.exists() && file.exists()) {
            // 判断上传文件是否存在
            if (fileR.length() >= 35) {
                // 存在，则合并
                if (DebugSwitch.isDebug()) {
                    Log.i(LOG_TAG, "report backup merge");
                }
                mergeFile(fileR.getAbsolutePath(), file.getAbsolutePath());
            }
        } else {
            if (fileR.exists()) {
                // 判断上传文件是否存在
                if (fileR.length() >= 35) {
                    // copy
                    if (DebugSwitch.isDebug()) {
                        Log.i(LOG_TAG, "log copy to backup");
                    }
                    LineFile reportLineFile = new LineFile(
                            fileR.getAbsolutePath());
                    LineFile lineFile = new LineFile(file.getAbsolutePath());

                    // Without a backup file, each report line is decoded and re-encoded as its own
                    // backup line, with empty batches skipped and undecodable lines logged. Lines
                    // are not combined here as mergeFile does.
                    for (int i = 0; i < reportLineFile.getLineCount(); i++) {
                        byte[] data = reportLineFile.readLine(i);
                        try {
                            String _b64 = CommonUtil.decodeAndDecompress(data);
                            if (_b64.equals("{}") || _b64.equals("")) {
                                continue;
                            }
                            JSONObject batch = new JSONObject(_b64);
                            lineFile.appendLine(CommonUtil.compressToBase64(batch.toString()));
                            lineFile.load();
                        } catch (Throwable e) {
                            CommonUtil.logError(LOG_TAG, "", e);
                        }

                    }
                    // 删除数据
                    FileUtils2.deleteFile(fileR.getAbsolutePath());
                }

            }
        }
        // 最后判断文件大小
        if (file.length() > ControlConfig.getMaxBackupSize()) {
            file.delete();
        }

        return true;
    }

    @Override
    public void onSessionEvent(Context context, String id, JSONObject session, long timestamp, Config.DataLevel level) {
        // Same lock-read-modify-write pattern as onEvent, with DataProcessor.appendEventToBatch
        // placing the session with its timestamp into the open batch of the level file.
        ProcessFileLock l = ProcessFileLock.forPath(lock);
        try {
            l.lock();

            String path = getDataPath(level);
            JSONObject origin = readJson(path, id);
            DataProcessor.appendEventToBatch(context, id, origin, session, timestamp);
            writeJson(path, id, origin);
        } catch (Throwable t) {
            CrashHandler2.reportError(context, CommonUtil.getStackTraceString(t), "dcsdk", 2);
            CommonUtil.logError(LOG_TAG, "", t);
        } finally {
            l.unlock();
            l.close();
        }
    }

    /**
     * Lists the data files of every level in dataPath's directory. The comparison is done on
     * lowercased paths: an exact match to dataPath, or a path that begins with dataPath and
     * contains "_" anywhere (so "B/data2/K_L1" matches). Files starting with dataPrefix are also
     * listed when the deprecated value is set.
     */
    protected List<String> listDataFiles() {

        File folder = new File(dataPath).getParentFile();
        File[] files = folder.listFiles();

        List<String> dataFiles = new ArrayList<String>();
        if (files != null) {
            for (File f : files) {
                String path = f.getAbsolutePath().toLowerCase(Locale.ENGLISH);
                if (f.isFile() && (path.equalsIgnoreCase(dataPath) || (path.startsWith(dataPath.toLowerCase(Locale.ENGLISH)) && path.contains("_")))) {
                    dataFiles.add(f.getAbsolutePath());
                } else if (f.isFile() && !TextUtils.isEmpty(SdkSettings.getDeprecatedValue()) && path.startsWith(dataPrefix.toLowerCase(Locale.ENGLISH))) {
                    dataFiles.add(f.getAbsolutePath());
                }
            }
        }
        return dataFiles;
    }

    /**
     * Lists the single file named by getDataPath for the level, matched without regard to case.
     * When the deprecated value is set, dataPath itself begins with dataPrefix, so every file of
     * every level also matches the second branch and is returned for any level.
     */
    protected List<String> listLevelFiles(Config.DataLevel level) {

        File folder = new File(dataPath).getParentFile();
        File[] files = folder.listFiles();

        List<String> levelFiles = new ArrayList<String>();
        if (files != null) {
            for (File f : files) {
                String path = f.getAbsolutePath().toLowerCase(Locale.ENGLISH);
                // getDataPath is recomputed for every file; it depends only on level, so the
                // result is the same on each pass.
                String key = getDataPath(level);
                if (f.isFile() && path.equalsIgnoreCase(key)) {
                    levelFiles.add(f.getAbsolutePath());
                } else if (f.isFile() && !TextUtils.isEmpty(SdkSettings.getDeprecatedValue()) && path.startsWith(dataPrefix.toLowerCase(Locale.ENGLISH))) {
                    levelFiles.add(f.getAbsolutePath());
                }
            }
        }
        return levelFiles;
    }
}
