/*
 * Stand-in for the news feed servers (channel list, a channel's items page by page, the article
 * pages, image sets, related items, comments, and a video's info and play address), answered from
 * stubs/standin/data/feed.json; see StandInServer.
 * Items of a channel stand in publication order; item k carries showtime BASE + k * 600. The last
 * HELD items of each channel are not out yet when the server starts: each list request of the
 * channel publishes the next one, as news arriving between two visits would. An unknown channel
 * gets an empty page. A city channel (the local channel, c=the city's code) gets the local items of
 * feed.json, each naming the city and its weather from weather.json; a city that weather.json does
 * not know gets an empty page. The short-video server answers the video lists (the feed's 视频 channel, c=video,
 * and the video page's channels, c=video&channel_id=N) the same way, from the videos that
 * video_channels names for the channel; each video item names its video (videoUrl, vid) and carries
 * its length and play count in exData, as the video cards read them. The weather server
 * (g.sdk.feed.example/sdkv2/weather?city=NAME, the local channel's weather header) answers the
 * named city's weather from stubs/standin/data/weather.json, and an error for a city it does not know.
 * The news server's reactions (u.api.feed.example/article/zc?url=PAGE, the like and bury counts the joke and picture
 * cards show, and /article/zc_add?url=PAGE&uid=READER&do=N, a like or bury) count each page's likes and buries as
 * the item's zan_num / cai_num in feed.json plus the reactions its readers sent since the server started (one a reader
 * and page: do 1 likes, 2 buries, 0 takes back either, 3 a like, 4 a bury). The 推荐 channel holds a guess_interest
 * card (feed.json), which opens the interest page; its tags (/sdkv2/detecttags?c=CATEGORY) are feed.json's
 * interest_tags of the category as "category:label", and the tags a reader posts (/sdkv2/postdetecttags?uid=..&tag=a:b|c:d)
 * are kept for that reader. The 图片 channel (c=pic) holds picture items (s "q"), which its cards show as pictures.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

final class FeedService implements StandInServer.Service {

    private static final long BASE = 1700000000L;
    private static final int PAGE = 6;
    private static final int HELD = 4;
    /** A 1x1 grey PNG, the placeholder for every image the items name. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");

    private final Map<String, Integer> published = new HashMap<>();
    /** Each page's reactions by reader (uid): 1 liked, 2 buried, 0 none. */
    private final Map<String, Map<String, Integer>> reactions = new HashMap<>();
    /** The interest tags each reader (uid) posted last. */
    private final Map<String, String> interests = new HashMap<>();
    private JSONObject data;
    private JSONObject cities;
    /** Each city channel's items by the city's code, made once from the data. */
    private final Map<String, JSONArray> localChannels = new HashMap<>();

    @Override
    public String[] hosts() {
        return new String[]{"sdk.feed.example", "m.feed.example", "img.feed.example", "u.api.comments.example", "sdk.k.video.example", "g.sdk.feed.example", "u.api.feed.example"};
    }

    @Override
    public synchronized StandInServer.Reply answer(StandInServer.Request request) throws IOException {
        Map<String, String> q = new HashMap<>(request.query);
        q.putAll(request.form());
        try {
            if (data == null) {
                data = new JSONObject(StandInServer.data("feed.json"));
                cities = new JSONObject(StandInServer.data("weather.json")).getJSONObject("cities");
                for (java.util.Iterator<String> it = cities.keys(); it.hasNext(); ) {
                    String city = it.next();
                    localChannels.put(cities.getJSONObject(city).getString("c"), local(city));
                }
            }
            switch (request.path) {
                case "/sdkv2/tabs":
                    return StandInServer.Reply.json(new JSONObject().put("errno", 0).put("data", data.getJSONArray("channels")).toString());
                case "/sdkv2/list":
                    return list(q);
                case "/sdkv2/weather":
                    return weather(q.getOrDefault("city", ""));
                case "/video/list":
                    if (q.containsKey("channel_id")) {
                        q.put("c", q.get("c") + "_" + q.get("channel_id"));
                    }
                    return list(q);
                case "/relate":
                    return relate(q);
                case "/detail":
                    return detail(q.getOrDefault("url", ""));
                case "/comment/lists":
                    return comments(q);
                case "/comment/dcount":
                    return count(new JSONArray(q.getOrDefault("urls", "[]")));
                case "/article/zc":
                    return StandInServer.Reply.json(new JSONObject().put("errno", 0)
                            .put("data", new JSONArray().put(reactionCounts(q.containsKey("url") ? q.get("url") : q.getOrDefault("url[]", "")))).toString());
                case "/article/zc_add":
                    return react(q);
                case "/sdkv2/detecttags":
                    return tags(q.getOrDefault("c", ""));
                case "/sdkv2/postdetecttags":
                    return postTags(q);
                default:
                    if (request.host.equals("img.feed.example")) {
                        return new StandInServer.Reply(200, "image/png", PNG);
                    }
                    if (request.path.matches("/a/\\w+\\.html")) {
                        return article(request.path.substring(3, request.path.length() - 5));
                    }
                    if (request.path.matches("/video/(detail|play)/\\w+")) {
                        return video(request.path.substring(request.path.lastIndexOf('/') + 1), request.path.startsWith("/video/play/"));
                    }
                    return null;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Refresh (action 0/1): the newest items above newest_showtime; load more (2): those below oldest_showtime. */
    private StandInServer.Reply list(Map<String, String> q) throws JSONException {
        String channel = q.get("c");
        JSONArray items = entries(channel);
        JSONArray res = new JSONArray();
        if (items != null) {
            int out = Math.min(items.length(), published.getOrDefault(channel, items.length() - HELD - 1) + 1);
            published.put(channel, out);
            long newest = Long.parseLong(q.getOrDefault("newest_showtime", "0"));
            long oldest = Long.parseLong(q.getOrDefault("oldest_showtime", "0"));
            boolean more = "2".equals(q.get("action"));
            for (int k = out - 1; k >= 0 && res.length() < PAGE; k--) {
                long showtime = BASE + k * 600L;
                if (more ? oldest == 0 || showtime < oldest : showtime > newest) {
                    res.put(item(channel, k));
                }
            }
        }
        JSONObject body = new JSONObject().put("timestamp", System.currentTimeMillis() / 1000).put("res", res);
        return StandInServer.Reply.json(new JSONObject().put("errno", 0).put("sid", "s-" + channel).put("data", body).toString());
    }

    /** The city's weather today: its sky and the day's low and high temperature. */
    private StandInServer.Reply weather(String city) throws JSONException {
        JSONObject w = cities.optJSONObject(city);
        if (w == null) {
            return StandInServer.Reply.json(new JSONObject().put("errno", 404).put("errmsg", "no weather for " + city).toString());
        }
        JSONObject today = new JSONObject().put("city", city).put("weather", w.getString("weather"))
                .put("temperature", w.getInt("low") + "~" + w.getInt("high") + "℃");
        return StandInServer.Reply.json(new JSONObject().put("errno", 0).put("sid", "w-" + city).put("data", today).toString());
    }

    /** A channel's items in publication order: its own, or for a video channel the videos it names. */
    private JSONArray entries(String channel) throws JSONException {
        JSONArray ids = data.getJSONObject("video_channels").optJSONArray(channel);
        if (ids == null) {
            JSONArray items = data.getJSONObject("items").optJSONArray(channel);
            return items != null ? items : localChannels.get(channel);
        }
        JSONArray entries = new JSONArray();
        for (int k = 0; k < ids.length(); k++) {
            String id = ids.getString(k);
            JSONObject v = data.getJSONObject("videos").getJSONObject(id);
            int seconds = v.getInt("duration");
            String ex = new JSONObject().put("totalTimeStr", String.format("%02d:%02d", seconds / 60, seconds % 60))
                    .put("playCnt", String.valueOf(v.getInt("plays"))).toString();
            entries.put(new JSONObject().put("id", id).put("s", "y").put("t", v.getString("t")).put("f", v.getString("f"))
                    .put("i", "http://img.feed.example/" + id + ".png").put("vid", id).put("videoUrl", "http://m.feed.example/video/detail/" + id)
                    .put("exData", Base64.getEncoder().encodeToString(ex.getBytes(StandardCharsets.UTF_8))));
        }
        return entries;
    }

    /** A city channel's items: the local items filled in with the city's name and weather. */
    private JSONArray local(String city) throws JSONException {
        JSONObject w = cities.getJSONObject(city);
        String c = w.getString("c");
        Object[] args = {city, w.getString("weather"), w.getInt("low"), w.getInt("high")};
        JSONArray items = new JSONArray();
        JSONArray local = data.getJSONArray("local");
        for (int k = 0; k < local.length(); k++) {
            JSONObject src = local.getJSONObject(k);
            items.put(new JSONObject(src.toString()).put("id", src.getString("id") + "_" + c)
                    .put("t", String.format(src.getString("t"), args)).put("f", String.format(src.getString("f"), args)));
        }
        return items;
    }

    private JSONObject item(String channel, int k) throws JSONException {
        JSONObject src = entries(channel).getJSONObject(k);
        String id = src.getString("id");
        JSONObject item = new JSONObject(src.toString()).put("s", src.optString("s", "t")).put("showtime", BASE + k * 600L)
                .put("u", "http://m.feed.example/a/" + id + ".html")
                .put("rawurl", "http://m.feed.example/a/" + id + ".html") // the article's own address: the image page asks /detail for it
                .put("webext", new JSONObject().put("relate_api", "http://m.feed.example/relate?id=" + id));
        JSONArray comments = data.getJSONObject("comments").optJSONArray(id);
        return item.put("cmt_num", String.valueOf(comments == null ? 0 : comments.length()));
    }

    /** Where an id stands: {channel, index}, or null for an unknown id. */
    private Object[] find(String id) throws JSONException {
        java.util.List<String> channels = new java.util.ArrayList<>();
        data.getJSONObject("items").keys().forEachRemaining(channels::add);
        data.getJSONObject("video_channels").keys().forEachRemaining(channels::add);
        channels.addAll(localChannels.keySet());
        for (String channel : channels) {
            JSONArray items = entries(channel);
            for (int k = 0; k < items.length(); k++) {
                if (items.getJSONObject(k).getString("id").equals(id)) {
                    return new Object[]{channel, k};
                }
            }
        }
        return null;
    }

    /**
     * Related items: the five items of the same channel published nearest to it (the interest card is none). For a video (the relateUrl of its info) the
     * videos of the first video channel naming it, nearest first, n a page from page p (from 0), in the video server's form.
     */
    private StandInServer.Reply relate(Map<String, String> q) throws JSONException {
        Object[] at = find(q.get("id"));
        if (at == null) {
            return StandInServer.Reply.json("{\"errno\":404,\"errmsg\":\"no such article\"}");
        }
        String channel = (String) at[0];
        int k = (Integer) at[1];
        JSONArray entries = entries(channel);
        int count = entries.length();
        boolean video = data.getJSONObject("video_channels").has(channel);
        int n = video ? Integer.parseInt(q.getOrDefault("n", "7")) : 5;
        int skip = video ? Integer.parseInt(q.getOrDefault("p", "0")) * n : 0;
        int seen = 0;
        JSONArray res = new JSONArray();
        for (int d = 1; res.length() < n && d < count; d++) {
            for (int j : new int[]{k - d, k + d}) {
                if (j >= 0 && j < count && res.length() < n && !"guess_interest".equals(entries.getJSONObject(j).optString("s")) && seen++ >= skip) {
                    JSONObject e = entries.getJSONObject(j);
                    res.put(!video ? item(channel, j).put("type", 1) // the relate reply's template type (NewsItem3.type): a plain related row
                            : new JSONObject().put("title", e.getString("t")).put("source", e.getString("f")).put("image_url", e.getString("i"))
                                    .put("videoUrl", e.getString("videoUrl")).put("url", "http://m.feed.example/v/" + e.getString("id") + ".html")
                                    .put("exData", e.getString("exData")));
                }
            }
        }
        if (!video) {
            return StandInServer.Reply.json(new JSONObject().put("errno", 0).put("data", res).toString());
        }
        JSONObject values = new JSONObject().put("video", new JSONArray().put(new JSONObject().put("values", res)));
        return StandInServer.Reply.json(new JSONObject().put("errno", 0).put("more", skip + n < count - 1 ? 1 : 0).put("data", values).toString());
    }

    /** An image set's detail (the image page's request): the item's images, each captioned with its place in the set. */
    private StandInServer.Reply detail(String url) throws JSONException {
        Object[] at = find(url.replaceAll(".*/a/(\\w+)\\.html.*", "$1"));
        if (at == null) {
            return StandInServer.Reply.json("{\"errno\":404,\"errmsg\":\"no such article\"}");
        }
        JSONObject src = entries((String) at[0]).getJSONObject((Integer) at[1]);
        JSONArray imgs = new JSONArray();
        String[] images = src.optString("i").isEmpty() ? new String[0] : src.getString("i").split("\\|");
        for (int n = 0; n < images.length; n++) {
            imgs.put(new JSONObject().put("img", images[n]).put("desc", src.getString("t") + " 图" + (n + 1)));
        }
        JSONArray comments = data.getJSONObject("comments").optJSONArray(src.getString("id"));
        JSONObject item = new JSONObject().put("t", src.getString("t")).put("f", src.getString("f")).put("u", url).put("imgs", imgs)
                .put("cmt_num", comments == null ? 0 : comments.length());
        return StandInServer.Reply.json(new JSONObject().put("errno", 0).put("data", item).toString());
    }

    /** The comments of the article named by url, page by page (num a page, pages from 1). */
    private StandInServer.Reply comments(Map<String, String> q) throws JSONException {
        String url = q.getOrDefault("url", "");
        String id = url.replaceAll(".*/a/(\\w+)\\.html.*", "$1");
        JSONArray all = data.getJSONObject("comments").optJSONArray(id);
        String pid = q.getOrDefault("pid", "0");
        if (!"0".equals(pid)) {
            // A reply list (pid = a comment's id): that comment's replies, none for an unknown id.
            JSONArray top = all;
            all = null;
            for (int i = 0; top != null && i < top.length(); i++) {
                if (top.getJSONObject(i).getString("id").equals(pid)) all = top.getJSONObject(i).optJSONArray("replies");
            }
        }
        int num = Integer.parseInt(q.getOrDefault("num", "8"));
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        JSONArray comments = new JSONArray();
        for (int i = (page - 1) * num; all != null && i < all.length() && i < page * num; i++) {
            JSONObject c = all.getJSONObject(i);
            comments.put(new JSONObject().put("id", c.getString("id")).put("message", c.getString("message"))
                    .put("likes", c.getInt("likes")).put("user_info", new JSONObject().put("nick_name", c.getString("user")).toString())
                    .put("ext", new JSONObject().put("sub_num", c.has("replies") ? c.getJSONArray("replies").length() : 0).toString()));
        }
        return StandInServer.Reply.json(new JSONObject().put("errno", 0).put("data", new JSONObject().put("comments", comments)).toString());
    }

    /** The comment count of the page in urls ([{"url":..},{"page_key":..}]), under its page key. */
    private StandInServer.Reply count(JSONArray urls) throws JSONException {
        String url = "";
        String key = "";
        for (int i = 0; i < urls.length(); i++) {
            url = urls.getJSONObject(i).optString("url", url);
            key = urls.getJSONObject(i).optString("page_key", key);
        }
        JSONArray all = data.getJSONObject("comments").optJSONArray(url.replaceAll(".*/a/(\\w+)\\.html.*", "$1"));
        JSONObject counts = new JSONObject().put(key, new JSONObject().put("new_comments", all == null ? 0 : all.length()));
        return StandInServer.Reply.json(new JSONObject().put("errno", 0).put("data", counts).toString());
    }

    /** A page's like and bury counts: its item's own (zan_num, cai_num; none for a page not in the feed) and its readers'. */
    private JSONObject reactionCounts(String url) throws JSONException {
        Object[] at = find(url.replaceAll(".*/a/(\\w+)\\.html.*", "$1"));
        JSONObject src = at == null ? new JSONObject() : entries((String) at[0]).getJSONObject((Integer) at[1]);
        int zan = Integer.parseInt(src.optString("zan_num", "0"));
        int cai = Integer.parseInt(src.optString("cai_num", "0"));
        for (int reaction : reactions.getOrDefault(url, new HashMap<>()).values()) {
            zan += reaction == 1 ? 1 : 0;
            cai += reaction == 2 ? 1 : 0;
        }
        return new JSONObject().put("url", url).put("zan", String.valueOf(zan)).put("cai", String.valueOf(cai));
    }

    /** A reader's like or bury of a page (do 1 likes, 2 buries, 0 takes back either, 3 a like, 4 a bury): answers the page's counts. */
    private StandInServer.Reply react(Map<String, String> q) throws JSONException {
        String url = q.getOrDefault("url", "");
        String action = q.getOrDefault("do", "");
        if (url.isEmpty() || !action.matches("[0-4]")) {
            return StandInServer.Reply.json("{\"errno\":1,\"errmsg\":\"bad url or do\"}");
        }
        Map<String, Integer> readers = reactions.computeIfAbsent(url, k -> new HashMap<>());
        String reader = q.getOrDefault("uid", "");
        int was = readers.getOrDefault(reader, 0);
        int d = Integer.parseInt(action);
        readers.put(reader, d == 1 || d == 2 ? d : d == 0 || d == was + 2 ? 0 : was);
        return StandInServer.Reply.json(new JSONObject().put("errno", 0).put("data", reactionCounts(url)).toString());
    }

    /** The interest tags of a category ("category:label"); none for a category that feed.json's interest_tags does not list. */
    private StandInServer.Reply tags(String category) throws JSONException {
        JSONArray labels = data.getJSONObject("interest_tags").optJSONArray(category);
        JSONArray tags = new JSONArray();
        for (int i = 0; labels != null && i < labels.length(); i++) {
            tags.put(category + ":" + labels.getString(i));
        }
        return StandInServer.Reply.json(new JSONObject().put("errno", 0).put("data", tags).toString());
    }

    /** The interests a reader chose (tag = "a:b|c:d"), kept for the reader; a post without a tag is refused. */
    private StandInServer.Reply postTags(Map<String, String> q) throws JSONException {
        String tag = q.getOrDefault("tag", "");
        if (tag.isEmpty()) {
            return StandInServer.Reply.json("{\"errno\":1,\"errmsg\":\"no tag\"}");
        }
        interests.put(q.getOrDefault("uid", ""), tag);
        return StandInServer.Reply.json(new JSONObject().put("errno", 0).put("data", new JSONArray(tag.split("\\|"))).toString());
    }

    /** A video's info (the video page's first request: title, source, play count, where to ask its play address; in ext its share
     * link and where to ask its related videos) or its play address. */
    private StandInServer.Reply video(String id, boolean play) throws JSONException {
        JSONObject v = data.getJSONObject("videos").optJSONObject(id);
        if (v == null) {
            return StandInServer.Reply.json("{\"errno\":404,\"errmsg\":\"该视频已下线\"}");
        }
        JSONObject d = play ? new JSONObject().put("url", "http://m.feed.example/v/" + id + ".mp4")
                : new JSONObject().put("vid", id).put("title", v.getString("t")).put("src", v.getString("f")).put("duration", v.getInt("duration"))
                        .put("playcnt", v.getInt("plays")).put("rptid", id).put("wapurl", "http://m.feed.example/v/" + id + ".html")
                        .put("playLink", "http://m.feed.example/video/play/" + id);
        JSONObject ext = new JSONObject().put("shareUrl", "http://m.feed.example/v/" + id + ".html?src=share").put("relateUrl", "http://m.feed.example/relate?id=" + id);
        return StandInServer.Reply.json(new JSONObject().put("errno", 0).put("data", d).put("ext", play ? null : ext).toString());
    }

    /** The article page; once shown, its script writes $contentRendered to the console (what the detail page's WebMessageHandler waits for). */
    private StandInServer.Reply article(String id) throws JSONException {
        Object[] at = find(id);
        if (at == null) {
            return new StandInServer.Reply(404, "text/html; charset=utf-8", "<html><body>404</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        JSONObject src = entries((String) at[0]).getJSONObject((Integer) at[1]);
        String html = "<html><head><title>" + src.getString("t") + "</title></head><body><h1>" + src.getString("t")
                + "</h1><p>" + src.getString("f") + "</p><script>console.log('$contentRendered')</script></body></html>";
        return new StandInServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
