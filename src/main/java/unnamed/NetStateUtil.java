package unnamed;

/** Network state checks of the news portal. */
public class NetStateUtil extends NetworkUtils {
}
