/*
 * A native ad's content, callbacks for its exposure and click, and the SDK object behind it, which
 * getRawData returns.
 */
package unnamed;

import android.view.View;

import java.util.List;

public interface NativeAdData {
    int getAppStatus();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageUrls();

    Object getRawData();

    String getTitle();

    boolean isApp();

    void onClicked(View view);

    void onExposed(View view);
}
