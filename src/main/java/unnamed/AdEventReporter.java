package unnamed;

/**
 * The ad report calls as the torch and banner code names them; the click, download and splash
 * reports are AdReporter's.
 */
public class AdEventReporter extends AdReporter {

    /** Posts a pull, show, click or close report to the address the report carries. */
    public static void report(StatsReport report) {
        reportSplash(report);
    }

    public static void reportDownloadState(AdTemplateBase template, AdEventType event) {
        reportDownloadState(template, toAction(event));
    }

    public static void reportDownloadError(AdTemplateBase template, AdEventType event, int downloadError) {
        reportDownloadError(template, toAction(event), downloadError);
    }

    /** The report action of the same name; events that have none report as INVALID. */
    static ActionType toAction(AdEventType event) {
        for (ActionType action : ActionType.values()) {
            if (action.name().equals(event.name())) {
                return action;
            }
        }
        return ActionType.INVALID;
    }
}
