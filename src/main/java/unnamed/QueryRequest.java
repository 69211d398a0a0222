package unnamed;

import android.util.Pair;

import java.util.List;

/**
 * What a URL safety query asks: the URL (extraInfo holds it without its _qbci_ pair, see
 * NetworkUtils2.stripQbciParam), the request's parameter pairs and the page's referer text.
 */
public class QueryRequest {
    public String url;
    public String extraInfo;
    public List<Pair<String, String>> headerPairs;
    public List<Pair<String, String>> urlPairs;
    public String content;
}
