/*
 * Column projection and content URI for frequent_visit entries. Besides title, URL, logo and visit
 * data, each row carries app and plugin launch fields, display colors, positions and a visibility
 * flag.
 */
package unnamed;

import android.net.Uri;

public final class FrequentVisitContract {

    public static final String[] frequentVisitProjection = new String[]{"_id", "title", "logo", "url", "created", "visits", "type", "pined_position", "title_is_url", "a_module",
            "a_code", "as_url", "bg_color", "title_color", "is_show", "position", "plug", "item_type", "parent_create_time", "launch_package_name", "launch_class_name", "download_url",
            "logo_url", "app_item_pn", "app_item_cn", "app_item_dl", "app_item_args", "plugin_item_pn", "plugin_item_cn", "plugin_item_args", "app_item_uri", "category", "plugin_uri"};
    public static final Uri frequentVisitUri =
            Uri.withAppendedPath(BrowserContract.authorityUri, "frequent_visit");
}
