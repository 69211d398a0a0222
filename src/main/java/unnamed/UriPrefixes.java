package unnamed;

/** Path prefixes of the file provider: insert under getFilePath shares a file, under getBlockingPath blocks one. */
public class UriPrefixes {

    public static String getFilePath() {
        return "/file";
    }

    public static String getBlockingPath() {
        return "/blocking";
    }
}
