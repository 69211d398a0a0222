/*
 * Builds an ad request URL: time, random rt and device wid parameters are appended first, then the
 * fixed base is put in front of them.
 */
package unnamed;

public class AdRequestUrlBuilder {
    private static String BASE_URL = "http://ads.example/l?m=adbyso&v=1";

    public static String buildRequestUrl(String dcid, String keywords) {
        StringBuilder urlBuilder = new StringBuilder();
        // rt is (Math.random() × 9 + 1) × 1000 truncated to int, so it runs from 1000 up to 9999;
        // a random value of 0.5 gives 5500.
        urlBuilder
                .append("&ts=")
                .append(System.currentTimeMillis())
                .append("&rt=")
                .append((int) ((Math.random() * 9 + 1) * 1000))
                .append("&wid=")
                .append(DeviceInfo.getWid());
        urlBuilder.insert(0, BASE_URL);
        return urlBuilder.toString();
    }
}
