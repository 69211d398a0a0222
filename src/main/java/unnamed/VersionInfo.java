/*
 * Holds one update check result and converts it to and from a single string whose fields are
 * joined by "|||".
 */
package unnamed;

public class VersionInfo {

	public int versionCode;

	public String versionName;

	public String downloadUrl;
	
	// 服务器时间戳
	public long timestamp;

	public String description;

	public int errorCode;

	public String errorMessage;

	public boolean mandatory = false;

	public String title;

	public String md5;

	/**
	 * Defaults to true, and only an explicit prompt of 0 from the server clears it.
	 */
	public boolean prompt = true;

	@Override
	public String toString() {
		
		// Field order must match parse()
		
		StringBuffer sb = new StringBuffer();
		sb.append(versionCode);
		sb.append("|||").append(versionName);
		sb.append("|||").append(downloadUrl);
		sb.append("|||").append(timestamp);
		sb.append("|||").append(description);
		sb.append("|||").append(errorCode);
		sb.append("|||").append(errorMessage);
		sb.append("|||").append(mandatory);
		sb.append("|||").append(md5);
		sb.append("|||").append(prompt);
		sb.append("|||").append(title);
		return sb.toString();
	}
	
	public final static VersionInfo parse(String data) {
		VersionInfo info = new VersionInfo();
		// Limit -1 keeps trailing empty fields, so an empty title still yields 11 parts. A
		// non-numeric number field throws, and any boolean text other than "true" parses as false.
		String[] st = data.split("\\|\\|\\|", -1);
		info.versionCode = Integer.parseInt(st[0]);
		info.versionName = st[1];
		info.downloadUrl = st[2];
		info.timestamp = Long.parseLong(st[3]);
		info.description = st[4];
		info.errorCode = Integer.parseInt(st[5]);
		info.errorMessage = st[6];
		info.mandatory = Boolean.parseBoolean(st[7]);
		info.md5 = st[8];
		info.prompt = Boolean.parseBoolean(st[9]);
		info.title = st[10];
		return info;
	}
	
}
