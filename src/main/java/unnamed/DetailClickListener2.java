/*
 * Opens the app detail screen when a suggestion row is tapped. The row's Suggestion fields and the
 * holder's download state and sizes are passed as intent extras, and a click event is then
 * recorded.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.qihoo.expressbrowser.browser.locationbar.AppSuggest.SugAppDetailActivity;

import java.util.HashMap;

class DetailClickListener2 implements View.OnClickListener {
    final SugItemHolder holder;

    DetailClickListener2(SugItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Suggestion data = (Suggestion) v.getTag(R.id.suggestion_holder_key);
        // Only the six listed button states open the screen. Any other btnState does nothing, not
        // even the event.
        switch (holder.btnState) {
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1005:
            case 1006:
                Intent intent = new Intent(AppContext.mainContext, SugAppDetailActivity.class);
                intent.putExtra("extra_title", data.getTitle());
                intent.putExtra("extra_bindid", data.getSourceUrl());
                intent.putExtra("extra_apk_download_url", data.getImageUrl());
                intent.putExtra("extra_packagename", data.getTag());
                intent.putExtra("extra_btn_state", holder.btnState);
                // Sizes are joined as "current/total", for example "512/2048".
                intent.putExtra("extra_current_total_size", holder.currentSize + "/" + holder.totalSize);
                intent.putExtra("extra_is_ad", data.getFullUrl());
                intent.putExtra("extra_track", data.getShortUrl());
                intent.putExtra("extra_url", String.format("http://h5.mse.example/chuisou_detail.html?id=%s", data.getTag()));
                holder.context.startActivity(intent);

                HashMap<String, String> param = new HashMap<String, String>();
                // The event type is the full url field, the same value sent as extra_is_ad.
                param.put("type", data.getFullUrl());
                StatisticsUtil.trackEvent(AppContext.appContext, "SearchSug_AppSug_Click", param);
                break;
        }
    }
}
