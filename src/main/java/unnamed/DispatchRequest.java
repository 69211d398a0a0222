/*
 * Builds a dispatch URL against one of three fixed hosts and keeps the current host in hostIndex,
 * so a caller can retry on the next host. Scene, subscene, last list and last status are set
 * through the setters before getUrl reads them; RequestFactory.createDispatchRequest does this.
 */
package unnamed;

import java.util.Map;

public class DispatchRequest extends BaseRequest3 {
	/**
	 * Hosts are used in array order starting from index 0: direct HTTPS, then a proxied form, then
	 * plain HTTP.
	 */
	private static final String[] DISPATCH_HOSTS = {
			"https://sdk.newsfeed.example/sdkv2/dispatch",
			"https://ssl.newsfeed.example/proxy/http://sdk.newsfeed.example/sdkv2/dispatch",
			"http://sdk.newsfeed.example/sdkv2/dispatch"
	};
		
	private int hostIndex = 0;
	private int scene;
	private int subscene;
	private String lastSdkv2List;
	private int lastStatus;

	public DispatchRequest() {
	}

	public void setScene(int scene) {
		this.scene = scene;
	}

	public void setSubscene(int subscene) {
		this.subscene = subscene;
	}

	public void setLastSdkv2List(String lastSdkv2List) {
		this.lastSdkv2List = lastSdkv2List;
	}

	public void setLastStatus(int lastStatus) {
		this.lastStatus = lastStatus;
	}

	/**
	 * Returns true at index 0 or 1 and false at index 2. A loop that calls hasNextHost and then
	 * nextHost therefore visits each of the three hosts once.
	 */
	public boolean hasNextHost() {
		return hostIndex < DISPATCH_HOSTS.length - 1;
	}

	/**
	 * The modulo wraps index 2 back to 0 if this is called past the last host.
	 */
	public void nextHost() {
		hostIndex ++;
		hostIndex %= DISPATCH_HOSTS.length;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(DISPATCH_HOSTS[hostIndex]);
		sb.append("?u=" + SdkParams.getDeviceImsi());
		sb.append("&sign=" + SdkParams.getAppKey());
		sb.append("&sdkv=3");
        sb.append("&version=" + SdkParams.getUuidOrDefault());
		sb.append("&f=json");
		sb.append("&market=" + SdkParams.getMarket());	
		sb.append("&news_sdk_version=" + SdkParams.getNewsSdkVersion());
		sb.append("&device=0");
		
		sb.append("&scene=" + scene);
		sb.append("&subscene=" +  subscene);
		// An unset list is appended as the literal "null".
		sb.append("&last_sdkv2_list=" + lastSdkv2List);
		sb.append("&last_status=" + lastStatus);
		CityLocation cityLocation = SdkParams.getCityProvider();
		// s_enid is always present here and is empty when there is no city provider, unlike
		// SceneRequest, which omits it.
		sb.append("&s_enid=" + ((null!=cityLocation)?cityLocation.enid:""));
		if (SdkParams.getOpenSdkMode()) {
			sb.append("&access_token=" + NewsRequestHelper.requestToken());
		}

		return sb.toString();
	}

	@Override
	public Map<String, String> getHeaders() {
		return null;
	}

	@Override
	public Map<String, String> getCookies() {
		return null;
	}	
}
