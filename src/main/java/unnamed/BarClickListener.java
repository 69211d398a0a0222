package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.qihoo.expressbrowser.R;
import com.qihoo.weibo.ViewerImageActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The image viewer's bar buttons: back closes the viewer, download copies the shown image (the
 * "path" extra) into the viewer's download folder.
 */
public class BarClickListener implements View.OnClickListener {
    final ViewerImageActivity activity;

    public BarClickListener(ViewerImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.menu_back) {
            activity.finish();
        } else if (id == R.id.menu_download_btn) {
            String path = activity.getIntent().getStringExtra("path");
            File src = path != null ? new File(path) : null;
            if (src == null || !src.exists()) {
                return;
            }
            File dest = new File(activity.getDownloadDir(), src.getName());
            try {
                copy(src, dest);
                // Lets the gallery see the saved image.
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
                Toast.makeText(activity, dest.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                dest.delete();
                Toast.makeText(activity, R.string.save_image_failure, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private static void copy(File src, File dest) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
