package unnamed;

/** The user agent a download sends when its request named none. */
public class UserAgentConfig {
    public static String defaultUserAgent = System.getProperty("http.agent");
}
