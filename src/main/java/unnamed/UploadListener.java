package unnamed;

import java.util.Map;

/**
 * Listener for upload events
 */
public interface UploadListener {

    /**
     * Called when an upload starts
     */
    public void onStart();

    /**
     * Called when the number of uploaded crashes is reported
     * @param eventType The type of event reported
     * @param extraInfo Any extra parameters that were provided
     * @param count The number of crashes uploaded
     */
    public void onCrashCountReported(String eventType, Map<String, String> extraInfo, int count);
}
