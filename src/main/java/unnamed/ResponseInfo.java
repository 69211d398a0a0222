package unnamed;

/**
 * The answer of a URL check: the check's status (code 0 is success), the URL's kind and safety
 * flags, and the ad and count values the page shows with it.
 */
public class ResponseInfo {
    public String url;
    public int code;
    public int resultType;
    public int statusCode;
    public int kind;
    public int mode;
    public int source;
    public int target;
    public int flags;
    public int count;
    public int showMode;
    public int requestCount;
    public String adUrl;
    public String fallbackAdUrl;
}
