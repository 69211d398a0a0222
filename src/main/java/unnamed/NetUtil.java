package unnamed;

/** Network state checks of the news SDK's video and comment parts. */
public class NetUtil extends NetworkUtils {
}
