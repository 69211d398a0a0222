package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Which downloads DownloadDatabase.query returns, and in which order.
 */
public class DownloadQuery {
    public static final int ORDER_ASCENDING = 1;
    public static final int ORDER_DESCENDING = 2;

    private boolean onlyVisible;
    private String orderColumn = "lastmod";
    private int orderDirection = ORDER_DESCENDING;

    /** Only downloads shown in the download list. */
    public DownloadQuery setOnlyVisible(boolean onlyVisible) {
        this.onlyVisible = onlyVisible;
        return this;
    }

    /**
     * column: "last_modified_timestamp" or "total_size"; direction ORDER_ASCENDING or
     * ORDER_DESCENDING.
     */
    public DownloadQuery orderBy(String column, int direction) {
        if ("last_modified_timestamp".equals(column)) {
            orderColumn = "lastmod";
        } else if ("total_size".equals(column)) {
            orderColumn = "total_bytes";
        } else {
            throw new IllegalArgumentException("Cannot order by " + column);
        }
        orderDirection = direction;
        return this;
    }

    String getSelection() {
        List<String> parts = new ArrayList<String>();
        parts.add("deleted != '1'");
        if (onlyVisible) {
            // 1 hides a row from the list (DownloadAdapter skips it; DownloadDelegate shows one with 0).
            parts.add("download_list_visibility != '1'");
        }
        return android.text.TextUtils.join(" AND ", parts);
    }

    String getSortOrder() {
        return orderColumn + (orderDirection == ORDER_ASCENDING ? " ASC" : " DESC");
    }
}
