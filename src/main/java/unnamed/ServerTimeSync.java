/*
 * Keeps the offset between server and local clock, in seconds, in app preferences, and uses it to
 * build an XOR-masked timestamp for requests and to unmask responses. fetchServerTime asks a
 * server URL for its time and stores the offset, with at most ten attempts for the singleton's
 * lifetime. Long.MAX_VALUE stands for no known offset. Both masking routines cut the text into
 * 8-character blocks and XOR each block with a key made from the zero-padded block number and 8
 * characters of an MD5 over product, version name and a fixed string.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerTimeSync {

    private static final String tag = ServerTimeSync.class.getName();

    private String serverTimeUrl;
    private int retryCount = 0;

    private static ServerTimeSync instance;

    private ServerTimeSync() {
    }

    public static synchronized ServerTimeSync getInstance() {
        if (instance == null) {
            instance = new ServerTimeSync();
        }
        return instance;
    }

    /**
     * Returns server seconds minus local seconds as saved by saveServerTimeOffset, or
     * Long.MAX_VALUE when settings are unavailable or nothing was saved.
     */
    public long getServerTimeOffset() {
        return AppSettings.getInstance() != null ? AppSettings.getInstance()
                .getPrefs().getLong("update_server_time_offset", Long.MAX_VALUE)
                : Long.MAX_VALUE;
    }

    private String getServerTimeString() {
        // Adds the offset to local epoch seconds. For example, local 1000 s with offset 5 gives
        // "1005".
        return getServerTimeOffset() == Long.MAX_VALUE ? null : String.valueOf(System.currentTimeMillis() / 1000 + getServerTimeOffset());
    }

    public String getEncryptedTimestamp() {
        String token = getServerTimeString();
        if (token == null) {
            return null;
        }
        int len = token.length();
        // Block count rounded up: a 10-character timestamp gives 2 blocks, of 8 and 2 characters.
        int t = len % 8 == 0 ? len / 8 : len / 8 + 1;
        StringBuilder sb = new StringBuilder();
        // The key is the first 8 characters of the digest. decryptResponse takes characters 24 to
        // 32 instead, so the two directions use different keys.
        String encryptToken = StringUtils.md5(ShareUtils.joinStrings(new String[] {
                ScreenUtils.getProduct(), ScreenUtils.getVersionName(), "SALT_PLACEHOLDER" })).substring(0, 8);
        // Each 8-char block is XORed with the zero-padded block number, itself XORed with the key
        for (int i = 0; i < t; i++) {
            // The last block is cut short at len rather than padded, so the output is as long as
            // the input.
            String tt = token.substring(i * 8, (i + 1) * 8 >= len ? len : (i + 1) * 8);
            String paddedIndex = zeroPad(i + 1);
            String blockKey = xorStrings(paddedIndex, encryptToken);
            tt = xorStrings(tt, blockKey);
            sb.append(tt);
        }
        return sb.toString();
    }

    public String decryptResponse(String responseString) {
        String token = responseString;
        int len = token.length();
        int t = len % 8 == 0 ? len / 8 : len / 8 + 1;
        StringBuilder sb = new StringBuilder();
        String encryptToken = StringUtils.md5(ShareUtils.joinStrings(new String[] {
                ScreenUtils.getProduct(), ScreenUtils.getVersionName(), "SALT_PLACEHOLDER" })).substring(24, 32);
        for (int i = 0; i < t; i++) {
            String tt = token.substring(i * 8, (i + 1) * 8 >= len ? len : (i + 1) * 8);
            String paddedIndex = zeroPad(i + 1);
            String blockKey = xorStrings(paddedIndex, encryptToken);
            tt = xorStrings(tt, blockKey);
            sb.append(tt);
        }
        return sb.toString();
    }

    // Left-pads the decimal form of i with zeros to 8 characters
    private String zeroPad(int i) {
        // Counts the decimal digits of i. For example, 12 has 2 digits and gives "00000012". A
        // value with 8 or more digits gets no padding.
        int digits = 1;
        for (int j = i / 10; j > 0; j /= 10) {
            digits++;
        }

        StringBuilder result = new StringBuilder();
        for (int j = 0; j < 8 - digits; j++) {
            result.append("0");
        }
        result.append(String.valueOf(i));
        return result.toString();
    }

    /**
     * XORs character by character over the length of one, so two must be at least as long. This
     * holds here because block keys are 8 characters and blocks are at most 8.
     */
    private String xorStrings(String one, String two) {
		
        int[] xor = new int[one.length()];
        String ret = "";
        int len = one.length();
		
        for (int i = 0; i < len; i++) {
            xor[i] = ((int) one.charAt(i)) ^ (int) two.charAt(i);
        }
		
        for (int i = 0; i < len; i++) {
            ret += (char) xor[i];
        }
		
        return ret;
    }

	
    /**
     * Returns the stored offset after the attempt, not the server time. A non-200 reply or bad
     * JSON leaves any earlier offset in place.
     */
    public long fetchServerTime() {
        final long noSavedServerTime = Long.MAX_VALUE;
        // Post-increment: calls 1 to 10 ask the server, and every later call skips it.
        if (this.retryCount++ < 10) {
            AppLogger.verboseFormatted(tag,
                    "No time stamp saved, trying to get from server");
            if (this.serverTimeUrl == null) {
                this.serverTimeUrl = AppContext.context.getString(R.string.server_time_url);
            }
            HttpResponse resp = CacheRequestHelper.getSync(new RequestBuilder()
                    .url(this.serverTimeUrl).get().build());
            try {
                if (resp.code() == 200) {
                    byte[] rawData = resp.body().bytes();
                    String responseString = new String(rawData);
                    JSONObject jo = new JSONObject(responseString);
                    saveServerTimeOffset(jo.getLong("t"));
                    AppLogger.verboseFormatted(tag,
                            "Timestamp got from server " + jo.getLong("t"));
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return AppSettings.getInstance() != null ? AppSettings
                    .getInstance().getPrefs()
                    .getLong("update_server_time_offset", Long.MAX_VALUE)
                    : noSavedServerTime;
        } else {
            AppLogger.error(tag,
                    "Tried too many times to update server timestamp, quit.");
            return noSavedServerTime;
        }
    }

    /**
     * Stores serverTime minus local epoch seconds. For example, server 1000 with local 990 saves
     * 10. commit writes synchronously.
     */
    public void saveServerTimeOffset(long serverTime) {
        if (AppSettings.getInstance() != null) {
            AppSettings
                    .getInstance()
                    .getPrefs()
                    .edit()
                    .putLong("update_server_time_offset",
                            serverTime - System.currentTimeMillis() / 1000)
                    .commit();
        }
    }

}
