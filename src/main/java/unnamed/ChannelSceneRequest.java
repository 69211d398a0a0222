package unnamed;

import java.net.URLEncoder;
import java.util.Map;

/**
 * News list of one channel in a scene. NewsRequestHelper.requestAdListByType uses it to tag the
 * ad reply of that channel.
 */
public class ChannelSceneRequest extends BaseRequest3 {
	public final String from;
	public final SceneConfig sceneInfo;
	public final int action;
	public final String channel;
	public final int count;

	public ChannelSceneRequest(String from, SceneConfig sceneInfo, int action, String channel, int count) {
		this.from = from;
		this.sceneInfo = sceneInfo;
		this.action = action;
		this.channel = channel;
		this.count = count;
	}

	@Override
	public String getUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(UrlConfig.getListUrl());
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
		if (channel != null) {
			sb.append("&c=" + URLEncoder.encode(channel));
		}
		sb.append("&n=" + count);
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
