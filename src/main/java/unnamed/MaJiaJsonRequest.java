/*
 * Takes the same config-name input as ConfigUrlRequest, but getEventUrl returns a JSON request
 * body instead of a URL. It returns null when no names are given.
 */
package unnamed;

public class MaJiaJsonRequest extends StatsEvent {
    private String[] configs;

    public MaJiaJsonRequest(String... configs) {
        this.configs = configs;
    }

    @Override
    public String getEventUrl() {
        if (this.configs == null || this.configs.length == 0) {
            AdLog.printDebug("RequestMaJia", "getURI error, must have configs!");
            return null;
        }
        // Yields an empty string if RequestJsonBuilder fails while assembling the outer object.
        return RequestJsonBuilder.buildRequestJson(AppContext2.getContext(), this.configs);
    }
}
