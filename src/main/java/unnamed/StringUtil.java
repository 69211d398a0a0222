package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** String helpers of the news SDK: ids of pages by their url, splitting of joined fields. */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static String joinStrings(String[] parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static String md5(String s) {
        return Md5Util.md5(s);
    }

    /** The id of a page: the md5 of its url. */
    public static String hash(String url) {
        return url == null ? "" : Md5Util.md5(url);
    }

    public static String getUrlId(String url) {
        return hash(url);
    }

    public static String toUniqueId(String url) {
        return hash(url);
    }

    /** The url without its fragment, so that one page keeps one key. */
    public static String normalize(String url) {
        if (url == null) {
            return "";
        }
        int hash = url.indexOf('#');
        return hash >= 0 ? url.substring(0, hash) : url;
    }

    /** The parts of s between separators, in order; an empty list for an empty s. */
    public static List<String> split(String s, String separator) {
        List<String> list = new ArrayList<String>();
        if (TextUtils.isEmpty(s)) {
            return list;
        }
        int start = 0;
        while (true) {
            int end = s.indexOf(separator, start);
            String part = end < 0 ? s.substring(start) : s.substring(start, end);
            list.add(part);
            if (end < 0) {
                break;
            }
            start = end + separator.length();
        }
        return list;
    }

    public static ArrayList<String> splitToList(String s, String separator) {
        return new ArrayList<String>(split(s, separator));
    }
}
