package unnamed;

import java.net.URLEncoder;
import java.util.Map;

/**
 * Local news list for the given local tags. NewsRequestHelper.requestAdList uses it only to tag
 * an ad reply, so it is not sent there.
 */
public class LocalRequest extends BaseRequest3 {
	public final String from;
	public final SceneConfig sceneInfo;
	public final int action;
	public final String localTags;
	public final int itemsPerPage;

	public LocalRequest(String from, SceneConfig sceneInfo, int action, String localTags, int itemsPerPage) {
		this.from = from;
		this.sceneInfo = sceneInfo;
		this.action = action;
		this.localTags = localTags;
		this.itemsPerPage = itemsPerPage;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(UrlConfig.getLocalUrl());
		sb.append("?u=" + SdkParams.getDeviceImsi());
		sb.append("&uid2=" + SdkParams.getDeviceMac());
		sb.append("&eid=" + SdkParams.getExternalId());
		sb.append("&sign=" + SdkParams.getAppKey());
		sb.append("&version=" + SdkParams.getUuidOrDefault());
		sb.append("&news_sdk_version=" + SdkParams.getNewsSdkVersion());
		sb.append("&market=" + SdkParams.getMarket());
		sb.append("&net=" + from);
		sb.append("&sdkv=3");
		sb.append("&device=0");
		if (localTags != null) {
			sb.append("&tags=" + URLEncoder.encode(localTags));
		}
		sb.append("&n=" + itemsPerPage);
		sb.append("&action=" + action);
		if (sceneInfo != null) {
			sb.append("&scene=" + sceneInfo.scene);
			sb.append("&sub_scene=" + sceneInfo.subscene);
			sb.append("&refer_scene=" + sceneInfo.referScene);
			sb.append("&refer_subscene=" + sceneInfo.referSubscene);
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
