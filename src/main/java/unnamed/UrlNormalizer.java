/*
 * Rewrites a URL string into one canonical spelling. normalizeUrl trims the input and hands it to
 * parseUrl, which splits it into scheme, host, port and a path that includes the query but drops
 * the fragment. The host then goes through punycode, repeated percent-decoding, dot collapsing
 * with lowercasing, numeric-to-dotted-quad rewriting and escaping. The path gets its query
 * parameters sorted with session parameters removed, then is decoded, cleared of dot segments and
 * escaped. buildUrl joins the parts and leaves out default ports.
 */
package unnamed;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;

public class UrlNormalizer {

	public static String normalizeUrl(String srcUrl) {
		if (TextUtils.isEmpty(srcUrl)) {
			return "";
		}

		// The string is trimmed only here; parseUrl itself drops just tab, CR and LF inside the
		// host and path.
		String url = srcUrl.trim();

		ParsedUrl obj = parseUrl(url);
		if (obj == null) {
			return "";
		}
		
		if (!obj.valid) {
			return url;
		}

		if (!TextUtils.isEmpty(obj.host)) {
			// Any host step that leaves the host empty aborts with "", as with a host made only of
			// dots after normalizeHost.
			obj.host = toAsciiHost(obj.host);
			if (TextUtils.isEmpty(obj.host)) {
				return "";
			}

			// percent decoding
			obj.host = decodePercent(obj.host);
			if (TextUtils.isEmpty(obj.host)) {
				return "";
			}

			// host处理，去掉重复的"."
			obj.host = normalizeHost(obj.host);
			if (TextUtils.isEmpty(obj.host)) {
				return "";
			}

			// formatIpv4 changes only all-digit hosts and never empties one, so no check follows
			// it.
			obj.host = formatIpv4(obj.host);

			// escape host
			obj.host = escapeUrlChars(obj.host, -1);
			if (TextUtils.isEmpty(obj.host)) {
				return "";
			}
		}

		if (!TextUtils.isEmpty(obj.path)) {
			// find ?
			int index = obj.path.indexOf('?', 0);
			if (index != -1) {
				// address keeps the '?', which is removed again when nothing follows it or every
				// parameter was dropped; "/a?sid=1" and "/a?" both become "/a".
				String address = obj.path.substring(0, index + 1);
				if (index + 1 < obj.path.length()) {
					String params = sortQueryParams(obj.path.substring(index + 1));
					if (TextUtils.isEmpty(params)) {
						obj.path = address.substring(0, address.length() - 1);
					} else {
						obj.path = address + params;
					}
				} else {
					obj.path = address.substring(0, address.length() - 1);
				}
			}
			// percent decode
			obj.path = decodePercent(obj.path);

			// path处理./, /../
			obj.path = removeDotSegments(obj.path);

			// escape path
			obj.path = escapeUrlChars(obj.path, -1);
		}
		
		return buildUrl(obj.scheme, obj.host, obj.port, obj.path);
	}
	
	
	/**
	 * Returns null when "://" follows an empty scheme, when nothing remains after the user-info
	 * part, or when the port check fails. The path is null only for schemeless input with nothing
	 * after the authority, such as "a.com" or "a.com:81".
	 */
	private static ParsedUrl parseUrl(String srcUrl) {
		ParsedUrl obj = new ParsedUrl();
		int index = 0;
		int formIndex = 0;
		int maxIndex = srcUrl.length();
		// index stops at the first character that is not a letter or digit, which is the candidate
		// end of the scheme.
		while (index < maxIndex && isSchemeChar(srcUrl.charAt(index))) {
			index++;
		}

		/**
		 * 判断scheme并赋值，scheme后必须紧跟"://"
		 */
		do {
			if (maxIndex < index + 3) {
				break;
			} else if (srcUrl.charAt(index) == ':'
					&& srcUrl.charAt(index + 1) == '/'
					&& srcUrl.charAt(index + 2) == '/') {
				formIndex = index + 3;
			} else {
				break;
			}

			if (index == 0) {
				return null;
			}

			obj.scheme = srcUrl.substring(0, index);
		} while (false);

		// unknow scheme
		if (isUnknownScheme(obj.scheme)) {
			obj.valid = false;
			return obj;
		}

		/**
		 * 查询@、:和/ 主要用来查询host、port及path host为'@'之后、':'之前的部分 port为：之后，/之前的部分
		 * path为/的那一块
		 */
		int indexAt = -1;
		// temp runs to the first '/', '?', '#' or NUL, which marks the end of the authority, and
		// indexAt records the first '@' before it.
		int temp = formIndex;
		while (temp < srcUrl.length()) {
			char ch = srcUrl.charAt(temp);
			if (!isPathChar(ch)) {
				break;
			}
			if ('@' == ch && -1 == indexAt) {
				indexAt = temp;
			}
			temp++;
		}

		if (-1 != indexAt) {
			formIndex = indexAt + 1;
		}
		//去掉@之前的有效字符没有，@之后还有没有
		if (formIndex == temp) {
			return null;
		}

		// get host name
		StringBuffer hostNameBuffer = new StringBuffer();
		// The host ends at the first ':' or at temp, and tab, CR and LF are left out.
		while (formIndex < maxIndex && formIndex < temp) {
			char ch = srcUrl.charAt(formIndex);
			if (!isIgnoredChar(ch)) {
				if (':' == ch) {
					break;
				}
				hostNameBuffer.append(ch);
			}
			formIndex++;
		}
		
		obj.host = hostNameBuffer.toString();

		// step2: get port
		if (formIndex < maxIndex && ':' == srcUrl.charAt(formIndex)) {
			formIndex++;
			// Non-digit characters between ':' and temp are skipped, and a port with no digits
			// stays 0, which buildUrl treats as no port.
			int port = 0;
			while (formIndex < temp && formIndex < maxIndex) {
				char c = srcUrl.charAt(formIndex++);
				if (c >= '0' && c <= '9') {
					port = port * 10 + c - '0';
				}
			}
			// 端口号如果不正确,返回空
			if (formIndex != temp || port < 0) {
				return null;
			}
			obj.port = port;
		}

		if (formIndex != maxIndex || !TextUtils.isEmpty(obj.scheme)) {
			// step3: get path
			StringBuffer pathBuffer = new StringBuffer();

			// A missing leading '/' is added, so "a.com?x=1" gets path "/?x=1".
			if (!(formIndex < maxIndex && srcUrl.charAt(formIndex) == '/')) {
				pathBuffer.append('/');
			}

			while (temp < maxIndex) {
				char ch = srcUrl.charAt(temp);
				// The fragment from '#' onward is dropped.
				if (ch == '#') {
					break;
				}

				if (!isIgnoredChar(ch)) {
					pathBuffer.append(ch);
				}
				temp++;
			}

			obj.path = pathBuffer.toString();
		}

		return obj;
	}
	
	
	// scheme
	private static boolean isUnknownScheme(String scheme) {
		// Comparisons ignore case, so "HTTP" is known; a null or empty scheme is never unknown.
		if (!TextUtils.isEmpty(scheme) && !scheme.equalsIgnoreCase("http")
				&& !scheme.equalsIgnoreCase("https")
				&& !scheme.equalsIgnoreCase("ftp")) {
			return true;
		}

		return false;
	}
	
	/**
	 * 判断是否是合理的SchemeChar
	 * http:// 中的http便是
	 */
	private static boolean isSchemeChar(char ch) {
		return ch != 0 && ':' != ch && '/' != ch && '?' != ch && '#' != ch
				&& (ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z' || ch >= '0' && ch <= '9');
	}

	/**
	 * 判断是否属于scheme之后、path之前的部分，只要不是'\0'、'/'、'?'、'#'就是
	 */
	public static boolean isPathChar(char ch) {
		return 0 != ch && '/' != ch && '?' != ch && '#' != ch;
	}
	
	/**
	 * 判断是否是应该被忽略的字符 相当于Trim
	 */
	public static boolean isIgnoredChar(char ch) {
		return '\t' == ch || '\r' == ch || '\n' == ch;
	}
	
	public static String toAsciiHost(String hostName) {
		// Only hosts that StringUtils.containsNonAscii flags are passed to PunycodeEncoder.encode;
		// others are returned unchanged.
		if (!TextUtils.isEmpty(hostName)
				&& StringUtils.containsNonAscii(hostName)) {
			return PunycodeEncoder.encode(hostName);
		}
		return hostName;
	}
	
	/* perform percent decoding on a string */
	public static String decodePercent(String url) {
		if (!TextUtils.isEmpty(url)) {
			boolean hasPercent;

			// Passes repeat until one decodes nothing, so nested encodings unwind fully: "%2541"
			// becomes "%41" and then "a".
			do {
				int index = 0;
				int urlLen = url.length();
				hasPercent = false;
				StringBuffer stringBuffer = new StringBuffer();

				while (index < urlLen) {
					if (url.charAt(index) != '%') {
						stringBuffer.append(url.charAt(index++));
						continue;
					}

					// A '%' without two hex digits after it, such as "%zz" or "%4" at the end, is
					// copied literally.
					if (index + 2 < urlLen) {
						char h = url.charAt(index + 1);
						char l = url.charAt(index + 2);
						if (!isHexDigit(h) || !isHexDigit(l)) {
							stringBuffer.append(url.charAt(index++));
							continue;
						}

						h = toLowerChar(h);
						l = toLowerChar(l);

						if (h >= '0' && h <= '9') {
							h -= '0';
						} else {
							// After lowercasing, subtracting 'a' - 10 maps 'a'..'f' to 10..15.
							h -= ('a' - 10);
						}

						if (l >= '0' && l <= '9') {
							l -= '0';
						} else {
							l -= ('a' - 10);
						}

						// Decoded characters are lowercased too, which is why "%41" gives "a"
						// rather than "A".
						stringBuffer.append(toLowerChar((char) ((h << 4) + l)));

						hasPercent = true;
						index = index + 3;
					} else {
						stringBuffer.append(url.charAt(index++));
					}
				}

				if (hasPercent) {
					url = stringBuffer.toString();
				}
			} while (hasPercent);
		}
		return url;
	}
	
	/**
	 * 判断是否是合理的16进制
	 */
	public static boolean isHexDigit(char ch) {
		return ((ch >= '0') && (ch <= '9')) || ((ch >= 'A') && (ch <= 'F'))
				|| ((ch >= 'a') && (ch <= 'f'));
	}
	
	/**
	 * 判断是否是合理的10进制
	 */
	public static boolean isDecimalDigit(char ch) {
		return ((ch >= '0') && (ch <= '9'));
	}
	
	public static char toLowerChar(char ch) {
		if (ch >= 'A' && ch <= 'Z') {
			ch = (char) (ch - 'A' + 'a');
		}
		return ch;
	}
	
	/* normalize host reference */
	public static String normalizeHost(String hostName) {
		if (!TextUtils.isEmpty(hostName)) {
			int index = 0;
			int strLen = hostName.length();
			StringBuffer stringBuffer = new StringBuffer();
			// Starting with lastPointFlag true drops leading dots, and after that each run of dots
			// collapses to one; "..A..b." becomes "a.b." here and "a.b" after the trim below.
			boolean lastPointFlag = true;

			while (index < strLen) {
				if ('.' == hostName.charAt(index)) {
					if (lastPointFlag) {
						index++;
					} else {
						stringBuffer.append(hostName.charAt(index++));
						lastPointFlag = true;
					}
				} else {
					stringBuffer.append(toLowerChar(hostName.charAt(index++)));
					lastPointFlag = false;
				}
			}

			hostName = stringBuffer.toString();
			index = hostName.length() - 1;
			// Collapsing leaves at most one trailing dot, and a host made only of dots is already
			// "" here, so the result stays empty.
			while (index > -1 && hostName.charAt(index) == '.') {
				index--;
			}

			if (index != -1) {
				hostName = hostName.substring(0, index + 1);
			}
		}

		return hostName;
	}
	
	public static String formatIpv4(String hostName) {
		if (!TextUtils.isEmpty(hostName)) {
			int i = 0;
			boolean isIpv4 = true;
			// ipv4地址是一串数字
			while (i < hostName.length()) {
				if (!isDecimalDigit(hostName.charAt(i++))) {
					isIpv4 = false;
					break;
				}
			}

			if (isIpv4) {
				try {
					long longIp = Long.valueOf(
							hostName);
					hostName = String.format("%d.%d.%d.%d",
							(longIp >> 24) & 0xff, (longIp >> 16) & 0xff,
							(longIp >> 8) & 0xff,
							longIp & 0xff);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return hostName;
	}
	
	/**
	 * A length of -1 means the whole string; otherwise only the first length characters are
	 * examined and the rest do not appear in the result.
	 */
	public static String escapeUrlChars(String srcStr, int length) {
		if (!TextUtils.isEmpty(srcStr)) {
			StringBuilder stringBuilder = new StringBuilder();

			if (length == -1) {
				length = srcStr.length();
			}

			int index = 0;
			while (index < length) {
				char ch = srcStr.charAt(index);
				if (ch > 255) {
					// characters above 255 are written as their UTF-8 bytes
					int end = (Character.isHighSurrogate(ch) && index + 1 < length) ? index + 2 : index + 1;
					for (byte b : srcStr.substring(index, end).getBytes(Charset.forName("UTF-8"))) {
						stringBuilder.append(String.format("%%%02x", b & 0xff));
					}
					index = end;
					continue;
				}
				// Characters from 127 to 255 are written as one byte rather than UTF-8, so 'é'
				// becomes "%e9"; space, control characters, '#' and '%' are escaped the same way,
				// with space giving "%20".
				if (ch <= ' ' || ch >= 127 || ch == '#' || ch == '%') {
					// 用%加两位小写16进制数表示该字符
					char hHex = (char) (ch >> 4 & 0xf);
					char h = (char) (hHex >= 10 ? ('a' + hHex - 10) : ('0' + hHex));
					char lHex = (char) (srcStr.charAt(index) & 0xf);
					char l = (char) (lHex >= 10 ? ('a' + lHex - 10) : ('0' + lHex));
					stringBuilder.append('%').append(h).append(l);
				} else {
					// Every other character is lowercased, so "/A?B=C" becomes "/a?b=c".
					stringBuilder.append(toLowerChar(ch));
				}
				index++;
			}

			srcStr = stringBuilder.toString();
		}

		return srcStr;
	}
	
	
	/**
	 * Collapses runs of '/' and '\' into one '/' and drops "./" segments. Each "../" removes the
	 * previous segment but never climbs above the root, and anything from '?' onward is copied
	 * unchanged. Example: "/a/b/../c/./d" gives "/a/c/d".
	 */
	private static String removeDotSegments(String url) {
		if (!TextUtils.isEmpty(url)) {
			int len = url.length();
			StringBuffer segmentBuffer = new StringBuffer();
			boolean isSlash = false;
			int index = 0;

			// traversal url
			while (index < len) {
				char ch = url.charAt(index);
				if ('?' == ch) {
					break;
				}

				if ('/' == ch || '\\' == ch) {
					if (!isSlash) {
						segmentBuffer.append('/');
						isSlash = true;
					}

					index++;
					continue;
				}

				if ('.' == ch) {
					int strLen = segmentBuffer.length();
					// A '.' that does not follow a '/' is ordinary text, as in "/a.b" or "/x..".
					if (strLen == 0
							|| segmentBuffer.charAt(strLen - 1) != '/') {
						segmentBuffer.append(ch);
						isSlash = false;
						index++;
						continue;
					}

					// 处理循环中.的情况
					if (index < (len - 1)) {
						char nextChar = url.charAt(index + 1);
						if ('/' == nextChar || '\\' == nextChar) {
							// "./" is skipped, and isSlash is set so that a following slash is not
							// written again.
							index += 2;
							isSlash = true;
							continue;
						}

						/**
						 * 处理`../`：回退到上一级目录
						 */
						if (nextChar == '.') {
							int dotIndex = index + 2;
							if (dotIndex >= len
									|| '/' == url.charAt(dotIndex) || '\\' == url
											.charAt(dotIndex)) {
								// /,当前segment已经是最上级，跳过
								if (segmentBuffer.length() == 1) {
									index = dotIndex;
									continue;
								}

								// The search starts at the character before the trailing '/' and
								// goes back to the previous '/'; truncating after that slash
								// removes the last segment together with its own slash.
								int preSlashIndex = segmentBuffer.length() - 2;
								while (preSlashIndex >= 0
										&& segmentBuffer.charAt(preSlashIndex) != '/') {
									preSlashIndex--;
								}

								segmentBuffer.delete(preSlashIndex + 1,
										segmentBuffer.length());

								if (dotIndex < len) {
									// dotIndex + 1 also consumes the slash that follows "..".
									index = dotIndex + 1;
								} else {
									index = dotIndex;
								}

								continue;
							}
						}
					} else {
						// 末尾的"/."直接忽略
						index++;
						continue;
					}
				}

				segmentBuffer.append(url.charAt(index++));
				isSlash = false;
			}

			// The query is copied verbatim, so dots and slashes after '?' are kept.
			if (index < len && '?' == url.charAt(index)) {
				while (index < len) {
					segmentBuffer.append(url.charAt(index++));
				}
			}

			url = segmentBuffer.toString();
		}
		return url;
	}
	
	
	/**
	 * Example: "b=2&a=1&sid=9&x&c=1=2" gives "a=1&b=2&c=1=2&x". Pairs come first, sorted by key
	 * and then value, and session parameters are dropped. Pieces without exactly one '=' follow in
	 * plain string order.
	 */
	private static String sortQueryParams(String address) {
		if (TextUtils.isEmpty(address)) {
			return address;
		}

		String[] aryParams = address.split("&");
		ArrayList<QueryParam> paramList = new ArrayList<QueryParam>();//有key值的键值对
		ArrayList<String> strNoKeyList = new ArrayList<String>();	 //无key值的字符串
		QueryParam objCookie = null;

		for (int index = 0; index < aryParams.length; index++) {
			objCookie = QueryParam.parseParam(aryParams[index]);

			// skip session type of parameter
			if (objCookie == null || objCookie.isSession) {
				// Empty pieces from "&&" are dropped, while a piece such as "a=" lands here
				// because splitting it gives one part.
				if (objCookie == null && !TextUtils.isEmpty(aryParams[index])) {
					strNoKeyList.add(aryParams[index]);
				}
				continue;
			}

			paramList.add(objCookie);
		}
		StringBuffer buffer = new StringBuffer();

		// sort according to name
		Collections.sort(paramList, new ParamComparator());
		int size = paramList.size();
		for (int index = 0; index < size; index++) {
			objCookie = paramList.get(index);
			buffer.append(objCookie.key).append("=").append(objCookie.value);
			if (index != (size - 1)) {
				buffer.append("&");
			}
		}
		//对无key值的字符串按字母升序拼接
		if(!strNoKeyList.isEmpty()){
			Collections.sort(strNoKeyList, new StringComparator());
			// The joining '&' is written only when pairs came before.
			if (size > 0) {
				buffer.append("&");
			}
			int size1 = strNoKeyList.size();
			for (int index = 0; index < size1; index++) {
				buffer.append(strNoKeyList.get(index));
				if (index != (size1 - 1)) {
					buffer.append("&");
				}
			}
		}

		return buffer.toString();
	}
	
	public static String buildUrl(String scheme, String host, int port,
			String path) {
		String url = "";
		// Without a host the result is "", even when a path exists.
		if (TextUtils.isEmpty(host)) {
			return url;
		}

		StringBuffer stringBuffer = new StringBuffer();
		// the scheme part is only written when there is a path
		boolean emptyPath = TextUtils.isEmpty(path);
		if (!emptyPath) {
			if (!TextUtils.isEmpty(scheme)) {
				stringBuffer.append(scheme);
			} else {
				stringBuffer.append("http");
			}

			stringBuffer.append("://");
		}

		stringBuffer.append(host);

		// not default port, append port
		if (port != 0 && !isDefaultPort(scheme, port)) {
			stringBuffer.append(':');
			stringBuffer.append(port);
		}

		// append path last
		if (!TextUtils.isEmpty(path)) {
			stringBuffer.append(path);
		}

		url = stringBuffer.toString();
		return url;
	}
	
	
	public static boolean isDefaultPort(String scheme, int port) {
		// Without a scheme only 80 counts as default, which agrees with the "http" that buildUrl
		// writes in that case.
		if (TextUtils.isEmpty(scheme)) {
			return 80 == port;
		} else {
			return (scheme.equalsIgnoreCase("http") && 80 == port)
					|| (scheme.equalsIgnoreCase("https") && 443 == port)
					|| (scheme.equalsIgnoreCase("ftp") && 21 == port);
		}
	}
	
	
}
