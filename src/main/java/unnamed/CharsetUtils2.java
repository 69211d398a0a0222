/*
 * Re-decodes text between four fixed charsets and picks which of them can represent a string.
 * convertCharset dispatches on the target name to one of four converters. Each converter encodes
 * the content with the given source charset and decodes those bytes as the target charset.
 * detectCharset runs the round-trip check over the charsets in array order.
 */
package unnamed;

public class CharsetUtils2 {

	/**
	 * Order matters: detectCharset returns the first of these that passes the round trip, or null
	 * if none does.
	 */
	private static String[] charsets = new String[] { "UTF-8", "GBK", "GB2312", "ISO-8859-1" };

	/**
	 * 把文字转为不同格式的编码
	 */
	public static String convertCharset(String content, String charsetName){
		// The target name is matched case-insensitively; any name outside the four yields null.
		if(charsetName.equalsIgnoreCase("GB2312")){
			return convertToGb2312(content, charsetName);
		} else if(charsetName.equalsIgnoreCase("ISO-8859-1")){
			return convertToIso88591(content, charsetName);
		} else if(charsetName.equalsIgnoreCase("UTF-8")){
			return convertToUtf8(content, charsetName);
		} else if(charsetName.equalsIgnoreCase("GBK")){
			return convertToGbk(content, charsetName);
		} else {
			return null;
		}
	}

	/**
	 * 转换文字到gb2312的编码
	 */
	public static String convertToGb2312(String content, String fromCharest) {
		String converted = null;
		// On an unknown source charset or any other exception, the stack trace is printed and null
		// is returned; the other three converters behave the same.
		try {
			byte[] bytes = content.getBytes(fromCharest);
			converted = new String(bytes, "GB2312");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return converted;
	}

	/**
	 * 转换文字到iso88591的编码
	 */
	public static String convertToIso88591(String content, String fromCharest) {
		String converted = null;
		try {
			byte[] bytes = content.getBytes(fromCharest);
			converted = new String(bytes, "ISO-8859-1");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return converted;
	}

	/**
	 * 转换文字到utf8的编码
	 */
	public static String convertToUtf8(String content, String fromCharest) {
		String converted = null;
		try {
			byte[] bytes = content.getBytes(fromCharest);
			converted = new String(bytes, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return converted;
	}

	/**
	 * 转换文字到GBK的编码
	 */
	public static String convertToGbk(String content, String fromCharest) {
		String converted = null;
		try {
			byte[] bytes = content.getBytes(fromCharest);
			converted = new String(bytes, "GBK");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return converted;
	}

	private static String checkCharset(String content, String charset) {
		try {
			// Encodes and decodes with the same charset and accepts it only if the text comes back
			// unchanged; any exception counts as a rejection.
			String f = new String(content.getBytes(charset), charset);
			if (content.equals(f))
				return charset;
		} catch (Exception e) {
		}
		return null;
	}

	public static String detectCharset(String content) {
		String detectCharset = null;
		for (String charset : charsets) {
			detectCharset = checkCharset(content, charset);
			if (detectCharset != null)
				return detectCharset;
		}
		return detectCharset;
	}
}
