package unnamed;

/** A stored rights record and the hash of the package name it belongs to. */
public class AuthEntry {
    public int hash;
    public String record;
}
