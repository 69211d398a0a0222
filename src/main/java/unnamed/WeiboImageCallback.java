/*
 * Downloads a remote share image into the download directory, points the ShareData at the saved
 * file and opens WeiboShareOpen with it. On failure it removes the partial file and opens the same
 * activity with an empty image path, so the share goes ahead without a picture.
 */
package unnamed;

import okio.Okio;
import okio.BufferedSink;

import android.content.Context;
import android.content.Intent;

import com.qihoo.expressbrowser.browser.share.sinaweibo.WeiboShareOpen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.UUID;

final class WeiboImageCallback extends AsyncDownloadTask {
    final ShareData shareData;
    final Context context;

    WeiboImageCallback(ShareData data, Context context) {
        this.shareData = data;
        this.context = context;
    }

    @Override
    protected void onStreamReady(String url, InputStream in_stream) {
        File file = null;
        try {
            // A random UUID plus the current time keeps file names unique, so each share writes a
            // new file.
            String name = UUID.randomUUID().toString() + System.currentTimeMillis() + ".jpg";
            file = new File(StoragePaths.getDownloadDir(),name);
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedSink sink = Okio.buffer(Okio.sink(new FileOutputStream(file)));
            try {
                sink.writeAll(Okio.source(in_stream));
                sink.flush();
            } finally {
                sink.close();
            }
            shareData.setImgPath(file.getAbsolutePath());
            Intent intent = new Intent(context, WeiboShareOpen.class);
            shareData.writeToIntent(intent);
            context.startActivity(intent);
        }catch (Exception e){
            // file is null only if building the name or the File object threw. Otherwise the
            // partly written file is removed before falling back to onError.
            if (file != null) {
                file.delete();
            }
            onError(url, String.valueOf(e));
        }
    }

    @Override
    protected void onError(String source, String error) {
        shareData.setImgPath("");
        Intent intent = new Intent(context, WeiboShareOpen.class);
        shareData.writeToIntent(intent);
        context.startActivity(intent);
    }

}
