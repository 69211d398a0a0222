/*
 * Copies an asset to a file, reusing an existing copy when it matches an MD5 checksum kept in a
 * companion asset. copyAsset checks the existing file through isAssetCopyValid, which reads
 * "<asset>.md5" with readAssetText and compares it with the file's digest; a mismatch or a missing
 * checksum makes it delete the file and copy again. I/O failures are swallowed and show up only as
 * a false or null result.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetExtractor {
    public static final boolean copyAsset(Context context, String assetName,
            String outputDir) {
        boolean success = false;
        // outputDir is joined by plain string concatenation, so it must end with a separator:
        // "out/" plus "lib.jar" gives "out/lib.jar".
        File outFile = new File(outputDir + assetName);
        File parentDir = outFile.getParentFile();
        if (parentDir.exists() || parentDir.mkdirs()) {
            if (outFile.exists()) {
                if (isAssetCopyValid(context, assetName, outFile)) {
                    return true;
                } else {
                    // An invalid copy that cannot be deleted makes the call return false without
                    // copying.
                    if (!outFile.delete()) {
                        return false;
                    }
                }
            }
            InputStream in = null;
            FileOutputStream out = null;
            try {
                in = context.getAssets().open(assetName);
                out = new FileOutputStream(outFile);
                byte[] buffer = new byte[4096];
                int len = -1;
                while ((len = in.read(buffer)) >= 0) {
                    if (len > 0) {
                        out.write(buffer, 0, len);
                    }
                }
                // success turns true only after the loop reaches end of stream; an exception from
                // open, read or write leaves it false.
                success = true;
            } catch (Throwable e) {
            } finally {
                StreamUtils2.closeQuietly(in);
                StreamUtils2.closeQuietly(out);
            }
        }
        return success;
    }

    private static final String readAssetText(Context context, String assetName) {
        String text = null;
        InputStream in = null;
        try {
            in = context.getAssets().open(assetName);
            text = StreamUtils2.readToString(in);
        } catch (Throwable e) {

        } finally {
            StreamUtils2.closeQuietly(in);
        }
        return text;
    }

    private static final boolean isAssetCopyValid(Context context, String assetName,
            File outFile) {
        boolean correct = false;
        // When the checksum asset is missing or empty, the copy counts as invalid, so copyAsset
        // deletes and rewrites it on every call.
        String validMd5ValueText = readAssetText(context, assetName + ".md5");
        if (!TextUtils.isEmpty(validMd5ValueText)) {
            // Only the expected value is trimmed and upper-cased, so a match needs HexUtils.toHex
            // to return upper-case digits with no surrounding whitespace.
            String validMd5Value = validMd5ValueText.trim().toUpperCase();
            if (!TextUtils.isEmpty(validMd5Value)) {
                FileInputStream in = null;
                try {
                    in = new FileInputStream(outFile);
                    byte[] digest = StreamUtils2.computeMd5(in);
                    if (digest != null && digest.length > 0) {
                        String md5 = HexUtils.toHex(digest);
                        if (!TextUtils.isEmpty(md5)) {
                            correct = validMd5Value.equals(md5);
                        }
                    }
                } catch (Throwable e) {

                } finally {
                    StreamUtils2.closeQuietly(in);
                }
            }
        }
        return correct;
    }
}
