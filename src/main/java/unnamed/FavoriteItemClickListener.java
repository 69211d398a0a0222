/*
 * Routes row clicks in a FavoritesFragment2 list according to whether the adapter is in edit mode.
 * In edit mode, a click refreshes the move and delete controls, opens the folder editor, or
 * toggles the row's check; the two channel folders cannot be checked. Outside edit mode, an item
 * row opens its content according to its news type, and a folder row opens NewsFavoriteActivity
 * for a channel chosen by title. Each of these outside-edit-mode paths logs a statistics event
 * first.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ToggleButton;

import com.qihoo.expressbrowser.activity.FavoritesFolderActivity;
import com.qihoo.expressbrowser.activity.NewsFavoriteActivity;
import com.qihoo360.newssdk.protocol.model.TemplateBase;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    final FavoritesFragment2 owner;

    FavoriteItemClickListener(FavoritesFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(this.owner.adapter.isEditMode()) {
            RecordInfo record = this.owner.adapter.getFeedItem(position);
            // the item id tells a click on the select toggle (position + 2) and on the edit button (position + 1) apart
            if(id == position + 2) {
                // Recomputes the controls from the adapter. The select-all label gets the negation
                // of isAllChecked, and move and delete are enabled only while hasSelectedItems is
                // true.
                this.owner.setSelectAllText(!this.owner.adapter.isAllChecked());
                this.owner.moveText.setEnabled(this.owner.adapter.hasSelectedItems());
                this.owner.deleteText.setEnabled(this.owner.adapter.hasSelectedItems());
                if(this.owner.adapter.getCheckedCount() > 0) {
                    // With three rows checked, the delete label reads the base string followed by
                    // "(3)"; with none, it shows the bare resource string.
                    this.owner.deleteText.setText(this.owner.getActivity().getResources().getString(R.string.string_7f090296) + "(" + this.owner.adapter.getCheckedCount() + ")");
                } else {
                    this.owner.deleteText.setText(R.string.string_7f090296);
                }
            } else if(id == position + 1) {
                StatisticsUtil.trackEvent(AppContext.context, "scj_icon_edit");
                // Only folder rows (folder value 1) open the editor. The title from
                // BookmarkUtils.parentFolderTitle is stored in the record's favicon URL field, so
                // it travels with the record in the folder_record extra.
                if(record != null && record.getFolder() == 1) {
                    record.setFaviconUrl(BookmarkUtils.parentFolderTitle(record, this.owner.isNested()));
                    Intent intent = new Intent(this.owner.getActivity(), FavoritesFolderActivity.class);
                    intent.setAction("action.edit_folder");
                    intent.putExtra("folder_record", record);
                    intent.putExtra("intent_from_news", true);
                    // Checks are cleared before the editor starts. The fragment receives the
                    // result under request code 102.
                    this.owner.adapter.setAllChecked(false);
                    this.owner.startActivityForResult(intent, 102);
                }
            } else if((!this.owner.getString(R.string.string_7f0903fc).equals(record.getTitle()) || record.getFolder() != 1)
                    && (!this.owner.getString(R.string.string_7f0903f7).equals(record.getTitle()) || record.getFolder() != 1)) {
                ((ToggleButton)view.findViewById(R.id.mode)).toggle();
                // After the row's mode toggle flips, the same control refresh as in the
                // select-toggle branch runs.
                this.owner.setSelectAllText(!this.owner.adapter.isAllChecked());
                this.owner.moveText.setEnabled(this.owner.adapter.hasSelectedItems());
                this.owner.deleteText.setEnabled(this.owner.adapter.hasSelectedItems());
                if(this.owner.adapter.getCheckedCount() > 0) {
                    this.owner.deleteText.setText(this.owner.getActivity().getResources().getString(R.string.string_7f090296) + "(" + this.owner.adapter.getCheckedCount() + ")");
                } else {
                    this.owner.deleteText.setText(R.string.string_7f090296);
                }
            }
        } else {
            RecordInfo record = this.owner.adapter.getFeedItem(position);
            // Folder value 0 is a saved item and 1 is a folder; any other value matches neither
            // branch, and the click does nothing.
            if(record.getFolder() == 0) {
                try {
                    if("beauty".equals(this.owner.channel)) {
                        StatisticsUtil.trackEvent(AppContext.context, "FavoriteHistory_Favorite_Beauty_Item_Click");
                    } else if("duanzi".equals(this.owner.channel)) {
                        StatisticsUtil.trackEvent(AppContext.context, "FavoriteHistory_Favorite_DZ_Item_Click");
                    } else {
                        StatisticsUtil.trackEvent(AppContext.context, "FavoriteHistory_Favorite_News_Item_Click");
                    }

                    // News type 1 with a non-empty thumbnail URL treats that field as a JSON
                    // template. The page opens only when both the template and its scene data are
                    // non-null; otherwise the click does nothing.
                    if(1 == record.getNewsType() && !TextUtils.isEmpty(record.getThumbnailUrl())) {
                        try {
                            TemplateBase template = TemplateBase.createFromJsonString(record.getThumbnailUrl());
                            SceneConfig sceneCommData;
                            if(template != null) {
                                sceneCommData = template.getSceneCommData();
                            } else {
                                sceneCommData = null;
                            }

                            if(template != null && sceneCommData != null) {
                                NewsSdkManager.openBrowserPage((Activity)this.owner.getContext(), record.getThumbnailUrl(), sceneCommData);
                            }
                        } catch (Exception e) {
                            // A failed parse or open falls back to opening the record's URL as a
                            // shortcut.
                            this.owner.openShortcut(record.getUrl());
                        }
                    } else if(1 != record.getNewsType()) {
                        this.owner.openUrl(record.getUrl(), record.getThumbnailUrl());
                    } else {
                        this.owner.openShortcut(record.getUrl());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if(record.getFolder() == 1) {
                Intent intent = new Intent();
                // The folder's title and id become the name and parent-id extras. Titles other
                // than the two channel strings map to the youlike channel.
                intent.putExtra("INTENT_KEY_FOLD_NAME", record.getTitle());
                intent.putExtra("INTENT_KEY_PARENT_ID", record.getId());
                if(this.owner.getString(R.string.string_7f0903fc).equals(record.getTitle())) {
                    intent.putExtra("INTENT_KEY_CHANNEL", "beauty");
                    StatisticsUtil.trackEvent(AppContext.context, "FavoriteHistory_Favorite_Beauty_Click");
                } else if(this.owner.getString(R.string.string_7f0903f7).equals(record.getTitle())) {
                    intent.putExtra("INTENT_KEY_CHANNEL", "duanzi");
                    StatisticsUtil.trackEvent(AppContext.context, "FavoriteHistory_Favorite_DZ_Click");
                } else {
                    intent.putExtra("INTENT_KEY_CHANNEL", "youlike");
                    StatisticsUtil.trackEvent(AppContext.context, "FavoriteHistory_Favorite_News_Item_Click");
                }

                intent.setClass(this.owner.getActivity(), NewsFavoriteActivity.class);
                this.owner.startActivity(intent);
            }
        }

    }
}
