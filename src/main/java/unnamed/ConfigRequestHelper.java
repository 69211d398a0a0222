/*
 * Builds the config request URL from SdkParams and fetches it synchronously. start runs that fetch
 * through ConfigFetchTask on a new thread so the caller does not block on the network.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;

public class ConfigRequestHelper {

    /**
     * Each call starts its own thread.
     */
    public static void start(Context context, Handler handler) {
        new Thread(new ConfigFetchTask(context, handler)).start();
    }

    /**
     * Returns the body only for a successful response; a failed status or any exception yields
     * null.
     */
    static String fetchResponse() {
        String body = null;
        try {
            HttpResponse2 httpResponse = HttpUtil.fetchSync(buildRequestUrl());
            if (httpResponse.isSuccess()) {
                body = httpResponse.getBodyString();
            }
        } catch (Exception e) {
            Log.e("ConfigRequestHelper", "" + e);
        } finally {
            try {
                ((InputStream) null).close();
            } catch (Throwable e) {
            }
            try {
                ((InputStream) null).close();
            } catch (Throwable e) {
            }
        }
        return body;
    }

    /**
     * The base URL is followed by fixed device and SDK parameters. Values are appended as they
     * are, with no encoding step here.
     */
    private static String buildRequestUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(UrlConfig.getConfigUrl());
        builder.append("?u=" + SdkParams.getDeviceImsi());
        builder.append("&uid2=" + SdkParams.getDeviceMac());
        builder.append("&eid=" + SdkParams.getExternalId());
        builder.append("&sign=" + SdkParams.getAppKey());
        builder.append("&version=" + SdkParams.getUuidOrDefault());
        builder.append("&news_sdk_version=" + SdkParams.getNewsSdkVersion());
        builder.append("&device=0");
        builder.append("&sdkv=" + 3);
        builder.append("&tabsv=12");
        builder.append("&market=" + SdkParams.getMarket());
        // access_token, engaddr and demo are added only when their mode flag is set, and sqid only
        // for a non-empty city code.
        if (SdkParams.getOpenSdkMode()) {
            builder.append("&access_token=" + NewsRequestHelper.requestToken());
        }
        if (SdkParams.isTestEnv()) {
            builder.append("&engaddr=test1");
        }
        if (SdkParams.isDemoMode()) {
            builder.append("&demo=1");
        }
        String sqid = SdkParams.getCityCode();
        if (!TextUtils.isEmpty(sqid)) {
            builder.append("&sqid=" + sqid);
        }
        return builder.toString();
    }
}
