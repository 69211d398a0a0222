/*
 * Reads a raw resource as UTF-8 text line by line and ends each line with "\n", so a non-empty
 * result always ends in a newline.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public final class RawResourceReader {

    public static String readRawText(Context context, int rawId) {
        InputStream inputStream = context.getResources().openRawResource(rawId);
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuffer result = new StringBuffer("");
        String line;
        try {
            // readLine strips "\r\n" and "\r" terminators, so all line endings come back as "\n";
            // an I/O error keeps the text read so far.
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line);
                result.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the buffered reader also closes the raw resource stream beneath it.
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result.toString();
    }

}
