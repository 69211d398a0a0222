/*
 * Builds a related-news request URL from the page's url and title plus screen and sign parameters.
 * It sends the URL through HttpClient with a NewsResponseCallback that parses the reply.
 */
package unnamed;

import android.content.Context;

import java.net.URLEncoder;

public class NewsRequester {
    public static void requestRelatedNews(NewsListCallback listener, Context context, String title, String url) {
        StringBuilder requestBuilder = new StringBuilder();
        requestBuilder.append("http://related-news.example/relate?f=json&a_id=0&b_id=0&rel_pos=0&refer=list&ser=0&callback=json&page=0&style=1");
        // The url and title are form-encoded so that their characters cannot break the query
        // string.
        requestBuilder.append("&url=").append(URLEncoder.encode(url));
        requestBuilder.append("&wid=").append(ScreenUtils.getWid());
        requestBuilder.append("&sign=").append("YOUR_SIGN");
        requestBuilder.append("&title=").append(URLEncoder.encode(title));
        HttpClient.getInstance().request(requestBuilder.toString(), new NewsResponseCallback(listener, context), false);
    }
}
