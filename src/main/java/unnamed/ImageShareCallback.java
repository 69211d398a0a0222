/*
 * Writes image bytes from a web page into the default temp directory and hands the file to a
 * ShareImageTask on the shared thread pool, which shares it with the page's title and URL. Naming
 * follows the same signature check as saving: GIF data gets .gif, and a name with no dot gets the
 * detected type, with webp mapped to jpg.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.expressbrowser.browser.BrowserMenu;
import com.qihoo.webkit.WebView;

import java.io.File;
import java.util.Arrays;

public class ImageShareCallback implements ImageQueryListener {

    final BrowserMenu menu;
    final String[] urls;
    final String pageTitle;
    final String pageUrl;

    public ImageShareCallback(BrowserMenu menu, String[] urls, String pageTitle, String pageUrl) {
        this.menu = menu;
        this.urls = urls;
        this.pageTitle = pageTitle;
        this.pageUrl = pageUrl;
    }

    public void onAsyncImageUrls(WebView webView, String[] imageUrls) {
    }

    public void onAsyncImageData(WebView webView, String url, byte[] data) {
        // The signature check reads a 15-byte header, so data of 15 bytes or fewer is ignored.
        if(data.length > 15) {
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

                // An unrecognised signature adds no extension here, so the name stays as it was.
                if(extension != null) {
                    String[] names = this.urls;
                    names[0] = names[0] + ".";
                    names = this.urls;
                    names[0] = names[0] + extension;
                }
            }

            String path = AppSettings.getInstance().getDefaultTempDir() + "/" + this.urls[0];
            // An existing file of that name is not overwritten; a DateKeyUtil key and a dash are
            // put in front instead.
            if((new File(path)).exists()) {
                path = AppSettings.getInstance().getDefaultTempDir() + "/" + DateKeyUtil.getDateKey() + "-" + this.urls[0];
            }

            ThreadPoolManager.getInstance().submitTask((new PoolTaskBuilder()).setTaskRunnable(new ShareImageTask(this, new Void[0], data, path)).build());
        }
    }
}
