package unnamed;

/**
 * The browser utilities (start-up timing, file names, screen size) under the name of the
 * version that kept them with the database log.
 */
public class DbLog extends ShareUtils {
}
