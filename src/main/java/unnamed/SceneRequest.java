/*
 * Builds a URL on UrlConfig.getPopConfUrl for a scene and subscene. Set both through the setters
 * before calling getUrl; unset values are sent as 0. Headers and cookies are null.
 */
package unnamed;

import java.util.Map;

public class SceneRequest extends BaseRequest3 {
	private int scene;
	private int subscene;

	public void setScene(int scene) {
		this.scene = scene;
	}

	public void setSubscene(int subscene) {
		this.subscene = subscene;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(UrlConfig.getPopConfUrl());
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
		// s_enid is left out when there is no city provider, whereas DispatchRequest sends it
		// empty.
		CityLocation cityLocation = SdkParams.getCityProvider();
		if (null != cityLocation) {
			sb.append("&s_enid=" + cityLocation.enid);
		}

		// The token is requested fresh on each getUrl call and only in open SDK mode.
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
