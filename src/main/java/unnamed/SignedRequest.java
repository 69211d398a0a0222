/*
 * Builds the access-token URL. A timestamp, a 16-character random string, the app id, key and
 * package name are joined with the app secret and passed to RootChecker.sign to give chc. Device,
 * OS, screen, carrier and locale details are then appended. The secret enters the URL only through
 * chc, and each call draws a new ts and rn.
 */
package unnamed;

import android.os.Build;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Random;

public class SignedRequest extends BaseRequest3 {

    @Override
    public String getUrl() {
        // ts is seconds since the epoch; for example, 1234567 ms gives 1234.
        long ts = System.currentTimeMillis() / 1000L;
        String rn = SignedRequest.randomString(16);
        String ap = SdkParams.getAppId();
        String sign = SdkParams.getAppKey();
        String pn = SdkParams.getPackageName();
        // The join order is ts, rn, ap, sign, pn, then the secret; changing that order or any of
        // the values changes chc.
        String chc = RootChecker.sign((ts + rn + ap + sign + pn + SdkParams.getAppSecret()));

        StringBuilder sb = new StringBuilder();
        sb.append(UrlConfig.getAccessTokenUrl());
        sb.append("?ts=" + ts);
        sb.append("&rn=" + rn);
        sb.append("&ap=" + ap);
        sb.append("&sign=" + sign);
        sb.append("&pn=" + pn);
        sb.append("&chc=" + chc);
        sb.append("&dd=" + SdkParams.getHashedDeviceId());
        sb.append("&ud=" + SdkParams.getAndroidId());
        sb.append("&os=" + "android");
        sb.append("&ov=" + Build.VERSION.RELEASE);
        // The model, carrier name and locale are URL-encoded here; the other values are appended as they are.
        sb.append("&dm=" + URLEncoder.encode(Build.MODEL));
        sb.append("&u=" + SdkParams.getDeviceImsi());
        sb.append("&uid2=" + SdkParams.getDeviceMac());
        sb.append("&eid=" + SdkParams.getExternalId());
        sb.append("&version=" + SdkParams.getUuidOrDefault());
        sb.append("&market=" + SdkParams.getMarket());
        sb.append("&sdkv=" + "3");
        sb.append("&news_sdk_version=" + SdkParams.getNewsSdkVersion());
        sb.append("&oa=" + Build.VERSION.SDK_INT);
        // sr is width x height in pixels, for example 1080x1920.
        sb.append("&sr=" + DensityUtil.getScreenWidth(SdkParams.getContext()) + "x" + DensityUtil.getScreenHeight(SdkParams.getContext()));
        // String.valueOf turns a null carrier or locale into the text "null" before encoding.
        sb.append("&ma=" + URLEncoder.encode(String.valueOf(SdkParams.getCarrierName())));
        sb.append("&ln=" + URLEncoder.encode(String.valueOf(SdkParams.getLocale())));
        sb.append("&cn=" + SdkParams.getSdkId());

        return sb.toString();
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Map<String, String> getCookies() {
        return null;
    }

    /**
     * Draws each character evenly from 62 letters and digits using a new Random; a length of 0
     * returns an empty string.
     */
    public static String randomString(int length) {
        String alphabet = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            stringBuffer.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return stringBuffer.toString();
    }
}
