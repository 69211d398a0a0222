package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.qihoo360.newssdk.ui.common.NewsWebView;

/**
 * A page held in a tab that can host a NewsWebView; it reports its tab index, scroll offset and
 * load state.
 */
public interface NewsPageView {

    int getTabIndex();

    void setTabIndex(int index);

    int getPageScrollOffset();

    void attachWebView(Activity activity, NewsWebView webView);

    void setDetached(boolean detached);

    boolean isReady();

    boolean isVisible();

    boolean isDestroyed();

    boolean isAttached();

    boolean isPaused();

    Bundle getArguments();

    String getTitle();

    String getUrl();

    boolean isFirstShow();

    boolean isLoading();

    boolean isError();

    int getStatusCode();

    void setScrollOffset(int distance);

    void setRefreshing(boolean refreshing);
}
