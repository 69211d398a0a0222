package unnamed;

/** The kinds of entry ViewCache keeps; each kind's keys start with its own prefix. */
public enum AdModeType {
    ExportMode("export_"),
    VideoAdMode("videoad_");

    private final String key;

    AdModeType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /** A cached entry is served only while it is present. */
    public boolean isValid(ConfigSource source) {
        return source != null;
    }
}
