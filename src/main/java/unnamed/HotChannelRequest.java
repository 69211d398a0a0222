/*
 * Builds a GET URL for the hot-channel list from a fixed host. It carries an MD5 of the hashed
 * device id, the IMSI, the version code, the device model, the network name and the SDK level.
 */
package unnamed;

import android.os.Build;

import java.net.URLEncoder;
import java.util.Map;

public class HotChannelRequest extends BaseRequest3 {


    @Override
    public String getUrl() {
        StringBuilder sb = new StringBuilder("http://sdk.video.example/hotrizon/channel");
        sb.append("?m=").append(Md5Utils2.md5(SdkParams.getHashedDeviceId()));
        sb.append("&m2=").append(SdkParams.getDeviceImsi());
        sb.append("&vc=").append(BrowserConstants.getVersionCode());
        // The one-argument URLEncoder.encode uses the platform default charset.
        sb.append("&sys=").append(URLEncoder.encode(Build.MODEL));
        sb.append("&net=").append(NetworkUtils3.getNetworkName(SdkParams.getContext()));
        sb.append("&os=").append(String.valueOf(Build.VERSION.SDK_INT));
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
}
