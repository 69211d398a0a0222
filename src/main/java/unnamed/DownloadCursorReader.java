/*
 * Turns the current row of a downloads-provider Cursor into a DownloadInfo. createDownload builds
 * the object and copies every column through fillFromCursor. loadHeaders then queries a separate
 * headers sub-URI through the ContentResolver and appends the stored headers, followed by Cookie
 * and Referer taken from the row. The caller owns the main cursor and must position it on a row
 * first; the reader never moves or closes it, while the header cursor it opens itself is closed in
 * a finally block.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

public class DownloadCursorReader
{

    private ContentResolver resolver;
    private Cursor cursor;

    public DownloadCursorReader(ContentResolver contentResolver, Cursor cursor)
    {
        resolver = contentResolver;
        this.cursor = cursor;
    }

    /**
     * Creates an instance of the entry by parsing the provider cursor.
     */

    public DownloadInfo createDownload(Context context, DownloadBridge host)
    {
        // Order matters: loadHeaders needs the id set by fillFromCursor, because the headers URI
        // comes from getDownloadUri, and it also needs cookieData and referer from the row.
        DownloadInfo download = new DownloadInfo(context, host);
        fillFromCursor(download);
        loadHeaders(download);
        return download;
    }

    /**
     * Updates the entry based on the columns of the current cursor row.
     */

    public void fillFromCursor(DownloadInfo download)
    {
        // Each getter looks its column up by name with getColumnIndexOrThrow, so a cursor lacking
        // any listed column throws IllegalArgumentException and leaves the entry partly filled.
        // Empty strings become null, and Integer and Long results unbox into the primitive fields.
        download.id = getLongColumn("_id");
        download.uri = getStringColumn("uri");
        download.noIntegrity = getIntColumn("no_integrity") == 1;
        download.hint = getStringColumn("hint");
        download.filePath = getStringColumn("_data");
        download.mimeType = getStringColumn("mimetype");
        download.destination = getIntColumn("destination");
        download.visibility = getIntColumn("visibility");
        download.downloadListVisibility = getIntColumn("download_list_visibility");
        download.status = getIntColumn("status");
        download.numFailed = getIntColumn("numfailed");
        // Masks off the top four bits; for example, a stored 0x10000010 becomes 0x10.
        download.method = getIntColumn("method") & 0x0fffffff;
        download.lastModified = getLongColumn("lastmod");
        download.notificationPackage = getStringColumn("notificationpackage");
        download.notificationClass = getStringColumn("notificationclass");
        download.notificationExtras = getStringColumn("notificationextras");
        download.cookieData = getStringColumn("cookiedata");
        download.userAgent = getStringColumn("useragent");
        download.referer = getStringColumn("referer");
        download.totalBytes = getLongColumn("total_bytes");
        download.currentBytes = getLongColumn("current_bytes");
        download.downloadSpeed = getLongColumn("download_speed");
        download.etag = getStringColumn("etag");
        download.uid = getIntColumn("uid");
        download.scanned = getIntColumn("scanned");
        download.deleted = getIntColumn("deleted") == 1;
        download.mediaProviderUri = getStringColumn("mediaprovider_uri");
        download.isPublicApi = getIntColumn("is_public_api") != 0;
        download.allowedNetworkTypes = getIntColumn("allowed_network_types");
        download.allowRoaming = getIntColumn("allow_roaming") != 0;
        download.allowMetered = getIntColumn("allow_metered") != 0;
        download.title = getStringColumn("title");
        download.description = getStringColumn("description");
        download.bypassRecommendedSizeLimit = getIntColumn("bypass_recommended_size_limit");
        download.notificationExtrasInvalid = getIntColumn("notification_extras_invalid");
        download.httpAcceptRange = getIntColumn("http_accept_range");
        download.httpMethod = getStringColumn("http_method");
        download.postData = getStringColumn("post_data");
        download.caller = getStringColumn("caller");
        download.adsdkNotificationPrompt = getIntColumn("adsdk_notification_prompt");

        // Only the control read takes this reader's monitor, so it serialises with other code
        // synchronizing on the same reader.
        synchronized(this)
        {
            download.control = getIntColumn("control");
        }
    }

    /**
     * Updates the request headers relevant to the entry.
     */

    private void loadHeaders(DownloadInfo download)
    {
        // Cleared first, so reloading an existing entry replaces its headers instead of appending
        // duplicates.
        download.requestHeaders.clear();
        Uri headerUri = Uri.withAppendedPath(download.getDownloadUri(), "headers");
        Cursor headerCursor = resolver.query(headerUri, null, null, null, null);
        if(headerCursor != null)
        {
            try
            {
                int headerIdIndex = headerCursor.getColumnIndexOrThrow("header");
                int headerIndex = headerCursor.getColumnIndexOrThrow("value");
                // Rows are added in cursor order; an empty result adds nothing.
                for(headerCursor.moveToFirst(); !headerCursor.isAfterLast(); headerCursor.moveToNext())
                {
                    addHeader(download, headerCursor.getString(headerIdIndex), headerCursor.getString(headerIndex));
                }

            }
            finally
            {
                headerCursor.close();
            }
        }

        // Cookie and Referer go after the provider headers, and only when the row had a non-empty
        // value, since getStringColumn turns empty text into null.
        if(download.cookieData != null)
        {
            addHeader(download, "Cookie", download.cookieData);
        }
        if(download.referer != null)
        {
            addHeader(download, "Referer", download.referer);
        }
    }

    private void addHeader(DownloadInfo download, String header, String value)
    {
        download.requestHeaders.add(Pair.create(header, value));
    }

    /**
     * Returns a String that holds the current value of the column, or null if
     * the value is empty.
     */
    private String getStringColumn(String column)
    {
        int index = cursor.getColumnIndexOrThrow(column);
        String value = cursor.getString(index);
        // An empty string and a SQL NULL both come back as null.
        return (TextUtils.isEmpty(value)) ? null : value;
    }

    /**
     * Returns an Integer that holds the current value of the column.
     */
    private Integer getIntColumn(String column)
    {
        return Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow(column)));
    }

    /**
     * Returns a Long that holds the current value of the column.
     */
    private Long getLongColumn(String column)
    {
        return Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(column)));
    }
}
