/*
 * Loads video details. fetchVideoInfo sets the uid query parameter to the device value, fetches
 * the url with WeatherApiClient and parses the reply with VideoInfo.fromJson, returning null for
 * an empty path or on any failure. loadVideo cancels the previous VideoDataTask before starting a
 * new one. notifyVideoOut reaches a listener held only weakly.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class VideoLoader {

	public static VideoInfo fetchVideoInfo(String path) {
		VideoInfo info = null;

		if (!TextUtils.isEmpty(path)) {
			try {
				String uid = SdkParams.getDeviceImsi();
				path = RequestUtil.replaceQueryParam(path, "uid", uid);
				final WeatherApiClient client = WeatherApiClient.getInstance();
				String rspStr = client.fetchText(path, null);
				info = VideoInfo.fromJson(new JSONObject(rspStr));
			} catch (Exception e) {
			}
		}
		return info;
	}

	/**
	 * One static slot shared by all callers; a new loadVideo call replaces it.
	 */
	private static AsyncTask<String, Integer, VideoInfo> loadTask;

	public static void loadVideo(String url,
								 final VideoDataListener dataListener) {
		// cancelTasks skips the slot when it is null or the task has finished.
		UiUtils.cancelTasks(true, loadTask);
		loadTask = new VideoDataTask(url, dataListener);
		loadTask.execute("");
	}

	/**
	 * The weak reference keeps this static field from holding the listener in memory; once it is
	 * collected, notifyVideoOut does nothing.
	 */
	private static WeakReference<VideoOutListener> listenerRef;

	public static void setListener(VideoOutListener listener) {
		listenerRef = new WeakReference<VideoOutListener>(listener);
	}

	public static void notifyVideoOut(TemplateNews news, VideoInfo videoInfo) {
		if (listenerRef != null) {
			VideoOutListener listener = listenerRef.get();
			if (listener != null) {
				listener.onVideoOut(news, videoInfo);
			}
		}
	}
}
