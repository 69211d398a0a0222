package unnamed;

/** The reporting calls under the names some screens use; all go to StatisticsUtil. */
public class StatisticsReporter extends StatisticsUtil {

    public static void reportEvent(String event) {
        trackEvent(event);
    }

    public static void onEvent(String event) {
        trackEvent(event);
    }
}
