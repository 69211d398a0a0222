/*
 * Global tunables read when an OkHttpEngine is built, so later changes do not affect an engine
 * that already exists.
 */
package unnamed;

public class HttpConfig {
   public static int maxConnections = 64;
   public static long connectTimeout = 15000L;
   public static long readTimeout = 15000L;

   public static String getDefaultUserAgent() {
      return "SDKLib/1.0.1";
   }
}
