/*
 * Lookup table from an ActionType ordinal to a case number: 1 to 5 for the five video actions, and
 * 0 for every other ordinal. Each assignment has its own try, so a missing enum constant
 * (NoSuchFieldError) leaves only its own slot at 0 and the rest are still filled.
 */
package unnamed;

public class VideoEventSwitchMap {
    public static final int[] ACTION_TYPE_CASES = new int[ActionType.values().length];

    static {
        try {
            ACTION_TYPE_CASES[ActionType.VIDEO_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ACTION_TYPE_CASES[ActionType.VIDEO_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ACTION_TYPE_CASES[ActionType.VIDEO_CONTINUE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ACTION_TYPE_CASES[ActionType.VIDEO_EXIT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ACTION_TYPE_CASES[ActionType.VIDEO_COMPLETE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
