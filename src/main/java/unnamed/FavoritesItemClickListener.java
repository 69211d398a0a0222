/*
 * Handles taps on favorites list rows. The branch depends on whether the adapter is in edit mode
 * and on the id, which the row's views set as the position plus an offset. Outside edit mode, a
 * tap opens a link in the browser, opens a folder in FavoriteActivity, or fetches an icon. In edit
 * mode, a tap edits the item or updates its selection and then refreshes the fragment's select-all
 * label and its move and delete buttons.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ToggleButton;

import com.qihoo.expressbrowser.BrowserActivity;
import com.qihoo.expressbrowser.activity.AddShortCutActivity;
import com.qihoo.expressbrowser.activity.FavoriteActivity;

class FavoritesItemClickListener implements AdapterView.OnItemClickListener {
    final FavoritesFragment owner;

    FavoritesItemClickListener(FavoritesFragment fragment) {
        owner = fragment;
    }

    // Ids offset from the position mark clicks on particular parts of a row.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (!owner.adapter.isEditMode()) {
            RecordInfo record = owner.adapter.getRecord(pos);
            // For example, at position 4 an id of 7 means an icon fetch, whose callback updates
            // this row's view.
            if (id == (long) (pos + 3)) {
                FrequentVisitHelper.fetchIcon(owner.getContext(), record, new DeleteCallback2(this, record, view));
            } else if (record.getType() == 0) {
                StatisticsUtil.trackEvent(AppContext.instance, "FavoriteHistory_Favorite_item_OnClick");
                String url = record.getUrl();
                String scheme = Uri.parse(url).getScheme();
                boolean unsupported = false;
                if (TextUtils.isEmpty(scheme)) {
                    url = (new StringBuilder()).append("http://").append(url).toString();
                } else {
                    // Only schemes that UrlHelper counts as the http family, plus file and
                    // chrome-distiller (ignoring case), are opened; any other scheme shows a toast
                    // and stops.
                    unsupported =
                            !(UrlHelper.isHttpFamilyScheme(scheme) || "file".equalsIgnoreCase(scheme)
                            || "chrome-distiller".equalsIgnoreCase(scheme));
                }
                if (unsupported) {
                    ToastManager.getInstance().show(owner.getActivity(), R.string.string_7f09078a);
                    return;
                } else {
                    try {
                        // The link opens in a new BrowserActivity tab, then the hosting activity
                        // finishes. Any exception on the way is printed and otherwise ignored.
                        Intent intent =
                                new Intent(owner.getActivity(), BrowserActivity.class);
                        intent.setAction("com.qihoo.expressbrowser.action.SHORTCUT2");
                        intent.setData(Uri.parse(url));
                        intent.putExtra("com.android.browser.application_id", owner.getActivity().getPackageName());
                        intent.putExtra("create_new_tab", true);
                        intent.putExtra("internal_source", "internal_source_bookmark");
                        owner.startActivity(intent);
                        owner.getActivity().finish();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return;
                }
            } else {
                // The folder's title and id go to the next screen. It is flagged as a PC folder
                // when its origin is 1 or its type is 5.
                Intent intent = new Intent();
                intent.putExtra("INTENT_KEY_FOLD_NAME", record.getTitle());
                intent.putExtra("INTENT_KEY_PARENT_ID", record.getId());
                intent.putExtra("INTENT_KEY_IS_ROOT", false);
                intent.putExtra("INTENT_KEY_IS_PC_FOLD", record.getOrigin() == 1 || record.getType() == 5);
                // When the fragment was opened from the shortcut flow, the next screen is told so
                // through INTENT_FROM.
                if (owner.fromShortcut) {
                    intent.putExtra("INTENT_FROM", AddShortCutActivity.class.getName());
                }
                intent.setClass(owner.getActivity(), FavoriteActivity.class);
                owner.startActivity(intent);
                return;
            }
        } else if (id == (long) (pos + 1)) {
            RecordInfo record = owner.adapter.getRecord(pos);
            StatisticsUtil.trackEvent(AppContext.instance, "scj_icon_edit");
            if (record != null && record.getType() == 1) {
                owner.editFolder(record);
            } else {
                owner.editFavorite(record);
            }
        } else if (id == (long) (pos + 2) && owner.adapter.getRecord(pos).getOrigin() != 1
                && owner.adapter.getRecord(pos).getType() != 5) {
            // The select-all label is driven by the opposite of isAllChecked.
            owner.setSelectAllText(!owner.adapter.isAllChecked());
            // In the root folder, move needs at least one checked item, no checked folder, and not
            // every item checked. Elsewhere, move needs only one checked item.
            if (owner.isRootFolder()) {
                owner.moveText.setEnabled(owner.adapter.hasChecked()
                        && !owner.adapter.hasCheckedFolder() && !owner.adapter.isAllChecked());
                owner.deleteText.setEnabled(owner.adapter.hasChecked());

                // The delete label shows the checked count, for example "(3)" after the base text
                // when three items are checked.
                if (owner.adapter.getCheckedCount() > 0) {
                    owner.deleteText.setText((new StringBuilder())
                            .append(owner.getActivity().getResources().getString(
                                    R.string.string_7f090296)).append("(")
                            .append(owner.adapter.getCheckedCount()).append(")").toString());
                } else {
                    owner.deleteText.setText(R.string.string_7f090296);
                }

            } else {

                owner.moveText.setEnabled(owner.adapter.hasChecked());
                owner.deleteText.setEnabled(owner.adapter.hasChecked());

                if (owner.adapter.getCheckedCount() > 0) {
                    owner.deleteText.setText((new StringBuilder())
                            .append(owner.getActivity().getResources().getString(
                                    R.string.string_7f090296)).append("(")
                            .append(owner.adapter.getCheckedCount()).append(")").toString());
                } else {
                    owner.deleteText.setText(R.string.string_7f090296);
                }
            }
        } else if (owner.adapter.getRecord(pos).getOrigin() != 1
                && owner.adapter.getRecord(pos).getType() != 5) {
            ((ToggleButton) view.findViewById(R.id.favorite_edit_item_select_box)).toggle();
            owner.setSelectAllText(!owner.adapter.isAllChecked());
            if (owner.isRootFolder()) {
                owner.moveText.setEnabled(owner.adapter.hasChecked()
                        && !owner.adapter.hasCheckedFolder() && !owner.adapter.isAllChecked());
                owner.deleteText.setEnabled(owner.adapter.hasChecked());

                if (owner.adapter.getCheckedCount() > 0) {
                    owner.deleteText.setText((new StringBuilder())
                            .append(owner.getActivity().getResources().getString(
                                    R.string.string_7f090296)).append("(")
                            .append(owner.adapter.getCheckedCount()).append(")").toString());
                } else {
                    owner.deleteText.setText(R.string.string_7f090296);
                }

            } else {

                owner.moveText.setEnabled(owner.adapter.hasChecked());
                owner.deleteText.setEnabled(owner.adapter.hasChecked());

                if (owner.adapter.getCheckedCount() > 0) {
                    owner.deleteText.setText((new StringBuilder())
                            .append(owner.getActivity().getResources().getString(
                                    R.string.string_7f090296)).append("(")
                            .append(owner.adapter.getCheckedCount()).append(")").toString());
                } else {
                    owner.deleteText.setText(R.string.string_7f090296);
                }
            }
        }
    }
}
