/*
 * Fetches video info for a URL on a worker thread, then fetches the text at its play link and
 * parses it into the same info object. The listener receives the result on the main thread.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.Map;

final class VideoDataTask extends AsyncTask {
    final String url;
    final VideoDataListener listener;

    VideoDataTask(String url, VideoDataListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadVideoData((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverVideoData((VideoInfo) o);
    }

    /**
     * Any exception from the first fetch yields null. A failure while fetching or parsing the play
     * link still returns the info, left unparsed. The "|" in the play link is escaped as %7C
     * before the request.
     */
    protected VideoInfo loadVideoData(String... params) {
        VideoInfo info = null;
        try {
            info = VideoLoader.fetchVideoInfo(url);
            if (info != null && info.isErrnoOk()) {
                try {
                    String text = WeatherApiClient.getInstance().fetchText(info.playLink.replace("|", "%7C"), (Map) null);
                    info.parseResponse(text);
                } catch (Exception e) {
                    if (DebugConfig.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ignored) {
        }

        return info;
    }

    protected void deliverVideoData(VideoInfo info) {
        listener.onVideoDataFetched(info);
        super.onPostExecute(info);
    }
}
