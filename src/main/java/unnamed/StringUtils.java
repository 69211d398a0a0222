package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.regex.Pattern;

/** String helpers of the browser: file names, hashes, spans and packed ranges. */
public class StringUtils {
    private static final Pattern PERCENT_ENCODED = Pattern.compile(".*%[0-9a-fA-F]{2}.*");
    /** Characters a file name may not hold. */
    private static final String ILLEGAL_CHARS = "\\/:*?\"<>|";

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNumeric(String s) {
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean containsNonAscii(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) > 127) {
                return true;
            }
        }
        return false;
    }

    /** True when the name ends with "." and one of the extensions (any case). */
    public static boolean matchesAny(String name, String[] extensions) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.US);
        for (String ext : extensions) {
            if (lower.endsWith("." + ext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPercentEncoded(String s) {
        return s != null && PERCENT_ENCODED.matcher(s).matches();
    }

    /** A percent-encoded file name in plain text; the name itself if it does not decode. */
    public static String decodeName(String name) {
        if (name == null) {
            return null;
        }
        try {
            return URLDecoder.decode(name, "utf-8");
        } catch (Exception e) {
            return name;
        }
    }

    public static boolean containsIllegalChars(String name) {
        if (name == null) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            if (ILLEGAL_CHARS.indexOf(name.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }

    /** The name with each character a file name may not hold replaced by '_'. */
    public static String sanitize(String name) {
        StringBuilder sb = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            sb.append(ILLEGAL_CHARS.indexOf(c) >= 0 ? '_' : c);
        }
        return sb.toString();
    }

    /** Bytes as lower-case hex; null for null or no bytes. */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    public static String md5(String s) {
        return Md5Util.md5(s);
    }

    /** A hash in lower case without blanks, dashes or colons; null for an empty one. */
    public static String normalizeHash(String hash) {
        if (TextUtils.isEmpty(hash)) {
            return null;
        }
        return hash.replaceAll("[\\s:-]", "").toLowerCase(Locale.US);
    }

    /** A value as it is put in a report: url-encoded, "" for null. */
    public static String toReportString(String s) {
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "utf-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** text with the part equal to part drawn in color. */
    public static CharSequence colorSpan(int color, String text, String part) {
        SpannableString span = new SpannableString(text);
        int start = part == null ? -1 : text.indexOf(part);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + part.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** text with the part equal to part drawn at size (px) in color. */
    public static CharSequence sizeSpan(int size, String text, String part, int color) {
        SpannableString span = new SpannableString(text);
        int start = part == null ? -1 : text.lastIndexOf(part);
        if (start >= 0) {
            int end = start + part.length();
            span.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** Two offsets in one long: start in the high half, end in the low half. */
    public static long packRange(int start, int end) {
        return (((long) start) << 32) | (end & 0xFFFFFFFFL);
    }

    public static int unpackRangeStart(long range) {
        return (int) (range >>> 32);
    }

    public static int unpackRangeEnd(long range) {
        return (int) (range & 0xFFFFFFFFL);
    }
}
