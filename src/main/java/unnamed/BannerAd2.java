package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

/**
 * A home banner as the banner view and the banner splash screen use it. Two sources implement
 * it: BannerAd (a torch ad) and BannerConfig (cloud-configured items). Each implements its own
 * methods; the ones it lacks keep the neutral defaults here, and the view-facing methods below
 * are answered from whichever set the source has.
 */
public interface BannerAd2 {

    // ---- what the banner view and splash screen ask ----

    default boolean isReady() {
        return hasCurrent() || canShowNow();
    }

    /** A banner with a display time can also open as a full-screen splash. */
    default boolean canShowSplash() {
        return isEnabled() && getDelay() > 0;
    }

    /** Picks the item the splash will show. */
    default void prepareSplash() {
        selectCurrent();
    }

    default void onSplashShown() {
        setDisplayed(true);
        recordShow();
    }

    /** Identifies the banner now shown, so a show is reported once per banner. */
    default String getKey() {
        String json = getCurrentJson();
        return json != null ? json : getBid();
    }

    default String getUniqueId() {
        return getKey();
    }

    default String getClickUrl() {
        return getLinkUrl();
    }

    default long getDisplayDuration() {
        return getDelay();
    }

    default void handleClick(Context context, boolean isManual, String url, View view, Point down, Point up) {
        reportClick(context, isManual, url, view, down, up);
        handleBannerClick(context, isManual, url, view, down, up);
    }

    default void reportShow(View view, boolean isManual) {
        reportView(view, isManual);
    }

    default void reportClose(boolean isManual, CloseType closeType) {
        reportEvent(isManual, closeType);
    }

    default boolean isEnabled() {
        return isAvailable();
    }

    // ---- the sources' own methods ----

    default boolean isAvailable() {
        return false;
    }

    default void reset() {
    }

    default boolean isSingleType() {
        return false;
    }

    default String getLinkUrl() {
        return null;
    }

    default String getTargetUrl() {
        return null;
    }

    default boolean canShowNow() {
        return false;
    }

    default long getRefreshInterval() {
        return 0;
    }

    default String getImageUrl() {
        return null;
    }

    default String getBackupImageUrl() {
        return null;
    }

    default void recordShow() {
    }

    default void setManualClosed(boolean isManualClose) {
    }

    default String getAdTitle() {
        return null;
    }

    default String getAdDesc() {
        return null;
    }

    default void applyPendingAd() {
    }

    default String getBid() {
        return null;
    }

    default void reportClick(Context context, boolean isManual, String url, View v, Point down, Point up) {
    }

    default boolean selectCurrent() {
        return false;
    }

    default void preloadImages() {
    }

    default String getSubtitle() {
        return null;
    }

    default boolean hasCurrent() {
        return false;
    }

    default long getDelay() {
        return 0;
    }

    default String getSourceName() {
        return null;
    }

    default void discardCurrent() {
    }

    default void setDisplayed(boolean wasFlagged) {
    }

    default String getExtra() {
        return null;
    }

    default void onResume() {
    }

    default String getCurrentJson() {
        return null;
    }

    default void reportView(View view, boolean hasShown) {
    }

    default void handleBannerClick(Context context, boolean hasShown, String url, View view, Point downXY, Point upXY) {
    }

    default String toJsonString() {
        return null;
    }

    default void reportEvent(boolean hasShown, CloseType close) {
    }
}
