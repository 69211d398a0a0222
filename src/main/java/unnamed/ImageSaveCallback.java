/*
 * Saves image bytes from a web page into the default download directory under the name in urls[0],
 * giving that name an extension first when it lacks one. The type comes from the data's leading
 * bytes, and a SaveImageTask on the shared thread pool does the write. The name is appended to in
 * place, so the caller's array sees the change.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.BrowserMenu;
import com.qihoo.webkit.WebView;

import java.io.File;
import java.util.Arrays;

public class ImageSaveCallback implements ImageQueryListener {

    final BrowserMenu menu;
    final String[] urls;

    public ImageSaveCallback(BrowserMenu menu, String[] urls) {
        this.menu = menu;
        this.urls = urls;
    }

    public void onAsyncImageUrls(WebView webView, String[] imageUrls) {
    }

    public void onAsyncImageData(WebView webView, String url, byte[] data) {
        try {
            // The signature check copies a 15-byte header, so data of 15 bytes or fewer is
            // dropped.
            if(data.length <= 15) {
                return;
            }

            checkExtension:
            {
                // 71, 73, 70 is the "GIF" signature
                if(data[0] == 71) {
                    if(data[1] == 73) {
                        if(data[2] == 70) {
                            if(!this.urls[0].toLowerCase().endsWith(".gif")) {
                                String[] names = this.urls;
                                names[0] = names[0] + ".gif";
                            }
                            break checkExtension;
                        }
                    }
                }

                // Empty names and names that already hold a dot are left unchanged.
                if(TextUtils.isEmpty(this.urls[0]) || this.urls[0].contains(".")) {
                    break checkExtension;
                }

                byte[] header = Arrays.copyOf(data, 15);
                String extension = FileUtils.getTypeBySignature(header);
                if(extension != null) {
                    if(extension.equals("webp")) {
                        extension = "jpg";
                    }
                }

                // With no known signature the name decides: one containing jpeg gets jpg and
                // anything else png, so photo becomes photo.png.
                if(extension == null) {
                    if(this.urls[0].toLowerCase().contains("jpeg")) {
                        extension = "jpg";
                    } else {
                        extension = "png";
                    }
                }

                String[] names = this.urls;
                names[0] = names[0] + ".";
                names = this.urls;
                names[0] = names[0] + extension;
            }

            String path = AppSettings.getInstance().getDefaultDownloadDir() + "/" + this.urls[0];
            // An existing file is not overwritten; the name gets a DateKeyUtil key and a dash in
            // front instead.
            if((new File(path)).exists()) {
                path = AppSettings.getInstance().getDefaultDownloadDir() + "/" + DateKeyUtil.getDateKey() + "-" + this.urls[0];
            }

            ThreadPoolManager.getInstance().submitTask((new PoolTaskBuilder()).setTaskRunnable(new SaveImageTask(this, new Void[0], data, path)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
