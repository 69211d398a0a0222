/*
 * Base for HTTP engines that holds an optional host rewriter and a user agent, which falls back to
 * the configured default when left empty.
 */
package unnamed;

public abstract class AbstractHttpClient implements HttpEngine {
   public HostRewriter hostRewriter = null;
   private String userAgent = "";

   public String getUserAgent() {
      return this.userAgent.equals("") ? HttpConfig.getDefaultUserAgent() : this.userAgent;
   }
}
