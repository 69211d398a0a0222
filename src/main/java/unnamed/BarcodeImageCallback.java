/*
 * Receives image bytes from the WebView and, when there are more than 15 bytes, hands them to a
 * BarcodeDecodeTask on the thread pool. That task writes them to a fixed temporary file in the
 * barcode directory and starts the barcode check with the owner's context and the browserMenu tag.
 */
package unnamed;

import com.qihoo.expressbrowser.browser.BrowserMenu;
import com.qihoo.webkit.WebView;

import java.io.File;

/**
 * Image query callback implementation for barcode recognition. Receives image data from
 * WebView and triggers barcode checking in a background task.
 */
class BarcodeImageCallback implements ImageQueryListener {
    final TopBarLayout owner;
    final BrowserMenu browserMenu;

    BarcodeImageCallback(TopBarLayout topBarLayout, BrowserMenu menu) {
        owner = topBarLayout;
        browserMenu = menu;
    }

    @Override
    public void onAsyncImageUrls(WebView webView, String[] urls) {
    }

    @Override
    public void onAsyncImageData(WebView webView, String imageUrl, byte[] imageData) {
        try {
            // Data of 15 bytes or fewer is ignored. A null array throws here and is caught below,
            // so nothing is written.
            if (imageData.length > 15) {
                String barcodeDir = StoragePaths.getBarcodeDir();
                File barcodeDirFile = new File(barcodeDir);
                if (!barcodeDirFile.exists()) {
                    barcodeDirFile.mkdir();
                }
                // Every image reuses this one file name, so a newer image overwrites the previous
                // one.
                String filePath = barcodeDir + File.separator + "scan_barcode_img_tmp";
                new File(filePath).deleteOnExit();

                BarcodeDecodeTask decodeTask = new BarcodeDecodeTask(
                        this, new Void[0], imageData, filePath);
                ThreadPoolManager.getInstance().submitTask(
                        new PoolTaskBuilder().setTaskRunnable(decodeTask).build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
