/*
 * Stores crash reports as JSON text files in the crash directory and reads them back, using only
 * file names relative to that directory. saveCrashInfo turns a report's map into a JSONObject and
 * hands the text to writeFile; readFile and parseCrashInfo reverse this, and deleteFile removes a
 * file once it is handled. Failures are swallowed or logged rather than thrown, so callers check
 * for null results.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class CrashFileStore {
    /**
     * Returns null when the text cannot be turned into a report, which uploadCrash treats as an
     * invalid file.
     */
    static CrashReport parseCrashInfo(Context context, String info) {

        try {
            return CrashReport.fromJson(info);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null both when the file is absent and when reading throws; the bytes are decoded
     * with the platform default charset, as writeFile encodes with it.
     */
    static String readFile(Context context, String fileName) {
        String content = null;
        FileInputStream inputStream = null;

        try {
            File file = new File(CrashFileUtil.getCrashDir(context), fileName);

            if (file.exists()) {
                inputStream = new FileInputStream(file);
                byte[] buf = new byte[inputStream.available()];
                inputStream.read(buf);
                content = new String(buf);
            }
        } catch (Exception e) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    static void saveCrashInfo(Context context, String fileName, CrashReport crashReport) {
        Map<?, ?> map = crashReport.toHashMap();
        JSONObject json = new JSONObject();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            try {
                // Each key must be a String; a JSONException only drops that entry, while a
                // ClassCastException leaves the method.
                json.put((String) entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        File f = new File(CrashFileUtil.getCrashDir(context), fileName);
        writeFile(f.getAbsolutePath(), json.toString());
    }

    private static void writeFile(String fullPath, String content) {
        OutputStreamWriter osw = null;
        try {
            // Opening without append mode replaces any existing file of the same name.
            FileOutputStream fos = new FileOutputStream(fullPath);
            osw = new OutputStreamWriter(fos);
            osw.write(content);
        } catch (Exception e) {
            AppLog.error("Exception", "File write failed: " + e.toString());
        } finally {
            if (osw != null) {
                try {
                    // Closing the writer flushes buffered text into the file and closes the
                    // underlying stream.
                    osw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    static void deleteFile(Context context, String fileName) {
        // The boolean result is ignored, so deleting a file that is already gone does nothing.
        new File(CrashFileUtil.getCrashDir(context), fileName).delete();
    }
}
