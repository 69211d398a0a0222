/*
 * Handles two page commands that arrive as prefixed strings. One follows or unfollows an id by
 * posting an AttentionEvent and updating CommentApi's followed-id list. The other answers a
 * support query by loading a JavaScript callback into the tab, with a JSON object holding the
 * device id and a timestamped token. The tab and context are held weakly, so either may be gone
 * when a command arrives. handle returns false on every path.
 */
package unnamed;

import android.content.Context;

import com.qihoo360.newssdk.event.AttentionEvent;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AttentionHandler implements JsCommandHandler {
    private final WeakReference<BrowserTab> tabRef;
    private final WeakReference<Context> contextRef;

    public AttentionHandler(BrowserTab tab, Context context) {
        this.tabRef = new WeakReference<>(tab);
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public boolean handle(int type, String arg, int progress, String title) {
        // The outer catch takes any Throwable, including a NumberFormatException from parseInt or
        // a NullPointerException from a cleared tab reference, so no command failure escapes
        // handle.
        try {
            if (arg.startsWith("$callAttention:")) {//关注或者取关
                // The JSON follows the prefix with no separator:
                // "$callAttention:{\"id\":\"a1\",\"state\":\"1\"}" yields {"id":"a1","state":"1"}.
                String input = arg.substring("$callAttention:".length());
                try {
                    JSONObject jsonObject = new JSONObject(input);
                    String id = jsonObject.optString("id");
                    // A missing "state" throws JSONException and is caught just below. A missing
                    // "id" becomes an empty string, because optString is used.
                    String state = jsonObject.getString("state");
                    setAttention(id, Integer.parseInt(state));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (arg.startsWith("$isSupportAttention:")) {//查询是否支持
                String callback = extractCallback(arg);
                tabRef.get().loadUrl("javascript:" + callback + "(" + buildAttentionJson() + ")");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    public void setAttention(String id, int state) {
        // Any state other than 1 (0, 2, -1) takes the unfollow branch.
        if (state == 1) {//关注
            AttentionEvent.sendEvent(null, id, 1);
            CommentApi.addFollowedId(id);
            // The guide dialog needs the global activity's decor view, so it is skipped when no
            // activity is registered.
            if (AppContext.activity != null) {
                GuideDialogHelper.showGuide(contextRef.get(), AppContext.activity.getWindow().getDecorView());
            }
        } else {//取消关注
            AttentionEvent.sendEvent(null, id, 0);
            CommentApi.removeFollowedId(id);
        }
    }

    /**
     * Returns the trimmed text between "callback:" and the last "}":
     * "$isSupportAttention:{callback: cb}" gives "cb". It returns "" when "callback:" is missing
     * or sits at index 0, or when no "}" follows it.
     */
    public String extractCallback(String url) {
        String result = "";
        int index = url.indexOf("callback:");
        int endindex = url.lastIndexOf("}");
        if (index > 0 && endindex > index) {
            String callback = url.substring(index + "callback:".length(), endindex);
            result = callback.trim();
        }
        return result;
    }


    private String buildAttentionJson() {
        String wid = DeviceIdentifiers.getDeviceId(contextRef.get());
        // Converts milliseconds to whole seconds. The same seconds string is both hashed and sent
        // in clear as the token prefix.
        long unixTime = System.currentTimeMillis() / 1000;
        String stime = String.valueOf(unixTime);
        // The token hashes the device id, a fixed salt and the seconds string together. The result
        // is then prefixed as "seconds|md5" so the seconds can be read back out of it.
        String token = Md5Utils2.md5(wid
                + "YOUR_TOKEN_SALT" + String
                .valueOf(stime));
        token = stime + "|" + token;
        String result = "";
        JSONObject mJson = new JSONObject();
        try {
            mJson.put("support", "1");
            mJson.put("wid", wid);
            mJson.put("token", token);
            // If building the JSON fails, result stays "" and the page callback is invoked with no
            // argument, as "cb()".
            result = mJson.toString();
        } catch (Exception e) {

        }
        return result;
    }
}
