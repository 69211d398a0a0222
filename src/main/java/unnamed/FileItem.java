/*
 * Holds one file-list entry with lazily computed size and date text and a thumbnail icon. Size and
 * date are read from disk on first request, and sorting puts directories before files, with each
 * group ordered by name.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.sql.Date;

public class FileItem implements Comparable {
    public String name = null;
    String sizeText = null;
    String path = null;
    String dateText = null;
    boolean isDirectory = false;
    boolean selected = false;
    boolean flagged = false;
    int type;

    Drawable icon = null;

    @Override
    public int compareTo(Object another) {
        FileItem other = (FileItem) another;
        return compareWith(other);
    }

    public FileItem(String name, String fullPath, int type, String sizeText, boolean isDirectory, boolean flagged) {
        this.name = name;
        this.sizeText = sizeText;
        this.path = fullPath;
        this.type = type;
        this.isDirectory = isDirectory;
        this.flagged = flagged;
    }

    public FileItem(String name, String fullPath, int type, String sizeText, boolean isDirectory) {
        this(name, fullPath, type, sizeText, isDirectory, false);
    }

    public String getPath() {
        return this.path;
    }

    /**
     * Reads the disk only while sizeText is null, and fills dateText as well. If getDateText ran
     * first, this returns that method's comma-formatted byte count instead of FormatUtils text. A
     * missing file reads as length 0 and time 0.
     */
    public String getSizeText(Context context) {
        if (sizeText == null) {
            File file = new File(path);
            sizeText = FormatUtils.formatSize(context, file.length());
            dateText = new Date(file.lastModified()).toString();
        }
        return this.sizeText;
    }

    public String getDateText() {
        if (dateText == null) {
            File file = new File(path);
            sizeText = FileUtils.formatNumberWithCommas(String.valueOf(file.length()));
            dateText = new Date(file.lastModified()).toString();
        }
        return this.dateText;
    }

    /**
     * Synchronized because loadThumbnail sets the icon from a ThumbnailLoadTask while getView
     * reads it.
     */
    public synchronized void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public synchronized Drawable getIcon() {
        return this.icon;
    }

    public boolean isDirectory() {
        return this.isDirectory;
    }

    /**
     * A directory compared against a file gives -1, and a file compared against a directory gives
     * 1. Items of the same kind compare names with case-sensitive String.compareTo, so "B" sorts
     * before "a".
     */
    public int compareWith(FileItem item) {
        if (item.isDirectory) {
            return isDirectory ? name.compareTo(item.name) : 1;
        } else {
            return isDirectory ? -1 : name.compareTo(item.name);
        }
    }
}
