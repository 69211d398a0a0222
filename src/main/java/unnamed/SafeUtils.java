package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.qihoo.webkit.URLUtil;

import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class SafeUtils {

    private static final String TAG = "SafeUtils";

    /**
     * Get type of verify pages by url
     * 
     * @param url
     *            the url of verify page
     * @return the type of page, -1 if the url can't be parsed or has no host
     */
    public static final int getResultType(String url) {
        int resultType = -1;
        if (!TextUtils.isEmpty(url)) {
            try {
                // judge by url if it is a qr url
                URL u = new URL(url);
                String path = u.getPath();
                String host = u.getHost();
                AppLogger.verboseFormatted(TAG,
                    "getRsultType host is " + host + "/" + url, new Object[0]);
                if (!TextUtils.isEmpty(host)) {
                    // The QR type needs both the fixed host and a path beginning with "/QR/"; the
                    // same host with any other path gives 1.
                    if ("qr.portal.example".equals(host) && path != null && path.startsWith("/QR/")) {
                        resultType = 2;
                    } else {
                        resultType = 1;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultType;
    }

    public static String addHttpScheme(String urlStr) {
        if (urlStr == null) {
            return urlStr;
        }
        if (URLUtil.isHttpUrl(urlStr) || URLUtil.isHttpsUrl(urlStr)) {
            return urlStr;
        } else {
            // check if it is a url
            if (!urlStr.startsWith("www.") && !urlStr.endsWith(".com")
                    && !urlStr.endsWith(".cn") && !urlStr.endsWith(".net")) {
                return urlStr;
            }
            if (looksLikeHost(urlStr)) {
                return "http://" + urlStr;
            } else {
                return urlStr;
            }
        }
    }

    /**
     * Needs a non-empty string whose first character is a letter or digit and whose every
     * character is a letter, a digit, '.' or '/'.
     */
    private static boolean looksLikeHost(String spec) {
        char[] subset = spec.toCharArray();
        if (subset.length < 1 || !isAsciiAlnum(subset[0])) {
            return false;
        }
        for (int i = 0; i < subset.length; i++) {
            char ch = subset[i];
            if (!isAsciiAlnum(ch) && '.' != ch && '/' != ch) {
                return false;
            }
        }
        return true;
    }

    private static boolean isAsciiAlnum(char ch) {
        // These Character tests are Unicode-aware, so cased letters such as 'é' pass as well as
        // ASCII ones.
        return Character.isDigit(ch) || Character.isLowerCase(ch) || Character.isUpperCase(ch);
    }

    public static byte[] base64Decode(String srcData) {
        // Null or empty input returns null without calling Base64; malformed base64 makes
        // Base64.decode throw IllegalArgumentException, which is not caught here.
        if (!TextUtils.isEmpty(srcData)) {
            return Base64.decode(srcData, Base64.DEFAULT);
        }
        return null;
    }

    /**
     * The output is the bytes returned by KeyedCipher.encrypt followed by the 32 bytes of
     * aesKeyAndIv. It is null when any argument is null, when fillKeyIv returns false, or when the
     * cipher throws.
     */
    public static byte[] sealData(byte[] mToken, byte[] rawKey, byte[] rawData) {
        byte[] resultData = null;
        // The do/while(false) lets each check leave with break and reach the single return.
        do {
            if (null == mToken || null == rawData || null == rawKey) {
                break;
            }
            // generate key & iv
            byte[] aesKeyAndIv = new byte[32];
            byte[] encodeKeyAndIv = new byte[32];
            // fillKeyIv receives both 32-byte buffers. encodeKeyAndIv builds and drives the
            // cipher, and aesKeyAndIv is appended to the output unchanged.
            if (KeyedCipher.fillKeyIv(aesKeyAndIv, encodeKeyAndIv)) {
                try {
                    KeyedCipher cipher = new KeyedCipher(mToken, encodeKeyAndIv);
                    byte[] encodeKeyAndIvData = cipher.encrypt(
                        rawData, rawKey, mToken, encodeKeyAndIv);
                    // concat encoded data and key&iv
                    resultData = new byte[encodeKeyAndIvData.length
                            + aesKeyAndIv.length];
                    System.arraycopy(encodeKeyAndIvData, 0, resultData, 0,
                        encodeKeyAndIvData.length);
                    System.arraycopy(aesKeyAndIv, 0, resultData,
                        encodeKeyAndIvData.length, aesKeyAndIv.length);
                } catch (Exception e) {
                    resultData = null;
                }
                break;
            }

        } while (false);
        return resultData;

    }

    /**
     * Turn an int value to bytes
     * 
     * @param value
     *            the int value
     * @param isBig
     *            mark if the return bytes are big endian
     * @return the byte array
     */
    public static byte[] intToBytes(int value, boolean isBig) {
        byte[] bts = new byte[4];
        // Example: 0x01020304 gives {1, 2, 3, 4} when isBig is true and {4, 3, 2, 1} otherwise.
        if (isBig) {
            bts[3] = (byte) (value & 0xFF);
            bts[2] = (byte) ((value >> 8) & 0xFF);
            bts[1] = (byte) ((value >> 16) & 0xFF);
            bts[0] = (byte) ((value >> 24) & 0xFF);
        } else {
            bts[0] = (byte) (value & 0xFF);
            bts[1] = (byte) ((value >> 8) & 0xFF);
            bts[2] = (byte) ((value >> 16) & 0xFF);
            bts[3] = (byte) ((value >> 24) & 0xFF);
        }
        return bts;
    }

    /**
     * Bytes to int
     * 
     * @param bytes
     *            the byte array
     * @param isBig
     *            mark if the bytes are big endian
     * @return the int value, -1 if bytes is null
     */
    public static int bytesToInt(byte[] bytes, boolean isBig) {
        if (null == bytes) {
            return -1;
        }
        // Each byte is widened to 0..255 by swapNibbles before shifting, so the sign of a negative
        // byte does not spread into the higher bytes. With the same isBig,
        // bytesToInt(intToBytes(v, b), b) returns v for every int v.
        int ret = 0;
        if (isBig) {
            for (int i = 0; i < bytes.length; i++) {
                ret |= (SafeUtils.swapNibbles(bytes[bytes.length
                        - 1 - i])) << (i * 8);
            }
        } else {
            for (int i = 0; i < bytes.length; i++) {
                ret |= (SafeUtils.swapNibbles(bytes[i])) << (i * 8);
            }
        }

        return ret;
    }

    /**
     * Returns the unsigned value of a byte, built from its high and low nibbles
     * 
     * @param bytes
     *            to convert
     * @return the value in range 0..255
     */
    public static int swapNibbles(byte bytes) {
        // Example for byte -1 (0xFF): -1 >> 4 is still -1 through sign extension, & 0xF makes 15,
        // the low part is 15, and 15 * 16 + 15 = 255.
        int part1 = bytes >> 4 & 0xF;
        int part2 = bytes & 0xF;
        return part1 * 0x10 + part2;
    }

    /**
     * Compare two byte arrays element by element
     * 
     * @return true means equal, else false
     */
    public static boolean bytesEqual(byte[] b1, byte[] b2) {
        boolean ret = false;
        // The reference test also treats two nulls as equal; one null against a non-null array is
        // unequal.
        if (b1 == b2) {
            ret = true;
        } else if (b1 == null || b2 == null) {
            ret = false;
        } else if (b1.length != b2.length) {
            ret = false;
        } else {
            ret = true;
            // Stops at the first index that differs.
            for (int i = 0; i < b1.length; i++) {
                if (b1[i] != b2[i]) {
                    ret = false;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Get random byte array
     * 
     * @return byte array with length 16
     */
    public static byte[] generateRandomBytes() {
        byte[] key = null;
        try {
            // SHA1PRNG is requested by name, and if no provider offers it the default SecureRandom
            // is used; either way 16 bytes are returned.
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
            key = new byte[16];
            sr.nextBytes(key);
        } catch (NoSuchAlgorithmException e) {
            SecureRandom r = new SecureRandom();
            key = new byte[16];
            r.nextBytes(key);
        }
        return key;

    }

    /**
     * Wraps the single URL in a one-element list and passes all other arguments unchanged to
     * verifyUrls.
     */
    public static void verifyUrl(Context ctx, String url, String cookieRefer,
            List<Pair<String, String>> headerList, List<Pair<String, String>> postList,
            Uri iconUri, VerifyListener listener, DownloadStatusListener dListener) {
        List<String> urlList = new ArrayList<String>();
        urlList.add(url);
        AppLogger.verboseFormatted(TAG, "safeutils verify>" + url, new Object[0]);
        verifyUrls(ctx, urlList, cookieRefer, headerList, postList, iconUri, listener, dListener);
    }

    public static void verifyUrls(Context ctx, List<String> urls, String cookieRefer,
            List<Pair<String, String>> headerList, List<Pair<String, String>> postList,
            Uri iconUri, VerifyListener listener, DownloadStatusListener dListener) {
        // A null or empty list does nothing.
        if (urls == null || urls.size() == 0) {
            return;
        }
        QueryRequest request = new QueryRequest();
        request.headerPairs = headerList;
        request.urlPairs = postList;
        // cookieRefer goes into the request's content field, and headerList and postList become
        // its header and URL pairs.
        request.content = cookieRefer;
        // 动态加入http
        String url = addHttpScheme(urls.get(0));
        // The task gets the context, the completed URL, the icon URI and the download listener;
        // exceptions from query are printed and not rethrown.
        QueryTask task = new QueryTask(
                ctx, url, null, null, null, iconUri, null, dListener);
        try {
            task.query(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
