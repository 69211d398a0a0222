package unnamed;

/**
 * The kind of connection the device has now.
 */
public enum NetworkInfoType {
    NONE,
    WIFI,
    MOBILE
}
