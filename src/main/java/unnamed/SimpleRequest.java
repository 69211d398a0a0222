package unnamed;

import java.util.Map;

/**
 * Reports one numbered event to the click log (ReportManager2.reportSimpleEvent); no body.
 */
public class SimpleRequest extends BaseRequest3 {
    private final int event;

    public SimpleRequest(int event) {
        this.event = event;
    }

    @Override
    public String getUrl() {
        return UrlConfig.getClickGifUrl() + "?event=" + event + "&u=" + SdkParams.getDeviceImsi();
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
