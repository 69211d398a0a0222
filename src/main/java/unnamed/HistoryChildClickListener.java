/*
 * Handles taps on history rows, using the id the adapter reports relative to childPosition to pick
 * one of three actions: open the record, refresh the delete toolbar, or add the record to
 * favorites. Opening first checks the URL scheme and logs a click event. It then routes by record
 * status and news type to the news SDK page, the template jump or the plain browser.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.qihoo360.newssdk.protocol.model.TemplateBase;

class HistoryChildClickListener implements ExpandableListView.OnChildClickListener {
    final HistoryFragment owner;

    HistoryChildClickListener(HistoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandablelistview, View view, int groupPosition, int childPosition, long id) {
        if (id == childPosition) {
            RecordInfo record = owner.adapter.getRecord(groupPosition, childPosition);
            String url = record.getUrl();
            boolean isInvalidUrl = false;
            String scheme = Uri.parse(url).getScheme();
            if (TextUtils.isEmpty(scheme)) {
                url = "http://" + url;
            } else {
                isInvalidUrl = !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme));
            }
            if (isInvalidUrl) {
                ToastManager.getInstance().show(owner.getActivity(), R.string.string_7f09078a);
                return true;
            }
            // Status 1 records are logged under the news-item event name, and all others under the
            // generic item event.
            StatisticsUtil.trackEvent(AppState.appContext, 1 == record.getStatus() ? "FavoriteHistory_History_NewsItem_Click" : "FavoriteHistory_History_item_OnClick");
            // For news type 2 the thumbnail field holds template JSON. The SDK page opens only
            // when both the template and its scene data parse; an exception while parsing falls
            // back to opening the URL in the browser.
            if (2 == record.getNewsType() && !TextUtils.isEmpty(record.getThumbnailUrl())) {
                try {
                    TemplateBase tem = TemplateBase.createFromJsonString(record.getThumbnailUrl());
                    SceneConfig scene = null;
                    if (tem != null) {
                        scene = tem.getSceneCommData();
                    }
                    if (tem != null && scene != null) {
                        NewsSdkManager.openBrowserPage((Activity) owner.getContext(), record.getThumbnailUrl(), scene);
                    }
                } catch (Exception e) {
                    owner.openInBrowser(record.getUrl());
                }
            } else if (1 == record.getStatus() && 1 == record.getNewsType()) {
                // Status 1 records of news type 1 are saved to news history and then opened
                // through the template jump, with the thumbnail field passed as the template.
                HistoryUtils.saveNewsHistory(record);
                owner.openWithTemplate(record.getUrl(), record.getThumbnailUrl());
            } else {
                owner.openInBrowser(record.getUrl());
            }
        } else if (id == childPosition + 1) {
            // Rebuilds the delete button from the adapter's checked count: 2 checked gives the
            // base label plus "(2)", while zero disables it and restores the plain label. The
            // select-all label shows select-all unless every row is checked.
            owner.deleteButton.setEnabled(owner.adapter.countChecked() > 0);
            if (owner.adapter.countChecked() > 0) {
                owner.deleteButton.setText(owner.getActivity().getResources().getString(R.string.string_7f090296) + "(" + owner.adapter.countChecked() + ")");
            } else {
                owner.deleteButton.setText(R.string.string_7f090296);
            }
            boolean all = !owner.adapter.isAllChecked() ? true : false;
            owner.updateSelectAllText(all);
        } else if (id == childPosition + 2) {
            RecordInfo record = owner.adapter.getRecord(groupPosition, childPosition);

            // Fetches the record's icon and, through FavoriteResultCallback, updates this row's
            // view with the outcome.
            FrequentVisitHelper.fetchIcon(owner.getContext(), record, new FavoriteResultCallback(this, record, view));

        }
        // Every branch reports the click as consumed.
        return true;
    }


}
