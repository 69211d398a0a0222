package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Asks the cloud query service (DnsResolver, over the program's HTTP client) whether a URL is
 * safe. On a worker thread it tells the callback onStart, onResult and onComplete; PostExecuteTask
 * then delivers onSuccess (code 0) or onFailure on the main thread. A verdict is also written to
 * the result uri (NetShieldResultProvider) when one is given.
 */
public class QueryTask {
    private static final String TAG = "QueryTask";
    private static final Pattern PAIR = Pattern.compile("<([^=<>]+)=([^<>]*)>");

    final DownloadStatusListener callback;
    private final Context context;
    private final String url;
    private final String referer;
    private final String userAgent;
    private final String cookie;
    private final Uri resultUri;

    public QueryTask(Context context, String url, String referer, String userAgent, String cookie,
            Uri resultUri, String scene, DownloadStatusListener callback) {
        this.context = context;
        this.url = url;
        this.referer = referer;
        this.userAgent = userAgent;
        this.cookie = cookie;
        this.resultUri = resultUri;
        this.callback = callback;
    }

    /** Starts the query on a worker thread. */
    public void query(final QueryRequest request) {
        ThreadPoolManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ResponseInfo result = runQuery(request);
                if (callback != null) {
                    callback.onResult(url, result);
                    callback.onComplete(url, result);
                }
                ThreadPoolManager.getInstance().runOnMainThread(new PostExecuteTask(QueryTask.this, result));
            }
        });
    }

    private ResponseInfo runQuery(QueryRequest request) {
        if (callback != null) {
            callback.onStart(url);
        }
        ResponseInfo info = new ResponseInfo();
        info.url = url;
        info.code = -1;
        info.statusCode = -1;
        info.resultType = SafeUtils.getResultType(url);
        try {
            request.url = url;
            String queryUrl = NetworkUtils2.stripQbciParam(request) ? request.extraInfo : url;
            StringBuilder body = new StringBuilder();
            appendPair(body, "url", queryUrl);
            appendPair(body, "refer", request.content != null ? request.content : referer);
            appendPair(body, "ua", userAgent);
            appendPair(body, "cookie", cookie);
            appendPairs(body, request.headerPairs);
            appendPairs(body, request.urlPairs);
            DnsResult result = new DnsResolver().send(body.toString().getBytes("UTF-8"), null, null);
            DnsQueryInfo answer = result != null ? result.answer : null;
            if (answer == null) {
                return info;
            }
            if (answer.data == null) {
                info.code = answer.status != 0 ? answer.status : -1;
                return info;
            }
            String text = new String(answer.data, "UTF-8");
            Matcher m = PAIR.matcher(text);
            while (m.find()) {
                setField(info, m.group(1), m.group(2));
            }
            info.code = 0;
            saveResult(info, text);
        } catch (Exception e) {
            AppLogger.verboseFormatted(TAG, "query failed " + e, new Object[0]);
        }
        return info;
    }

    private static void appendPairs(StringBuilder body, List<Pair<String, String>> pairs) {
        if (pairs != null) {
            for (Pair<String, String> p : pairs) {
                appendPair(body, p.first, p.second);
            }
        }
    }

    private static void appendPair(StringBuilder body, String key, String value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            body.append('<').append(key).append('=').append(value).append('>');
        }
    }

    /** The answer's pairs in the same <key=value> form as the request. */
    private static void setField(ResponseInfo info, String key, String value) {
        if ("adUrl".equals(key)) {
            info.adUrl = value;
            return;
        }
        if ("fallbackAdUrl".equals(key)) {
            info.fallbackAdUrl = value;
            return;
        }
        int v;
        try {
            v = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return;
        }
        switch (key) {
            case "status": info.statusCode = v; break;
            case "kind": info.kind = v; break;
            case "mode": info.mode = v; break;
            case "source": info.source = v; break;
            case "target": info.target = v; break;
            case "flags": info.flags = v; break;
            case "count": info.count = v; break;
            case "showMode": info.showMode = v; break;
            case "requestCount": info.requestCount = v; break;
            default: break;
        }
    }

    private void saveResult(ResponseInfo info, String text) {
        if (context == null || resultUri == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("level", info.statusCode);
        values.put("result", text);
        try {
            context.getContentResolver().insert(resultUri, values);
        } catch (Exception e) {
            AppLogger.verboseFormatted(TAG, "save failed " + e, new Object[0]);
        }
    }
}
