/*
 * Persists the list of account entries to a private app file and reads it back. Saving turns the
 * entries into a JSON array, passes the text through StringCipher with StringDecoder's key and
 * then StringCodec, and writes it to a .new file that replaces the .dat file. Loading reverses
 * those steps and builds entries from the array. StringDecoder.init must run before the key is
 * used, so both load and save call it first. Each stage swallows its exceptions, so a failed load
 * leaves the list as it was.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class AccountFileStorage {

    /**
     * Appends the decoded entries to accounts without clearing it. Nothing is added when the file
     * is missing or empty, cannot be decoded, or holds an empty array.
     */
    public static void load(Context context, ArrayList<AccountEntry> accounts) {
        StringDecoder.init(context);

        // 读文件
        String text = readFile(context);
        if (!TextUtils.isEmpty(text)) {
            // 解密
            try {
                // Runs in the reverse order of save: StringCodec first, then the cipher transform.
                text = StringCipher.transform(StringDecoder.key, StringCodec.decode(text, 3));
            } catch (Exception e) {
            }

            if (!TextUtils.isEmpty(text)) {
                // Json解析
                JSONArray json = null;
                try {
                    json = new JSONArray(text);
                } catch (Throwable e) {
                }

                if (json != null) {
                    if (json.length() > 0) {
                        // The installed list is fetched only when there is something to parse;
                        // AccountEntry uses it to drop packages that are gone.
                        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
                        parseAccounts(accounts, packages, json);
                    }
                }
            }
        }
    }

    /**
     * 保存entry到本地存储
     */
    public static final void save(Context context, ArrayList<AccountEntry> accounts) {
        // Needed before StringDecoder.key is read below.
        StringDecoder.init(context);

        // Json编码
        JSONArray json = buildJson(context, accounts);
        String text = json.toString();

        // 加密、编码
        if (!TextUtils.isEmpty(text)) {
            try {
                text = StringCodec.encode(StringCipher.transform(StringDecoder.key, text), 3);
            } catch (Exception e) {
            }

            if (!TextUtils.isEmpty(text)) {
                writeFile(context, text);
            }
        }
    }

    /**
     * 写帐号文件
     */
    private static final void writeFile(Context context, String text) {
        // 先写临时文件
        File file = new File(AccountFileHelper.getFilesDirPath(context) + "/E1B4F6FFDAFAAB413A534D99632C27E4.new");
        // The text goes to a .new file first. The old .dat is deleted only after the .new file
        // is fully written and closed, then replaced by renaming.
        if(file.exists()) {
            file.delete();
        }
        String name = "E1B4F6FFDAFAAB413A534D99632C27E4.new";
        context.deleteFile(name);
        OutputStream os = null;
        boolean written = false;
        try {
            os = context.openFileOutput(name, Context.MODE_PRIVATE);
            os.write(text.getBytes("UTF-8"));
            written = true;
        } catch (Throwable t) {
        }finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Throwable e) {
                    // A failed close may mean the data never fully reached the file, so the rename
                    // below is skipped and the existing .dat file is kept.
                    written = false;
                }
            }
        }

        // 用临时文件替换正式文件
        if(written && file.exists()) {
            File file2 = new File(AccountFileHelper.getFilesDirPath(context) + "/E1B4F6FFDAFAAB413A534D99632C27E4.dat");
            if(file2.exists()) {
                file2.delete();
            }
            file.renameTo(file2);
            file.delete();
        }
    }

    /**
     * 读帐号文件
     */
    private static final String readFile(Context context) {
        // Either file counts as present, but only the .dat file is opened below; when only .new
        // exists, opening fails and null is returned.
        boolean exists = new File(AccountFileHelper.getFilesDirPath(context) + "/E1B4F6FFDAFAAB413A534D99632C27E4.dat").exists()
                || new File(AccountFileHelper.getFilesDirPath(context) + "/E1B4F6FFDAFAAB413A534D99632C27E4.new").exists();
        if (!exists) {
            return null;
        }

        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        InputStream fis = null;
        try {
            fis = context.openFileInput("E1B4F6FFDAFAAB413A534D99632C27E4.dat");
            Reader reader = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }

            // Returns the whole file as one string; any read error falls through to null.
            return writer.toString();
        } catch (Throwable t) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Throwable t) {
                }
            }
        }
        return null;
    }

    /**
     * 将对象封装成Json格式
     */
    private static final JSONArray buildJson(Context context, ArrayList<AccountEntry> accounts) {
        JSONArray json = new JSONArray();
        if (accounts != null) {
            // Fetched once and passed to each entry's toJson, which keeps only packages still
            // installed.
            List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < accounts.size(); i++) {
                AccountEntry e = accounts.get(i);
                json.put(e.toJson(installedPackages));
            }
        }
        return json;
    }

    /**
     * 将字符串解析成对象
     */
    private static final void parseAccounts(ArrayList<AccountEntry> accounts, List<PackageInfo> installedPackages, final JSONArray json) {
        for (int i = 0; i < json.length(); i++) {
            JSONObject obj = json.optJSONObject(i);
            if (obj != null) {
                AccountEntry e = new AccountEntry(installedPackages, obj);
                // Entries with no surviving package are dropped, so an account whose packages were
                // all uninstalled or reinstalled under a new uid is not loaded.
                if (e.getPackageCount() > 0) {
                    accounts.add(e);
                }
            }
        }
    }
}
