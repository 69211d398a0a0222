package unnamed;

/** The update manager's name for UrlParamBuilder: appends the client parameters to a URL. */
public class UrlBuilder {

    public static String build(String baseUrl, boolean addChannel, boolean addVersion) {
        return UrlParamBuilder.appendClientParams(baseUrl, addChannel, addVersion);
    }
}
