/*
 * Reads a template file on a background thread and checks it against an expected md5. Then, on the
 * main thread, it either installs the text as the manager's template content or clears the stored
 * template and deletes its file.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

final class TemplateFileReader extends AsyncTask<File, Void, String> {

    final String expectedMd5;
    final Context context;

    TemplateFileReader(String expectedMd5, Context context) {
        super();
        this.expectedMd5 = expectedMd5;
        this.context = context;
    }

    @Override
    protected String doInBackground(File... files) {
        return readTemplateFile(files);
    }

    @Override
    protected void onPostExecute(String result) {
        onTemplateLoaded(result);
    }

    /**
     * Only the first file is read. Lines are joined without their terminators, so the digest
     * covers the joined text: a file holding "a\nb" is hashed as "ab".
     */
    protected String readTemplateFile(File... files) {
        boolean matched = false;
        String result = null;
        try {
            File readFile = null;
            if (files != null && files.length > 0) {
                readFile = files[0];
            }
            if (readFile != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(files[0])));
                StringBuilder builder = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                reader.close();
                result = builder.toString();
                // content that was read is kept unless a computed md5 disagrees
                matched = true;
                // Non-empty text is kept only if expectedMd5 is non-empty and equal to the
                // computed digest. An empty file returns "", which onTemplateLoaded treats as a
                // failure.
                if (!TextUtils.isEmpty(result)) {
                    String md5 = Md5Utils2.md5(result);
                    if (!TextUtils.isEmpty(expectedMd5) && TextUtils.equals(expectedMd5, md5)) {
                        matched = true;
                    } else {
                        matched = false;
                    }
                }
            }
        } catch (Exception e) {
        }
        // Any read error leaves matched false and yields null.
        return matched ? result : null;
    }

    /**
     * A null or empty result clears the stored template, deleting its file and prefs entries.
     */
    protected void onTemplateLoaded(String result) {
        super.onPostExecute(result);
        if (!TextUtils.isEmpty(result)) {
            NewsTemplateManager.templateContent = result;
        } else {
            NewsTemplateManager.clearTemplate(context);
        }
    }
}
