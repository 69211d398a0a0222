package unnamed;

/**
 * One configurable item, looked up by scene and subscene through findItem.
 */
public interface NewsItem2 extends ConfigSource {

    void updateState(int state, int stateTime);

    int getType();

    int getCommentCount();

    boolean isVideo();

    boolean isLiked();

    int getIndex();

    boolean handleAction(String listTag, int category, int action, int itemIndex, SceneConfig scene);

    boolean handleDetailAction(String listTag, int category, int action, int itemIndex, SceneConfig sceneConfig);

    String getCoverUrl();

    String getAuthor();

    String getOrigin();

    String getPublishTime();

    String getLink();

    long getTimestamp();

    long getDuration();

    String getImageUrl();

    String getCategory();

    String getTag();

    String getSummary();

    String getContentId();

    int getWidth();

    int getHeight();

    String getExtra();

    String getUrl();

    int getViewCount();

    int getPosition();

    String getHeadline();

    String getDescription();

    String getKeyword();

    String getSourceName();

    boolean isRemovable();

    String getSubtitle();

    /**
     * When true, a BottomExportView that becomes visible removes itself: the exported app is
     * already installed.
     */
    default boolean isExporterHidden() {
        return isRemovable();
    }

    /* The names the news containers and jump helpers read the export config by. */
    /** 1 makes the whole container one click target (clickAreaType). */
    default int getTouchMode() {
        return getIndex();
    }

    /** Silent-download exports show no exporter of their own. */
    default boolean isEmbedded() {
        return isLiked();
    }

    default boolean shouldJumpExportApp(String channel, int tt, int type, int position, SceneConfig sceneConfig) {
        return handleDetailAction(channel, tt, type, position, sceneConfig);
    }

    default String getPackageName() {
        return getPublishTime();
    }

    /** The news detail page class of the partner app. */
    default String getClassName() {
        return getContentId();
    }

    /** The partner app's name. */
    default String getTitle() {
        return getCoverUrl();
    }
}
