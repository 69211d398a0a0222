/*
 * Callers get request objects here. Each static method passes its arguments straight to one
 * concrete request constructor and allocates a new object every time. Most return the base type.
 * createPageRequest, createDispatchRequest, createChannelPageRequest, createTagRequest,
 * createTitleRequest, createTimeRequest and createTokenRequest return their concrete types.
 * Dispatch, scene and subscene requests are built empty and then configured through setters, whose
 * values getUrl reads later.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RequestFactory {
	public static PageRequest createPageRequest(String from, SceneConfig sceneInfo, int action,
            String channel, String token, String cookie, String htm, int page) {
			return new PageRequest(from, sceneInfo, action, channel, token, cookie, htm, page);
	}
	
	/**
	 * from becomes VideoListRequest's net field and is sent as "net=". An empty sign is resolved
	 * to a fallback inside that constructor.
	 */
	public static BaseRequest3 createVideoListRequest(String from, String sign, SceneConfig sceneInfo, 
			int action, String type, int itemCount, long newestShowtime, long oldestShowtime) {
			return new VideoListRequest(from, sign, sceneInfo, action, type, itemCount, newestShowtime, oldestShowtime);

	}

	/**
	 * from becomes the request id. A non-empty token makes VideoDetailRequest.getUrl return the
	 * token itself as the URL.
	 */
	public static BaseRequest3 createVideoDetailRequest(String from, SceneConfig sceneInfo, int action,
            String channel, String url, String token, int itemCount) {
			return new VideoDetailRequest(from, sceneInfo, action, channel, url, token, itemCount);
	}

    public static BaseRequest3 createLocalRequest(String from, SceneConfig sceneInfo, int action,
            String localTags, int itemsPerPage) {
		return new LocalRequest(from, sceneInfo, action, localTags, itemsPerPage);
	}

	/**
	 * The url is used unchanged, and only this kind of request carries the common headers.
	 */
	public static BaseRequest3 createDirectRequest(String from, SceneConfig sceneInfo, int action,
			String channel, String url, int count) {
		return new DirectUrlRequest(from, sceneInfo, action, channel, url, count);
	}

	public static BaseRequest3 createChannelSceneRequest(String from, SceneConfig sceneInfo, int action,
			String channel, int count) {
		return new ChannelSceneRequest(from, sceneInfo, action, channel, count);
	}

	public static BaseRequest3 createFeedRequest() {
		return new MainFeedRequest();
	}

	public static BaseRequest3 createJsonFeedRequest() {
		return new JsonFeedRequest();
	}

	public static BaseRequest3 createCityFeedRequest() {
		return new CityFeedRequest();
	}

	/**
	 * All four setters run before the request is returned, so it is ready for getUrl starting at
	 * host index 0.
	 */
	public static DispatchRequest createDispatchRequest(int scene, int subscene, String sdkv2list, int status) {
		DispatchRequest req = new DispatchRequest();
		req.setScene(scene);
		req.setSubscene(subscene);
		req.setLastSdkv2List(sdkv2list);
		req.setLastStatus(status);
		return req;
	}

	/**
	 * Uses the same setter pattern as createSubsceneRequest. SceneRequest and SubsceneRequest
	 * build the same query on different base URLs.
	 */
	public static BaseRequest3 createSceneRequest(int scene, int subscene) {
		SceneRequest req = new SceneRequest();
		req.setScene(scene);
		req.setSubscene(subscene);
		return req;
	}

	public static BaseRequest3 createSubsceneRequest(int scene, int subscene) {
		SubsceneRequest req = new SubsceneRequest();
		req.setScene(scene);
		req.setSubscene(subscene);
		return req;
	}

	public static BaseRequest3 createRecommendRequest(SceneConfig sceneInfo, int action, String channel,
			ArrayList<TopIndexTemplate> templateList) {
		return new SceneTemplateRequest(sceneInfo, action, channel, templateList);
	}

	public static BaseRequest3 createMultiRequest(SceneConfig sceneInfo, int action, String channel, String[] items) {
		return new ConfigReportRequest(sceneInfo, action, channel, items);
	}

	public static ChannelPageRequest createChannelPageRequest(String channel) {
		return new ChannelPageRequest(channel);
	}

	public static TagRequest createTagRequest(String tag) {
		return new TagRequest(tag);
	}
	
	public static TitleRequest createTitleRequest(String title) {
		return new TitleRequest(title);
	}

	public static BaseRequest3 createListRequest(List<String> list) {
		return new UrlListRequest(list);
	}

	public static BaseRequest3 createSceneNameRequest(String cityName, SceneConfig sceneInfo) {
		return new CityRequest(cityName, sceneInfo);
	}

	public static BaseRequest3 createTopicRequest(String from, String sign, String channel, int itemCount) {
		return new ContentActionRequest(from, sign, channel, itemCount);
	}

	public static BaseRequest3 createReferRequest(String url) {
		return new RawUrlRequest(url);
	}

	public static ReportTimeRequest createTimeRequest(SceneConfig sceneInfo, long startTime, long duration) {
		return new ReportTimeRequest(sceneInfo, startTime, duration);
	}

	public static BaseRequest3 createEmptyRequest() {
		return new LoginCookieRequest();
	}

	/**
	 * ts is sent as the "ts" query value, and cookie becomes the "Cookie" entry from getCookies.
	 */
	public static TokenRequest createTokenRequest(String token, String cookie, String ts) {
		return new TokenRequest(token, cookie, ts);
	}

	public static BaseRequest3 createChannelRequest(String channel) {
		return new ChannelRequest(channel);
	}

	/**
	 * The second argument, named sqid here, becomes CommentRequest's token and is sent as
	 * "token=". CommentRequest reads its own sqid from SdkParams.getCityCode.
	 */
	public static BaseRequest3 createCommentRequest(String id, String sqid) {
		return new CommentRequest(id, sqid);
	}
}
