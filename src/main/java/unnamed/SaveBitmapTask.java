/*
 * Writes the helper's bitmap to a temporary PNG in the app's default temp directory and records
 * the path on the helper. helper.saving is true while the work runs. The worker then sets
 * savedPath, clears saving and recycles the bitmap, and both cancel callbacks also clear saving.
 * onPathSaved is an empty hook that a subclass can override to receive the path on completion.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class SaveBitmapTask extends AsyncTask<Void, Void, String> {
    SaveBitmapTask(NativeUrlHelper favicon) {
        super();
        this.helper = favicon;
    }

    final NativeUrlHelper helper;

    @Override
    protected String doInBackground(Void... voids) {
        return saveBitmapToFile(voids);
    }

    @Override
    protected void onCancelled(String s) {
        onCancelledSave(s);
    }

    @Override
    protected void onPostExecute(String s) {
        onPathSaved(s);
    }

    /**
     * Any exception while creating or writing the file is printed and swallowed, leaving url null,
     * so savedPath becomes null on failure.
     */
    protected String saveBitmapToFile(Void... voids) {
        helper.saving = true;
        String url = null;
        FileOutputStream out = null;
        try{
            String defalttemp = AppSettings.getInstance().getDefaultTempDir();
            File validatedFile = File.createTempFile("Share", ".png",new File(defalttemp));
            // 退出时删除临时png文件
            validatedFile.deleteOnExit();
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            // PNG is lossless, so compress ignores the quality argument 0.
            helper.bitmap.compress(Bitmap.CompressFormat.PNG, 0, outStream);
            byte[] bytes = outStream.toByteArray();
            out = new FileOutputStream(validatedFile);
            out.write(bytes);
            out.flush();
            url = validatedFile.getAbsolutePath();
        }catch (Exception e) {
            e.printStackTrace();;
        }finally{
            if(out!=null)
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();;
                }
        }
        helper.savedPath = url;
        helper.saving = false;
        // The bitmap is recycled after both success and failure, so it must not be used once this
        // task has run.
        helper.recycleBitmap();
        AppLogger.verboseFormatted(helper.tag,"GetNativeUrlHelper savedurl = " + helper.savedPath);

        return url;
    }

    protected void onPathSaved(String result){

    };

    /**
     * Cancellation only clears the saving flag; AsyncTask does not call onPostExecute for a
     * cancelled task, so onPathSaved is skipped.
     */
    protected void onCancelledSave(String s) {
        helper.saving = false;

    }

    @Override
    protected void onCancelled() {
        helper.saving = false;

    }

}
