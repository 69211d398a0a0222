/*
 * Maps a host name to another one; OkHttpEngine.lookup consults it when one is set.
 */
package unnamed;

public interface HostRewriter {
   String rewriteHost(String host);
}
