/*
 * Stand-in for the search servers: the suggestion server (mbsug, read by MbSuggestRequest and
 * SuggestionAdapter.parseWwwSuggestions), the vertical search types (search_type.json, read by
 * SearchTypeManager) and the hot words over https (lite-browser-search-sug: the URL bar's words read by
 * UrlBarAdCallback as topQuerys, the search page's "guess you like" words read by HotWordLoader as
 * data[0].list), answered from stubs/standin/data (search_sug.json, search_type.json, search_hot.json);
 * see StandInServer.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class SearchService implements StandInServer.Service {

    @Override
    public String[] hosts() {
        return new String[]{"mbsug.ssl.so.com", "api.search.example", "sug.search.example", "hotwords.example"};
    }

    @Override
    public StandInServer.Reply answer(StandInServer.Request request) throws IOException {
        if (request.host.equals("api.search.example") && request.path.equals("/mhtml/browser/search_type.json")) {
            return StandInServer.Reply.json(StandInServer.data("search_type.json"));
        }
        if (request.host.equals("mbsug.ssl.so.com") && request.path.equals("/sug")) {
            return StandInServer.Reply.json(suggest(request).toString());
        }
        if (request.path.equals("/lite-browser-search-sug/")) {
            return StandInServer.Reply.json(hotWords(request).toString());
        }
        return null;
    }

    /**
     * The hot words of the request_type, at most limit (10 if not given): the top words, or with
     * type=ulike the words liked by those who searched sq (the word the URL bar shows), in both forms.
     */
    private static JsonObject hotWords(StandInServer.Request request) throws IOException {
        JsonObject reply = new JsonObject();
        JsonElement kind = JsonParser.parseString(StandInServer.data("search_hot.json")).getAsJsonObject()
                .get(String.valueOf(request.param("request_type")));
        if (kind == null) {
            reply.addProperty("errno", 2);
            reply.addProperty("errmsg", "unknown request_type");
            return reply;
        }
        JsonArray words = kind.getAsJsonObject().getAsJsonArray("hot");
        if ("ulike".equals(request.param("type"))) {
            JsonObject liked = kind.getAsJsonObject().getAsJsonObject("ulike");
            String sq = request.param("sq") == null ? "" : request.param("sq");
            words = liked.getAsJsonArray(liked.has(sq) ? sq : "");
        }
        int limit = 10;
        try {
            limit = Integer.parseInt(request.param("limit"));
        } catch (NumberFormatException ignored) {
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(limit, words.size()); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("title", words.get(i).getAsString());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        JsonArray dataList = new JsonArray();
        dataList.add(data);
        reply.addProperty("errno", 0);
        reply.addProperty("version", kind.getAsJsonObject().get("version").getAsString());
        reply.add("topQuerys", list);
        reply.add("data", dataList);
        return reply;
    }

    /** The words of the request's channel that start with the typed word, then those that hold it, at most count. */
    private static JsonObject suggest(StandInServer.Request request) throws IOException {
        JsonObject reply = new JsonObject();
        String word = request.param("word") == null ? "" : request.param("word").trim();
        if (word.isEmpty()) {
            reply.addProperty("errno", 1);
            reply.addProperty("errmsg", "word is empty");
            return reply;
        }
        int count = 10;
        try {
            count = Integer.parseInt(request.param("count"));
        } catch (NumberFormatException ignored) {
        }
        JsonElement words = JsonParser.parseString(StandInServer.data("search_sug.json")).getAsJsonObject()
                .get(String.valueOf(request.param("channel")));
        String key = word.toLowerCase(Locale.ROOT);
        List<JsonObject> starting = new ArrayList<>();
        List<JsonObject> holding = new ArrayList<>();
        for (JsonElement element : words == null ? new JsonArray() : words.getAsJsonArray()) {
            JsonObject entry = element.getAsJsonObject();
            String text = entry.get("word").getAsString().toLowerCase(Locale.ROOT);
            if (text.startsWith(key)) {
                starting.add(entry);
            } else if (text.contains(key)) {
                holding.add(entry);
            }
        }
        starting.addAll(holding);
        JsonArray sug = new JsonArray();
        for (JsonObject entry : starting.subList(0, Math.min(count, starting.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("word", entry.get("word").getAsString());
            item.addProperty("display_word", entry.get("word").getAsString());
            item.addProperty("type", entry.has("url") ? "link" : "word");
            if (entry.has("url")) {
                item.addProperty("url", entry.get("url").getAsString());
            }
            sug.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("version", request.param("version") == null ? "v1" : request.param("version"));
        data.addProperty("query", word);
        data.add("sug", sug);
        reply.addProperty("errno", 0);
        reply.add("data", data);
        return reply;
    }
}
