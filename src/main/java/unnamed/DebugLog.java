/*
 * Logs its arguments as one warning line through SdkLogger, only when SdkParams reports debug
 * mode; each argument is followed by a space, and nulls appear as "null".
 */
package unnamed;

public class DebugLog {

    public static void print(String tag, Object... args) {
        if (SdkParams.isDebug()) {
            SdkLogger.warn(tag, joinArgs(args));
        }
    }

    private static String joinArgs(Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object o : args) {
            if (o == null) {
                sb.append("null ");
            } else {
                sb.append(o.toString()).append(" ");
            }

        }
        return sb.toString();
    }

}
