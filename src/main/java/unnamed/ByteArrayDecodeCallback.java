/*
 * Decodes downloaded image bytes into an animated drawable: GIF data becomes a GifDecoder and WebP
 * data goes through WebpDecoder.decode. The result is set on the RequestCallback before onSuccess,
 * and an exception thrown while decoding is reported as an error. The AssetsHelper.FILE prefix is
 * stripped from the url before either outcome is reported.
 */
package unnamed;

import android.graphics.drawable.Drawable;

class ByteArrayDecodeCallback extends ByteArrayCallback {
    final RequestCallback callback;
    final KantuImageViewer host;

    ByteArrayDecodeCallback(KantuImageViewer viewer, RequestCallback requestCallback) {
        this.host = viewer;
        this.callback = requestCallback;
    }

    @Override
    protected void onBytes(String url, byte[] bytes) {
        Drawable decoder = null;
        if (AssetsHelper.FILE.matches(url)) {
            url = AssetsHelper.FILE.stripPrefix(url);
        }
        try {
            if (ImageTypeChecker.isGifData(bytes)) {
                decoder = new GifDecoder(bytes);
            } else if (ImageTypeChecker.isWebpData(bytes)) {
                decoder = WebpDecoder.decode(bytes);
            }
            // Bytes that are neither GIF nor WebP, and a null result from WebpDecoder.decode, both
            // reach the else branch with the same message.
            if (decoder != null) {
                this.callback.setValue(decoder);
                this.callback.onSuccess(url, "success");
            } else {
                this.callback.deliverError(url, "file is not exists!");
            }
        } catch (Exception e) {
            // A decode exception is logged and reported to the callback as an error.
            e.printStackTrace();
            this.callback.deliverError(url, String.valueOf(e));
        }
    }
}
