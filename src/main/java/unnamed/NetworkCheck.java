package unnamed;

/** Network state checks of the ad containers. */
public class NetworkCheck extends NetworkUtils {
}
