/*
 * Click handler for the push dialog's right button; it broadcasts the show-news OK action with the
 * news id stored under KEY_NEWS_ID.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class OkClickListener3 implements View.OnClickListener {
    final long newsId;

    OkClickListener3(long newsId) {
        this.newsId = newsId;
    }

    @Override
    public void onClick(View v) {
        Intent broadcastIntent = new Intent("ACTION_QIHOO_NEWSDK_SHOW_NEWS_IN_VIEW_OK");
        Bundle extras = new Bundle();
        extras.putLong("KEY_NEWS_ID", newsId);
        broadcastIntent.putExtras(extras);
        Context context = SdkParams.getContext();
        if (context != null) {
            // Only receivers with the SDK permission get the broadcast, and nothing is sent when
            // there is no SDK context.
            context.sendBroadcast(broadcastIntent, SdkParams.getPackageName() + SdkParams.broadcastPermissionSuffix);
        }

    }
}
