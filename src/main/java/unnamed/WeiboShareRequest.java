package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import org.json.JSONObject;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Requests of the share screen to the Weibo open API, made with the saved access token. Each
 * answer goes to its listener on the main thread.
 */
public class WeiboShareRequest {
    private static final String API = "https://api.weibo.com/2/";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface RequestListener {
        void onComplete(String response);

        void onError(Exception e);
    }

    /** Signs in through the Weibo SDK; the listener gets the access token on success. */
    public void login(final Activity activity, final RequestListener listener) {
        new SsoHandler(activity).authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken token) {
                AccessTokenKeeper.writeAccessToken(activity, token);
                listener.onComplete(token.getToken());
            }

            @Override
            public void cancel() {
                listener.onError(new WeiboException("canceled", 0));
            }

            @Override
            public void onFailure(WbConnectErrorMessage message) {
                listener.onError(new WeiboException(String.valueOf(message), 0));
            }
        });
    }

    public void sendText(Context context, String content, RequestListener listener) {
        post(context, "statuses/update.json", form(context).add("status", content).build(), listener);
    }

    /** Posts the text with the link appended. */
    public void sendTextWithUrl(Context context, String url, String content, RequestListener listener) {
        String status = content.contains(url) ? content : content + " " + url;
        post(context, "statuses/update.json", form(context).add("status", status).build(), listener);
    }

    public void sendPicture(Context context, String picPath, String content, RequestListener listener) {
        File file = new File(picPath);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("access_token", token(context))
                .addFormDataPart("status", content)
                .addFormDataPart("pic", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        post(context, "statuses/upload.json", body, listener);
    }

    /** Asks for the short form of a link; the answer holds urls[0].url_short. */
    public void uploadUrl(Context context, String url, RequestListener listener) {
        get(context, "short_url/shorten.json?url_long=" + Uri.encode(url), listener);
    }

    public void fetchUserInfo(Context context, String accessToken, RequestListener listener) {
        Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(context);
        run(new Request.Builder().url(API + "users/show.json?access_token=" + accessToken
                + "&uid=" + token.getUid()).build(), listener);
    }

    public void follow(Context context, String uid, RequestListener listener) {
        post(context, "friendships/create.json", form(context).add("uid", uid).build(), listener);
    }

    /** The answer tells whether the signed-in user follows uid. */
    public void checkFollow(Context context, String uid, RequestListener listener) {
        Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(context);
        get(context, "friendships/show.json?source_id=" + token.getUid() + "&target_id=" + uid, listener);
    }

    private static String token(Context context) {
        return AccessTokenKeeper.readAccessToken(context).getToken();
    }

    private static FormBody.Builder form(Context context) {
        return new FormBody.Builder().add("access_token", token(context));
    }

    private static void post(Context context, String path, RequestBody body, RequestListener listener) {
        run(new Request.Builder().url(API + path).post(body).build(), listener);
    }

    private static void get(Context context, String path, RequestListener listener) {
        run(new Request.Builder().url(API + path + "&access_token=" + token(context)).build(), listener);
    }

    private static void run(final Request request, final RequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                String text = null;
                try {
                    Response response = CLIENT.newCall(request).execute();
                    text = response.body() != null ? response.body().string() : "";
                    if (!response.isSuccessful()) {
                        // The API answers errors as {"error": ..., "error_code": ...}.
                        JSONObject jo = new JSONObject(text);
                        error = new WeiboException(jo.optString("error"), jo.optInt("error_code"));
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Exception failure = error;
                final String result = text;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            listener.onError(failure);
                        } else {
                            listener.onComplete(result);
                        }
                    }
                });
            }
        }).start();
    }
}
