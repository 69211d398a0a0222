/*
 * Reads and writes the app record list as a JSON array in the app's files directory. loadRecords
 * renames the older file to the current name when only the older file exists, deletes the older
 * file, and then parses each array entry into an AccountRecord keyed by package name. saveRecords
 * rewrites the current file from a list of service infos, keeping only the package name and its
 * hash as id.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class AccountStorage {
	
	// 旧版记录文件名，读取时改名为当前文件名
	public static final String RECORD_FILE_V0 = "qihoo360_accounts_cs_auth.dat";
	// 当前记录文件名
	public static final String RECORD_FILE_V1   = "E5236AA052F398D139F7A9BFE4457259.dat";
	
	public static final void loadRecords(Context context, Map<String, AccountRecord> records) {
		File fileSDK = new File((AccountFileHelper.getFilesDirPath(context)) + "/" + RECORD_FILE_V0);
        File fileInternal = new File((AccountFileHelper.getFilesDirPath(context)) + "/" + RECORD_FILE_V1);
        try {
        	if (fileSDK.exists() && !fileInternal.exists()) {
        		fileSDK.renameTo(fileInternal);
        	}
        	// Runs even when the rename was skipped because the current file exists, so the older
        	// file's content is discarded in that case.
        	fileSDK.delete();
        } catch (Exception ignore) {
        }
		
		if (fileInternal.exists()) {
        	FileInputStream input = null;
            try {
            	input = new FileInputStream(fileInternal);
            	// The buffer is sized by available() and filled by a single read.
            	byte[] buffer = new byte[input.available()];
            	input.read(buffer);
            	input.close();

            	String json = new String(buffer);
                JSONArray array = new JSONArray(json);

                for (int i = 0; i < array.length(); ++i) {
                	AccountRecord item = AccountRecord.fromJson(array.optJSONObject(i));
                	// A later entry for the same package replaces an earlier one. An IOException
                	// or malformed JSON ends loading and keeps the entries already put.
                	records.put(item.packageName, item);
                }
            } catch (IOException ignore) {
            } catch (JSONException ignore) {
            }
        }
	}
	
	public static final void saveRecords(Context context, ArrayList<LocalServiceInfo<PackageDescriptor>> records) {
		// A null list writes nothing and leaves the existing file as it is.
		if (records != null) {
			List<AccountRecord> items = new ArrayList<AccountRecord>();
			for (int i = 0; i < records.size(); ++i) {
				LocalServiceInfo<PackageDescriptor> item = records.get(i);
				AccountRecord record = new AccountRecord();
				// signature and version stay null, and org.json's put removes keys whose value is
				// null, so each saved entry carries only id and pkg.
				record.packageName = item.descriptor.packageName;
				record.id = item.descriptor.packageName.hashCode();
				items.add(record);
			}

			JSONArray array = new JSONArray();
			for (AccountRecord item : items) {
				array.put(item.toJson());
			}

			File file = new File((AccountFileHelper.getFilesDirPath(context)) + "/" + RECORD_FILE_V1);
			FileOutputStream output = null;
			try {
				output = new FileOutputStream(file);
				// Encodes with the platform default charset, which matches the decoding done by
				// new String(buffer) in loadRecords.
				output.write(array.toString().getBytes());
				output.flush();
			} catch (IOException ignore) {
			} finally {
				StreamUtils.closeQuietly(output);
			}
		}
	}
}
