package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The account service's rights records of the apps that call it, by package name, kept in a
 * private file as "package<TAB>record" lines. A record comes from ClientSignature: an app signed
 * like this one gets every right, any other app none.
 */
class RecordStore {
    private final File file;
    private final Map<String, AuthRecord> records = new HashMap<String, AuthRecord>();

    RecordStore(Context context, String fileName) {
        this.file = new File(context.getFilesDir(), fileName);
        load();
    }

    private synchronized void load() {
        if (!file.exists()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int tab = line.indexOf('\t');
                if (tab > 0) {
                    records.put(line.substring(0, tab), AuthRecord.fromString(line.substring(tab + 1)));
                }
            }
        } catch (IOException e) {
            AppLogger.verboseFormatted("RecordStore", "load failed " + e, new Object[0]);
        }
    }

    synchronized void saveRecords(Context context) {
        try (FileWriter writer = new FileWriter(file)) {
            for (Map.Entry<String, AuthRecord> e : records.entrySet()) {
                writer.write(e.getKey() + "\t" + e.getValue() + "\n");
            }
        } catch (IOException e) {
            AppLogger.verboseFormatted("RecordStore", "save failed " + e, new Object[0]);
        }
    }

    void persist(Context context) {
        saveRecords(context);
    }

    synchronized AuthRecord getRecord(String packageName) {
        return records.get(packageName);
    }

    synchronized void putRecord(String packageName, AuthRecord record) {
        records.put(packageName, record);
    }

    /** Checks the app's signature afresh and hands the resulting record to the callback. */
    void authorize(Context context, String packageName, PackageManager packageManager, AuthCallback callback)
            throws RemoteException {
        ClientSignature signature = new ClientSignature(packageName);
        signature.verify(context);
        callback.onRecord(signature.getRecord());
    }

    /** Hands the app's stored record to the callback; an app without one is checked first. */
    void checkAccess(Context context, String packageName, PackageManager packageManager, AuthCallback callback)
            throws RemoteException {
        AuthRecord record = getRecord(packageName);
        if (record == null) {
            ClientSignature signature = new ClientSignature(packageName);
            signature.verify(context);
            record = signature.getRecord();
            putRecord(packageName, record);
        }
        callback.onRecord(record);
    }
}
