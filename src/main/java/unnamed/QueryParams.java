/*
 * Static helpers that return query fragments, each starting with "&" so it can be appended to an
 * existing query, plus UTF-8 encoders for ids. Encoding exceptions are swallowed, so the result is
 * null or an empty string rather than a thrown error.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class QueryParams {
	public static String relateParams() {
		String params = "&where=p_detail" + "&s=p";
		params += "&ext=native";
        params += "&channel=relate";
        return params;
	}
    
    /**
     * Encodes only the second item and requires at least three items after splitting on "|". If
     * the split yields "a", "b c", "d", the result is "b+c"; with two items it is null.
     */
    public static String encodedSecondField(String param) {
        String encodedParam = null;

        List<String> items = StringUtil.split(param, "|");
        if (items.size() > 2) {
            try {
                encodedParam = URLEncoder.encode(items.get(1), "utf8");
            } catch (Exception e) {
            }
        }

        return encodedParam;
    }

    public static String nativeExt(int showFrom, int rankValue) {
        return "&ext=native_" + showFrom + "_" + rankValue;
    }
    
    public static String whereComment() {
        return "&where=comment";
    }
    
    public static String whereList() {
        return "&where=list";
    }

	public static String positionExt(int position) {
		return "&ext=position_" + position;
	}
	
	/**
	 * Adds "|" after every id, trailing one included, before encoding. ["a","b"] becomes "a|b|"
	 * and then "a%7Cb%7C". An empty list gives "" and a null list gives null.
	 */
	public static String encodeList(List<String> ids) {
		if (ids == null) {
			return null;
		}
		String idsStr = "";
		for (String id : ids) {
			idsStr += id + "|";
		}
		
		String encodedIds = null;
		try {
			encodedIds = URLEncoder.encode(idsStr, "utf8");
		} catch (Exception e) {
		}

		return encodedIds;
	}

    /**
     * If encoding fails, returns "" so the caller appends nothing. A showId of "x1" gives
     * "&ext=x1_cancel"; chooseExt has the same form with "_choose".
     */
    public static String cancelExt(String showId) {
        String ext = "";

        try {
            ext = "&ext=" + URLEncoder.encode(showId, "utf8") + "_cancel";
        } catch (UnsupportedEncodingException e) {
        }

        return ext;
    }
    
    public static String chooseExt(String showId) {
        String ext = "";

        try {
            ext = "&ext=" + URLEncoder.encode(showId, "utf8") + "_choose";
        } catch (UnsupportedEncodingException e) {
        }

        return ext;
    }
}
