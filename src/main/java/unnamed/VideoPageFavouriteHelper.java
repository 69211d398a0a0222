/*
 * Records a visited news or video page in history, building a RecordInfo from the given url and
 * title unless the params carry other values. It saves only when tracing is enabled in
 * AppSettings.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo360.newssdk.protocol.model.impl.TemplateNews;

public class VideoPageFavouriteHelper implements EventListener2 {
    @Override
    public void addHistory(String url, String title, String ringId, Bundle params) {
        int historyType = 1;
        String thumbnail = "";
        String key;
        // ringId must be non-null; the video detail page is stored with type 2 and any other page
        // with type 1.
        if(ringId.equals("video_detail_page")) {
            historyType = 2;
        }

        if(params != null) {
            // Later sources overwrite earlier ones, in the order template, then web info, then
            // initial url. For example, a template with url A plus extra_key_initial_url B saves B
            // with the template's title.
            if(params.containsKey("extra_key_initial_template")) {
                // The raw template string is kept and later stored as the thumbnail url.
                thumbnail = params.getString("extra_key_initial_template");
                if(!TextUtils.isEmpty(thumbnail)) {
                    TemplateNews news = TemplateNews.createFromJsonString(thumbnail);
                    if(news != null) {
                        url = news.u;
                        title = news.t;
                    }
                }
            }

            if(params.containsKey("key_web_info")) {
                key = params.getString("key_web_info");
                if(!TextUtils.isEmpty(key)) {
                    WebInfoData info = WebInfoData.fromJson(key);
                    url = info.url;
                    title = info.title;
                }
            }

            if(params.containsKey("extra_key_initial_url")) {
                url = params.getString("extra_key_initial_url");
            }
        }

        RecordInfo info = new RecordInfoBuilder()
                .withStatus(1)
                .withUrl(url)
                .withTitle(title)
                .withNewsType(historyType)
                .withThumbnailUrl(thumbnail)
                .build();
        if(AppSettings.getInstance().isTracingEnabled()) {
            // An entry without a url is not saved.
            if(TextUtils.isEmpty(info.getUrl())) {
                return;
            }

            params = new Bundle();
            params.putString("extra_key_view_page_type", ringId);
            HistoryUtils.saveNewsHistory(info);
        }

    }
}
