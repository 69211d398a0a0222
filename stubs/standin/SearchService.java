/*
 * Stand-in for the search servers: the suggestion server (mbsug, read by MbSuggestRequest and
 * SuggestionAdapter.parseWwwSuggestions), the default search type's suggestion server (ads.example
 * m=adbyso, posted by SuggestRequest and read as SuggestionsNewModel: search words and apps, from
 * search_adbyso.json), the vertical search types (search_type.json, read by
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
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class SearchService implements StandInServer.Service {

    /** The DES key with which SuggestRequest encrypts its form field k (DesUtils.encryptDes). */
    private static final String SUGGEST_KEY = "YOUR_KEY";

    @Override
    public String[] hosts() {
        return new String[]{"mbsug.ssl.so.com", "api.search.example", "sug.search.example", "hotwords.example", "ads.example"};
    }

    @Override
    public StandInServer.Reply answer(StandInServer.Request request) throws IOException {
        if (request.host.equals("api.search.example") && request.path.equals("/mhtml/browser/search_type.json")) {
            return StandInServer.Reply.json(StandInServer.data("search_type.json"));
        }
        if (request.host.equals("mbsug.ssl.so.com") && request.path.equals("/sug")) {
            return StandInServer.Reply.json(suggest(request).toString());
        }
        if (request.host.equals("ads.example") && request.path.equals("/l") && "adbyso".equals(request.param("m"))) {
            return StandInServer.Reply.json(adbysoSuggest(request).toString());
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

    /**
     * The default search type's suggestions for the searchword of the request's encrypted field k:
     * the first app whose name holds the word (sug_type "app"), then the words that start with it and
     * those that hold it (sug_type "sug"), at most 10; errno "1" when k can't be read.
     */
    private static JsonObject adbysoSuggest(StandInServer.Request request) throws IOException {
        JsonObject reply = new JsonObject();
        String word;
        try {
            Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
            des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(SUGGEST_KEY.getBytes(StandardCharsets.UTF_8))));
            byte[] info = des.doFinal(Base64.getMimeDecoder().decode(String.valueOf(request.form().get("k"))));
            word = JsonParser.parseString(new String(info, StandardCharsets.UTF_8)).getAsJsonObject().get("searchword").getAsString().trim();
        } catch (GeneralSecurityException | RuntimeException e) {
            reply.addProperty("errno", "1");
            reply.addProperty("errmsg", "k is not readable");
            return reply;
        }
        JsonObject data = JsonParser.parseString(StandInServer.data("search_adbyso.json")).getAsJsonObject();
        String key = word.toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("apps")) {
            JsonObject app = element.getAsJsonObject();
            if (!key.isEmpty() && app.get("name").getAsString().toLowerCase(Locale.ROOT).contains(key)) {
                JsonObject item = app.deepCopy();
                item.addProperty("sug_type", "app");
                list.add(item);
                break;
            }
        }
        List<String> starting = new ArrayList<>();
        List<String> holding = new ArrayList<>();
        for (JsonElement element : key.isEmpty() ? new JsonArray() : data.getAsJsonArray("words")) {
            String text = element.getAsString();
            if (text.toLowerCase(Locale.ROOT).startsWith(key)) {
                starting.add(text);
            } else if (text.toLowerCase(Locale.ROOT).contains(key)) {
                holding.add(text);
            }
        }
        starting.addAll(holding);
        for (String text : starting.subList(0, Math.min(10, starting.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("name", text);
            item.addProperty("sug_type", "sug");
            list.add(item);
        }
        JsonObject ret = new JsonObject();
        ret.addProperty("query", word);
        ret.add("list", list);
        reply.addProperty("errno", "0");
        reply.add("ret", ret);
        return reply;
    }
}
