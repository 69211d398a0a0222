/*
 * Runs the crash upload cycle over saved crash files. uploadAllCrash deletes already uploaded
 * files, keeps only the five newest pending ones, and posts one UploadTask per file a second
 * apart; each task calls uploadCrash, which checks the file and sends its data, and
 * DumpInfoCallback then calls uploadDump for the file itself. One shared UploadCounter hears once
 * per file, by success or failure, so it can report the total when all have finished.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

public class CrashUploader {
    private static final String LOG_TAG = "ExceptionUpload";

    /**
     * getDir creates the app-private directory if needed; cleanUploadedFiles scans it for uploaded
     * files.
     */
    public static File getCrashDir(Context context) {
        return context.getDir("socrash", Context.MODE_PRIVATE);
    }

    public static File getOtherDir(Context context) {
        File f = new File(getCrashDir(context), "other");

        // The subdirectory is created on first use; the result of mkdirs is not checked.
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }


    static void saveCrash(CrashReport crashReport) {

        // Any exception is dropped, so a failed save never reaches the caller.
        try {
            CrashFileStore.saveCrashInfo(CrashReporter.appContext, newCrashFileName(),
                    crashReport);
        } catch (Exception e ) {
        }
    }

    /**
     * Names a file by the current time in milliseconds, e.g. 1234567890123.stacktrace; names of
     * equal length sort in time order, which trimCrashFiles relies on. Two saves in the same
     * millisecond share a name, and the second overwrites the first.
     */
    private static String newCrashFileName() {
        final Time time = new Time();
        time.setToNow();
        return time.toMillis(false) + ".stacktrace";
    }

    static void uploadAllCrash(Context context) {
        AppLog.debug(LOG_TAG, "uploadAllCrash - start");
        cleanUploadedFiles(context);

        String[] fileNames = CrashFileUtil.listCrashFiles(context, false);
        // trimCrashFiles sorts fileNames in place, so the copy below keeps the five newest names;
        // with 8 files, indexes 0 to 2 are deleted and 3 to 7 kept.
        trimCrashFiles(context, fileNames);
        if (fileNames.length > 5) {
            fileNames = Arrays.copyOfRange(fileNames, fileNames.length - 5, fileNames.length);
        }

        UploadCounter counter = null;
        if (fileNames != null && fileNames.length > 0) {
            HashMap<String,String> extraInfo = new HashMap<>();
            extraInfo.put("wid",CrashReporter.getStrategy().getAppKey());
            counter = UploadCounter.create(fileNames.length,"crash_java",extraInfo);
        }
        // The Handler posts to the calling thread's Looper, so this must run on a thread that has
        // one; tasks start at 0, 1000, 2000 ms and so on.
        Handler ht = new Handler();
        int timeOffset = 0;
        for (String fileName : fileNames){
            ht.postDelayed(new UploadTask(fileName, context, counter),timeOffset);
            timeOffset += 1000;
        }
    }
    /**
     * Deletes all but the last five names after sorting; the caller's array is reordered but keeps
     * its length.
     */
    private static void trimCrashFiles(Context context, String[] fileNames) {
        Arrays.sort(fileNames);
        if (fileNames.length > 5) {
            for (int i = 0; i < fileNames.length - 5; i++) {
                CrashFileStore.deleteFile(context, fileNames[i]);
            }
        }
    }

    /**
     * Deletes the files listCrashFiles returns for true, then every name ending in
     * ".uploaded_stacktrace" in the crash directory and in its "other" subdirectory.
     */
    private static void cleanUploadedFiles(Context context) {
        String[] fileNames = CrashFileUtil.listCrashFiles(context,true);

        for (String fileName : fileNames){
            Log.i("ExceptionUpload","delete fileName->"+fileName);
            CrashFileStore.deleteFile(context, fileName);
        }

        File crashDir = getCrashDir(context);
        if(crashDir.exists() && crashDir.isDirectory()){
            String[] uploaded = crashDir.list(new UploadedStacktraceNameFilter());
            if (uploaded != null){
                for(String name : uploaded){
                    File file = new File(crashDir,name);
                    file.delete();
                }
            }
        }
        File otherDir = getOtherDir(context);
        if(otherDir.exists() && otherDir.isDirectory()){
            String[] uploaded = otherDir.list(new UploadedStacktraceFileFilter());
            if (uploaded != null){
                for(String name : uploaded){
                    File file = new File(otherDir,name);
                    file.delete();
                }
            }
        }

    }

    static void uploadCrash(Context context, String fileName, UploadCounter counter) {

        String content = CrashFileStore.readFile(context,fileName);

        // Each rejection path deletes the file and counts a failure, so the counter still reaches
        // zero for this file.
        if (content == null) {
            AppLog.error(LOG_TAG,"content is  null");
            CrashFileStore.deleteFile(context,fileName);
            counter.onUploadFailure(context);
            return;
        }

        CrashReport crashMessage = CrashFileStore.parseCrashInfo(context,content);

        if (crashMessage == null || TextUtils.isEmpty(crashMessage.getStackTrace())) {
            AppLog.error(LOG_TAG,"crashMessage is  not error");
            CrashFileStore.deleteFile(context,fileName);
            counter.onUploadFailure(context);
            return;
        }
        if (!CrashSignature.verifySignature(crashMessage)){
            AppLog.error(LOG_TAG,"file is  not validity");
            CrashFileStore.deleteFile(context,fileName);
            counter.onUploadFailure(context);
            return;
        }

        String url = CrashUrlBuilder.buildCrashUrl(crashMessage);
        Log.i("ExceptionUpload","url is ->"+url);
        // The reply goes to DumpInfoCallback, which carries the file content on to uploadDump.
        HttpClient.getInstance().send(url,null,null,new DumpInfoCallback(context,fileName,content,counter),true);
    }

    static void uploadDump(Context context,  String id, String renameFile, String content, UploadCounter counter){

        String crashPath = new File(CrashFileUtil.getCrashDir(context),renameFile).getAbsolutePath();
        File file = new File(crashPath);
        // The renamed file may be gone by now; the failure is still counted so the batch total
        // completes.
        if(!file.exists()){
            AppLog.error(LOG_TAG,"upload file is not exist");
            counter.onUploadFailure(context);
            return;
        }

        String url = CrashUrlBuilder.buildDumpUrl(content,id);

        RequestParams params = new RequestParams();
        params.put("file",new File(crashPath));
        HttpClient.getInstance().send(url,null,null,params,new UploadResultCallback(context,renameFile,counter),true);
    }
}
