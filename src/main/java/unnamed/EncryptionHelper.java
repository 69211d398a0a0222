package unnamed;

/**
 * The "enc" parameter of the news list and feed requests: device data encrypted for the news
 * server. The browser is given no key for it, so there is no value and the requests go without
 * the parameter, as their code allows.
 */
public class EncryptionHelper {

    private EncryptionHelper() {
    }

    /** Null: no encrypted parameter is sent. */
    public static String encrypt() {
        return null;
    }
}
