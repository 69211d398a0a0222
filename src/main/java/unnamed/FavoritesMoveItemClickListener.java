/*
 * Handles taps in the folder list of the favorites move screen in one of two modes. In move mode a
 * tap only marks the tapped folder's id as checked in the adapter and redraws the list. Otherwise
 * a tap picks the target folder: the listener builds a result intent with that folder and its
 * level data, returns it with result code 200 and finishes the activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.qihoo.expressbrowser.R;
import com.qihoo.expressbrowser.activity.FavoritesMoveActivity;

public class FavoritesMoveItemClickListener implements AdapterView.OnItemClickListener {
    final FavoritesMoveActivity activity;

    public FavoritesMoveItemClickListener(FavoritesMoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        if (FavoritesMoveActivity.isMoveMode(activity)) {
            final FavoriteNodeWrapper selected = FavoritesMoveActivity.adapterOf(activity)
                    .getFavoriteAt(position);
            if (null != selected) {
                // 0 stands for a wrapper that has no source record, which is the same id the root
                // folder gets below.
                int folderId = 0;
                if (selected.getSource() != null) {
                    folderId = selected.getSource().getId();
                }
                FavoritesMoveActivity.adapterOf(activity).setDefaultCheckedId(folderId);
                FavoritesMoveActivity.adapterOf(activity).notifyDataSetChanged();
            }
        } else {
            // This branch reads the activity's tree item list directly instead of the adapter, and
            // each element must be a FavoriteNodeWrapper or the cast throws.
            final FavoriteNodeWrapper node = (FavoriteNodeWrapper) FavoritesMoveActivity.treeItemsOf(activity).get(
                    position);
            if (null != node) {
                RecordInfo folder = node.getSource();
                // A node with no record and type "0" is treated as the root, so a new record with
                // id 0 and the localized root title is built for it. Any other node without a
                // record sends a null folder in the result.
                if (folder == null && "0".equals(node.getType())) {
                    folder = new RecordInfo();
                    folder.setId(0);
                    folder.setTitle(activity.getString(R.string.favorite_root_folder));
                }

                // -1 means no folder is being edited, and in that case the edited_folder_level
                // extra is left out.
                int orginalFolderLevel = -1;
                if (FavoritesMoveActivity.ignoreFoldersOf(activity) != null && FavoritesMoveActivity.ignoreFoldersOf(activity).size() > 0) {
                    RecordInfo editFolder = (RecordInfo) FavoritesMoveActivity.ignoreFoldersOf(activity).get(0);
                    if (editFolder != null) {
                        // The value is the difference between the two level lookups for the first
                        // ignored folder: for example, 5 and 3 give 2.
                        int level = FavoritesMoveActivity.accessChildLevel(activity, editFolder.getId());
                        orginalFolderLevel = level - FavoritesMoveActivity.accessFolderLevel(activity, editFolder.getId());
                    }
                }

                Intent intent = new Intent();
                if (orginalFolderLevel != -1) {
                    intent.putExtra("edited_folder_level", orginalFolderLevel);
                }
                // The node's order value is sent as the level of the selected folder.
                intent.putExtra("selected_folder_level", node.getOrder());
                intent.putExtra("result_key", folder);
                // 200 is a custom result code that the caller checks for, not RESULT_OK.
                activity.setResult(200, intent);
                activity.finish();
            }
        }
    }
}
