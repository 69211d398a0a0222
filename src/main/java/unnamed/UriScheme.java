package unnamed;

/** The schemes of AssetsHelper under the name the frequent-visit code uses. */
public enum UriScheme {
    ASSETS(AssetsHelper.ASSETS);

    private final AssetsHelper scheme;

    UriScheme(AssetsHelper scheme) {
        this.scheme = scheme;
    }

    /** The address of path under this scheme, e.g. "assets://images/a.png". */
    public String resolve(String path) {
        return scheme.wrap(path);
    }
}
