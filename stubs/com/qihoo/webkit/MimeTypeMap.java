// Stand-in for com.qihoo.webkit.MimeTypeMap: file extensions and MIME types, from the system MimeTypeMap.
package com.qihoo.webkit;

public class MimeTypeMap {
    private static final MimeTypeMap sSingleton = new MimeTypeMap();

    public static MimeTypeMap getSingleton() {
        return sSingleton;
    }

    public static String getFileExtensionFromUrl(String url) {
        return android.webkit.MimeTypeMap.getFileExtensionFromUrl(url);
    }

    public String getMimeTypeFromExtension(String extension) {
        return android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public String getExtensionFromMimeType(String mimeType) {
        return android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    }
}
