/*
 * Re-encodes strings among four charsets and guesses which charset a string survives. Each
 * converter encodes the text in the given charset and decodes the bytes in its own target charset,
 * giving null on any failure. convertCharset dispatches by name, and detectCharset walks the list
 * with a round-trip test.
 */
package unnamed;

public class CharsetUtils {
    /**
     * Order matters: detectCharset returns the first entry that round-trips, so UTF-8 is tried
     * before GBK, GB2312 and ISO-8859-1.
     */
    private static String[] CHARSETS = new String[]{"UTF-8", "GBK", "GB2312", "ISO-8859-1"};

    /**
     * Matching ignores case, so "gbk" picks convertToGbk, and a recognized name encodes and
     * decodes with that same charset. An unknown name gives null, and a null charset throws
     * NullPointerException here.
     */
    public static String convertCharset(String pageStr, String charset) {
        if (charset.equalsIgnoreCase("GB2312")) {
            return convertToGb2312(pageStr, charset);
        }
        if (charset.equalsIgnoreCase("ISO-8859-1")) {
            return convertToIso88591(pageStr, charset);
        }
        if (charset.equalsIgnoreCase("UTF-8")) {
            return convertToUtf8(pageStr, charset);
        }
        if (charset.equalsIgnoreCase("GBK")) {
            return convertToGbk(pageStr, charset);
        }
        return null;
    }

    public static String convertToGb2312(String pageStr, String charset) {
        try {
            // An unsupported charset or a null pageStr throws inside the try and comes back as
            // null after the stack trace prints.
            return new String(pageStr.getBytes(charset), "GB2312");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String convertToIso88591(String pageStr, String charset) {
        try {
            return new String(pageStr.getBytes(charset), "ISO-8859-1");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String convertToUtf8(String pageStr, String charset) {
        try {
            return new String(pageStr.getBytes(charset), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String convertToGbk(String pageStr, String charset) {
        try {
            return new String(pageStr.getBytes(charset), "GBK");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The older re-encoding: the text's bytes in charset read back as UTF-8. */
    public static String reencodeLegacy(String pageStr, String charset) {
        return convertToUtf8(pageStr, charset);
    }

    /** The text's bytes in charset read back by the converter named for that charset. */
    public static String reencode(String pageStr, String charset) {
        return convertCharset(pageStr, charset);
    }

    private static String matchesCharset(String pageStr, String charset) {
        try {
            // A charset counts as a match only when encoding and then decoding with it gives back
            // an equal string; any exception means no match.
            if (pageStr.equals(new String(pageStr.getBytes(charset), charset))) {
                return charset;
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null when no entry round-trips, including for a null pageStr, whose exceptions are
     * swallowed.
     */
    public static String detectCharset(String pageStr) {
        String outString = null;
        for (String charset : CHARSETS) {
            outString = matchesCharset(pageStr, charset);
            if (outString != null) {
                break;
            }
        }
        return outString;
    }
}
