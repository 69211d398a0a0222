package unnamed;

import org.json.JSONObject;

/**
 * Holds the push message that was built but not yet opened, and whether a build is under way.
 */
public class PushMessageManager {
    private static final PushMessageManager instance = new PushMessageManager();

    private JSONObject pendingMessage;
    private boolean building;

    public static PushMessageManager getInstance() {
        return instance;
    }

    /** Ends any build in progress; a message waiting to be opened stays. */
    public synchronized void reset() {
        building = false;
    }

    public synchronized void markBuilding() {
        building = true;
    }

    public synchronized boolean isBuilding() {
        return building;
    }

    public synchronized JSONObject getPendingMessage() {
        return pendingMessage;
    }

    public synchronized void setPendingMessage(JSONObject message) {
        pendingMessage = message;
        building = false;
    }

    /** Returns the waiting message and forgets it. */
    public synchronized JSONObject takePendingMessage() {
        JSONObject message = pendingMessage;
        pendingMessage = null;
        return message;
    }
}
