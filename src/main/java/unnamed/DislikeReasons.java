package unnamed;

/**
 * The close reasons offered for an ad, as CloseReasonUtils gives them, for the ad templates.
 */
public class DislikeReasons extends CloseReasonUtils {

    public static String[] getDislikeReasons(AdTemplateBase template) {
        if (template == null) {
            return new String[]{};
        }
        // Clickable (download) ads get the app reasons.
        if (template.canClick()) {
            return GlobalContext.get().getResources().getStringArray(ArrayRes.app_dislike_reasons);
        }
        return GlobalContext.get().getResources().getStringArray(ArrayRes.dislike_reasons);
    }
}
