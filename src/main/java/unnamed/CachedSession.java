package unnamed;

/**
 * expiresAt starts at 0, so a session counts as expired until a response sets it.
 */
public class CachedSession {
   public byte[] sessionKey;
   public byte[] sessionId;
   public long expiresAt;

    final V6Protocol owner;
   public CachedSession(V6Protocol v6Protocol) {
        owner=v6Protocol;
        expiresAt = 0;
   }
}
