package unnamed;

/**
 * FileOpener2, the router of files to the in-app viewers, under the name the intent handler and
 * the download code use.
 */
public class FileOpenManager extends FileOpener2 {
    private static final FileOpenManager INSTANCE = new FileOpenManager();

    public static FileOpenManager getInstance() {
        return INSTANCE;
    }
}
