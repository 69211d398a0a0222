/*
 * Holds one bookmark, folder or news record and maps it to and from SQLite rows. Records are built
 * from a RecordInfoBuilder, from a title and URL, or from one of several cursor layouts, each read
 * by fixed column position; toContentValues writes the bookmark columns back. Field names and
 * accessors do not line up: status is the id, status2 is the status, id is the URL and folder is
 * the type.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;

public class RecordInfo implements Serializable {

    private static final long serialVersionUID = -6169731789553225408L;
    /**
     * The numeric record id: read by getId, written by setId, and stored in the "id" column.
     */
    private int status;
    /**
     * Returned by getStatus; it is set from the builder's status or from news cursor column 7.
     */
    private int status2 = 0;
    private String title;
    /**
     * Read by getUrl and stored in the "url" column.
     */
    private String id;          // URL
    /**
     * Only fromNewsCursor fills this, from blob column 4.
     */
    private byte[] data;
    /**
     * Backs both getFolder and getType, and is stored in "is_folder".
     */
    private int folder;
    private int parentId;
    private int pos;
    private long lastModifyTime;
    private long createTime;
    private long accessTime;
    /**
     * Only fromChangeCursor sets this, and only when the cursor has a "changetype" column.
     */
    private int changeType;
    private int origin;

    // News Channel Item Data Contents
    private String iconUrl;
    private String category;
    private String thumbnailUrl;
    private String newsSource;
    private int newsType;
    private String newsChannel;
    private String extText;

    private boolean visible;
    private String faviconUrl;

    private int sortOrder;
    private boolean news;

    /**
     * Public and copied from the builder, but not read by copyFrom and not written by
     * toContentValues.
     */
    public String uniqueId;


    /**
     * Sets only the title and URL; every other field keeps its Java default, so the id is 0.
     */
    public RecordInfo(String title, String url) {
        super();
        this.title = title;
        this.id = url;
    }

    /**
     * The names cross here: builder.id becomes status (getId) and builder.status becomes status2
     * (getStatus). Data and origin are not set here.
     */
    public RecordInfo(RecordInfoBuilder builder) {
        status = builder.id;
        title = builder.title;
        id = builder.url;
        parentId = builder.parentId;
        folder = builder.folder;
        pos = builder.pos;
        lastModifyTime = builder.lastModifyTime;
        createTime = builder.createTime;
        accessTime = builder.accessTime;
        news = builder.news;

        status2 = builder.status;
        changeType = builder.changeType;

        iconUrl = builder.iconUrl;
        category = builder.category;
        thumbnailUrl = builder.thumbnailUrl;
        newsSource = builder.newsSource;
        newsType = builder.newsType;
        newsChannel = builder.newsChannel;
        extText = builder.extText;

        uniqueId= builder.uniqueId;
        visible = builder.visible;
        faviconUrl = builder.faviconUrl;
        sortOrder = builder.sortOrder;

    }

    /**
     * Copies nine fields through the other record's getters, so its getId value lands in status.
     * Data, accessTime, status2, visibility, sort order and the news fields keep their current
     * values.
     */
    public void copyFrom(RecordInfo info) {
        this.title = info.getTitle();
        this.id = info.getUrl();
        this.status = info.getId();
        this.parentId = info.getParentId();
        this.folder = info.getFolder();
        this.pos = info.getPos();
        this.lastModifyTime = info.getLastModifyTime();
        this.createTime = info.getCreateTime();
        this.changeType = info.getChangeType();
    }

    /**
     * Every field starts at its default, because the builder is empty.
     */
    public RecordInfo() {
        this(new RecordInfoBuilder());
    }

    /**
     * status is the record id here, as in setId.
     */
    public RecordInfo(int status, String title, String url, int folder) {
        this(title, url);
        this.folder = folder;
        this.status = status;
    }


    public int getFolder() {
        return folder;
    }

    /**
     * Reads status2, not the status field that holds the id.
     */
    public int getStatus() {
        return status2;
    }

    public void setFolder(int folder) {
        this.folder = folder;
    }

    /** The "folder" column: 0 bookmark, 1 folder, 2 news, 5 the PC favorites folder. */
    public int getType() {
        return folder;
    }

    public void setType(int type) {
        this.folder = type;
    }

    /** 1 marks a record synced from the PC; no cursor layout fills it yet, so it stays 0. */
    public int getOrigin() {
        return origin;
    }


    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getId() {
        return status;
    }

    public void setId(int id) {
        this.status = id;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return id;
    }

    public void setUrl(String url) {
        this.id = url;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }


    public long getLastModifyTime() {
        return lastModifyTime;
    }


    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public byte[] getData() {
        return data;
    }

    public long getAccessTime() {
        return accessTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setNewsSource(String newsSource) {
        this.newsSource = newsSource;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public String getNewsSource() {
        return this.newsSource;
    }

    public int getChangeType() {
        return this.changeType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getFaviconUrl() {
        return faviconUrl;
    }

    public void setFaviconUrl(String faviconUrl) {
        this.faviconUrl = faviconUrl;
    }

    public boolean isNews() {
        return news;
    }

    public String getExtText() {
        return extText;
    }

    public void setExtText(String extText) {
        this.extText = extText;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public String getNewsChannel() {
        return newsChannel;
    }

    public void setNewsChannel(String newsChannel) {
        this.newsChannel = newsChannel;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Lists only the title, the URL and the news fields; the id, type and times are left out.
     */
    @Override
    public String toString() {
        return "RecordInfo{" +
                "title='" + title + '\'' +
                ", url='" + id + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", newsSource='" + newsSource + '\'' +
                ", newsType=" + newsType +
                ", newsChannel='" + newsChannel + '\'' +
                ", extText='" + extText + '\'' +
                ", isNews=" + news +
                '}';
    }

    /**
     * Every cursor reader returns null for a null or empty cursor and otherwise reads whichever
     * row the cursor currently points at. This news layout reads columns 0 id, 1 title, 2 url, 4
     * data, 5 create time, 6 access time, 7 status, 8 thumbnail and 9 news type, skips column 3,
     * and fixes the type at 2.
     */
    public static RecordInfo fromNewsCursor(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        RecordInfo item = new RecordInfo();
        item.status = cursor.getInt(0);
        item.title = cursor.getString(1);
        item.id = cursor.getString(2);
        item.data = cursor.getBlob(4);
        item.createTime = cursor.getLong(5);
        item.accessTime = cursor.getLong(6);
        item.status2 = cursor.getInt(7);
        item.thumbnailUrl = cursor.getString(8);
        item.newsType = cursor.getInt(9);
        item.folder = 2;
        return item;
    }

    /**
     * Folder layout: 0 id, 1 title, 2 url, 3 type, 4 parent, 5 create time, 6 pos, 7 last modify
     * time; the type ends up as the value of column 3.
     */
    public static RecordInfo fromFolderCursor(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        RecordInfo item = new RecordInfo();
        item.status = cursor.getInt(0);
        item.title = cursor.getString(1);
        item.id = cursor.getString(2);
        item.folder = 0;
        item.parentId = cursor.getInt(4);
        item.folder = cursor.getInt(3);
        item.pos = cursor.getInt(6);
        item.lastModifyTime = cursor.getLong(7);
        item.createTime = cursor.getLong(5);
        return item;
    }

    /**
     * Summary layout: 0 id, 1 parent, 2 type, 3 title, 4 url, 5 pos; the times stay 0.
     */
    public static RecordInfo fromSummaryCursor(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        RecordInfo item = new RecordInfo();
        item.status = cursor.getInt(0);
        item.title = cursor.getString(3);
        item.id = cursor.getString(4);
        item.parentId = cursor.getInt(1);
        item.folder = cursor.getInt(2);
        item.pos = cursor.getInt(5);
        return item;
    }

    /**
     * Change layout: 0 id, 1 parent, 2 type, 3 title, 4 url, 5 pos, 6 create time, 7 last modify
     * time, plus the change type, looked up by name.
     */
    public static RecordInfo fromChangeCursor(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        RecordInfo item = new RecordInfo();
        item.folder = 0;
        item.status = cursor.getInt(0);
        item.title = cursor.getString(3);
        item.id = cursor.getString(4);
        item.parentId = cursor.getInt(1);
        item.folder = cursor.getInt(2);
        item.createTime = cursor.getLong(6);
        item.pos = cursor.getInt(5);
        item.lastModifyTime = cursor.getLong(7);
        int colum = cursor.getColumnIndex("changetype");
        // getColumnIndex returns -1 when the column is absent, and changeType then stays 0.
        if (colum != -1) {
            item.changeType = cursor.getInt(colum);
        }
        return item;
    }

    /**
     * Simple layout, with no id: 1 url, 2 title, 3 icon, 4 category, 6 news type, 7 source, 8
     * thumbnail, 9 channel, 10 extra text; columns 0 and 5 are not read.
     */
    public static RecordInfo fromSimpleCursor(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        RecordInfo item = new RecordInfo();
        item.title = cursor.getString(2);
        item.id = cursor.getString(1);
        item.iconUrl = cursor.getString(3);
        item.category = cursor.getString(4);
        item.newsSource = cursor.getString(7);
        item.thumbnailUrl = cursor.getString(8);
        item.newsType = cursor.getInt(6);
        item.newsChannel = cursor.getString(9);
        item.extText = cursor.getString(10);
        return item;
    }

    /**
     * Full layout: the simple columns plus 0 id, 11 type, 12 pos, 13 parent, 14 last modify time
     * and 15 create time.
     */
    public static RecordInfo fromFullCursor(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }
        RecordInfo item = new RecordInfo();
        item.status = cursor.getInt(0);
        item.title = cursor.getString(2);
        item.id = cursor.getString(1);
        item.iconUrl = cursor.getString(3);
        item.category = cursor.getString(4);
        item.newsSource = cursor.getString(7);
        item.thumbnailUrl = cursor.getString(8);
        item.newsType = cursor.getInt(6);
        item.newsChannel = cursor.getString(9);
        item.extText = cursor.getString(10);
        item.folder = cursor.getInt(11);
        item.pos = cursor.getInt(12);
        item.parentId = cursor.getInt(13);
        item.lastModifyTime = cursor.getLong(14);
        item.createTime = cursor.getLong(15);
        return item;
    }

    /**
     * Writes seven bookmark columns, plus "id" only when insertId is true; the news fields, data,
     * access time, status2 and change type are not written. Example: insertId false gives a map
     * with no "id" entry.
     */
    public ContentValues toContentValues(boolean insertId) {
        ContentValues values = new ContentValues();
        if (insertId) {
            values.put("id", Integer.valueOf(status));
        }
        values.put("title", title);
        values.put("url", id);
        values.put("parent_id", parentId);
        values.put("is_folder", folder);
        values.put("pos", pos);
        values.put("create_time", createTime);
        values.put("last_modify_time", lastModifyTime);
        return values;
    }

}
