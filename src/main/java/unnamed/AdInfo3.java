package unnamed;

import org.json.JSONObject;

/**
 * Base class for ad data. The type is fixed at construction.
 */
public abstract class AdInfo3 {
    private final int type;
    protected AdStateController controller;

    public AdInfo3(int type) {
        this.type = type;
    }

    public abstract String getAppName();
    /**
     * The optional getters return null by default, so callers must handle null when a subclass
     * does not override them.
     */
    public String getDownloadUrl() {
        return null;
    }
    public String getPackageName() {
        return null;
    }
    public String getImageUrl() {
        return null;
    }
    public abstract AdStateController getController();
    /** The same controller, under the name the splash download code uses. */
    public AdStateController getEventTracker() {
        return getController();
    }
    public abstract String getShortDesc();
    public abstract String[] getScreenshots();
    public AppInfo2 getModel() {
        return null;
    }
    public abstract int[] getSizes();

    public abstract JSONObject toJson();

    // What the containers show; by default the app's name, short description and screenshots.
    public String getTitle() {
        return getAppName();
    }

    public String getDescription() {
        return getShortDesc();
    }

    /** getDescription under the name the ad containers use. */
    public String getDesc() {
        return getDescription();
    }

    /** The download button's text; null (the container's default text) unless the ad gives one. */
    public String getBtnText() {
        return null;
    }

    public String[] getImageUrls() {
        return getScreenshots();
    }

    public int[] getImageSize() {
        return getSizes();
    }

    public JSONObject toReportJson() {
        return toJson();
    }
}
