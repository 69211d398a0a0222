package unnamed;

import java.util.StringTokenizer;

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
		StringTokenizer st = new StringTokenizer(data, "|||");
		info.versionCode = Integer.parseInt(st.nextToken());
		info.versionName = st.nextToken();
		info.downloadUrl = st.nextToken();
		info.timestamp = Long.parseLong(st.nextToken());
		info.description = st.nextToken();
		info.errorCode = Integer.parseInt(st.nextToken());
		info.errorMessage = st.nextToken();
		info.mandatory = Boolean.parseBoolean(st.nextToken());
		info.md5 = st.nextToken();
		info.prompt = Boolean.parseBoolean(st.nextToken());
		info.title = st.nextToken();
		return info;
	}
	
}
