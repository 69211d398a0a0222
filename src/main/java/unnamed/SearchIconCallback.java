/*
 * Receives the navigation entry config and installs it on the layout when it has one to three
 * entries. An empty or oversized list, a null result, or a failed fetch restores the three default
 * entries instead.
 */
package unnamed;

import com.qihoo.expressbrowser.cloudconfig.items.SearchIconModel;

import java.util.List;

class SearchIconCallback extends ConfigCallback<List<SearchIconModel>> {
    final HomeNaviTopLayout layout;

    SearchIconCallback(HomeNaviTopLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSuccess(String tag, List<SearchIconModel> result) {
        onSearchIconsLoaded(result);
    }

    @Override
    public void onFailure(String tag, String info) {
        onSearchIconsLoaded((List<SearchIconModel>) null);
    }

    void onSearchIconsLoaded(List<SearchIconModel> list) {
        if (list != null && list.size() != 0 && list.size() <= 3) {
            layout.setSearchIcon(list);
        } else {
            layout.setDefaultSearchIcons();
        }
    }
}
