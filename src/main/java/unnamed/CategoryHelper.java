/*
 * Hands out the built-in category list from CategoryTable and starts a network tag lookup whose
 * outcome reaches a TagListListener.
 */
package unnamed;

import java.util.ArrayList;

public class CategoryHelper {

    /**
     * @param flag true 深度复制，false 浅复制。
     */
    public static ArrayList<CategoryEntry> getCategories(boolean flag) {
        ArrayList<CategoryEntry> categories = null;
        if (flag) {
            categories = new ArrayList<CategoryEntry>();
            for (CategoryEntry entry : CategoryTable.categories) {
                if (entry != null) {
                    categories.add(new CategoryEntry(entry.getCode(), entry.getLabel()));
                }
            }
        } else {
            // This is the shared static list itself, so changes the caller makes alter it for
            // every later call.
            categories = CategoryTable.categories;
        }
        return categories;
    }

    public static void requestTags(String query, TagListListener cb) {
        // When offline, no request is made and the listener gets code 1.
        if (!NetworkUtils3.isConnected(SdkParams.getContext())) {
            if (cb != null) {
                cb.onFailure(1);
            }
            return;
        }
        NewsRequestHelper.fetchTags(query, new TagListCallback(cb));
    }
}
