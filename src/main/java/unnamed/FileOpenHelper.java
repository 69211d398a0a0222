package unnamed;

/**
 * MimeIntentLauncher, which opens a file in another app chosen by its MIME type, under the name
 * the download list uses.
 */
public class FileOpenHelper extends MimeIntentLauncher {
}
