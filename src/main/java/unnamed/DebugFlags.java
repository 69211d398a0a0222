package unnamed;

/**
 * Debug output of the bookmark sync; off in this build.
 */
public class DebugFlags {
    public static boolean enabled = ScreenUtils.DEBUG;
}
