package unnamed;

import android.text.TextUtils;

import com.qihoo.expressbrowser.cloudconfig.items.CustomSuggestModel;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

class WwwSuggestCallback extends JsonResponseHandler<List<CustomSuggestModel>> {
    final SuggestionAdapter adapterItems;
    final String query;
    final ResultCallback callback;

    WwwSuggestCallback(SuggestionAdapter adapterItems, String query, ResultCallback callback) {
        this.adapterItems = adapterItems;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String key, List<CustomSuggestModel> response) {
        // Input changed since the request, so this is reported as a failure and the fallback
        // callback decides what happens next.
        if (!query.equals(adapterItems.query)) {
            callback.notifyFailure(query, "canceled!");
            return;
        }

        ArrayList<Suggestion> data = new ArrayList<>();
        for (CustomSuggestModel model : response) {
            // Entries without a title or URL, or whose URL lacks an http or https scheme, are
            // skipped.
            if (TextUtils.isEmpty(model.getTitle()) || TextUtils.isEmpty(model.getUrl())) {
                continue;
            }
            if (!model.getUrl().startsWith("http://") && !model.getUrl().startsWith("https://")) {
                continue;
            }
            String displayText = model.getDisplayUrl();
            if (TextUtils.isEmpty(displayText)) {
                try {
                    displayText = new URL(model.getUrl()).getHost();
                } catch (Exception e) { /* ignore */ }
                if (TextUtils.isEmpty(displayText)) {
                    displayText = model.getUrl();
                }
            }
            Suggestion suggestion = new Suggestion();
            suggestion.setTitle(model.getTitle());
            suggestion.setUrl(model.getUrl());
            suggestion.setDisplayText(displayText);
            suggestion.setType(SuggestionType.WWW_URL);
            data.add(suggestion);
        }
        // An empty list is still sent as success; the fallback callback then treats it as failure.
        callback.notifySuccess(query, data);

        // The show event is recorded even when no entry was kept.
        StatisticsUtil.trackEvent(AppContext.context, "SearchUrlbar_www_OnShow");

    }

    @Override
    public void onFailure(String key, String msg) {
        callback.notifyFailure(query, msg);
    }

}
