package unnamed;

/**
 * Download file types known by their extension.
 */
public enum FileType {
    APK(".apk");

    private final String extension;

    FileType(String extension) {
        this.extension = extension;
    }

    /** The extension with its leading dot. */
    public String getExtension() {
        return extension;
    }
}
