package unnamed;

/**
 * One configurable item, looked up by scene and subscene through findItem.
 */
public interface NewsItem2 extends ConfigSource {

    String getExtraInfo();

    /**
     * When true, a BottomExportView that becomes visible removes itself and clears the template's
     * isShowExporter.
     */
    boolean isExporterHidden();

    String getExtraConfig();

    int getType();

    void updateState(int first, int second);

    boolean handleAction(String action, int first, int second, int third, SceneConfig conf);

    int getStyle();

    boolean handleDetailAction(String action, int first, int second, int third, SceneConfig conf);

    boolean isEnabled();

    boolean isVisible();

    int getMode();

    String getName();

    String getTitle();

    String getDescription();

    String getIconUrl();

    String getLinkUrl();

    long getStartTime();

    long getEndTime();

    String getPackageName();

    String getAppName();

    String getDownloadUrl();

    String getVersionName();

    String getSource();

    int getWidth();

    int getHeight();

    String getTextColor();

    String getBackgroundColor();

    int getPosition();

    int getCount();

    String getChannel();

    String getTag();

    String getKey();
}
