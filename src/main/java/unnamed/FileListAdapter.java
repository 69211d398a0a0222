/*
 * Binds a FileListState's items to list rows, reusing row views through a ViewHolder3 stored as
 * each view's tag. Text fields are filled at once. Icons not yet cached on the FileItem are
 * produced by a ThumbnailLoadTask submitted to ThreadPoolManager. The row's ImageView carries the
 * submitted task id, so a recycled row cancels its old task. A key tag holding the item's hash
 * code lets the finished task check that the row still shows that item. Computed icons are stored
 * on the FileItem, so each is produced once.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FileListAdapter extends BaseAdapter {
    static String TAG = "FileDialog";

    protected FileListState fileList;
    protected Context context;
    protected Resources resources;
    protected LayoutInflater inflater;
    protected int viewMode;
    protected PackageManager packageManager;
    protected AbsListView listView = null;

    private boolean showSize = true;
    private boolean showDate = false;
    protected PackageInfo packageInfo;

    public final float density;
    protected final int iconSize;
    final int thumbSize;

    public Drawable iconDirectory;
    public Drawable iconDirectoryAlt;
    public Drawable iconAudio;
    public Drawable iconVideo;
    public Drawable iconImage;
    public Drawable iconApk;
    public Drawable iconHtml;
    public Drawable iconDocument;
    public Drawable iconArchive;
    public Drawable iconDefault;

    /**
     * A null state is replaced by an empty one, so getView can read files without a null check
     * until release runs.
     */
    public FileListAdapter(Context context, FileListState fileList, int viewMode) {
        this.context = context;
        this.fileList = fileList;
        if (this.fileList == null)
            this.fileList = new FileListState(new ArrayList<FileItem>(), null, null);

        this.resources = context.getResources();
        this.packageManager = context.getPackageManager();

        this.density = resources.getDisplayMetrics().density;
        // Rounds 32 dp to pixels; for example, density 2.0 gives (int) 64.5 = 64.
        this.iconSize = (int) (32 * density + 0.5f);
        // Rounds the density first and then multiplies by 45, so densities 1.5 and 2.0 both give 2
        // * 45 = 90, and 3.0 gives 135.
        this.thumbSize = 45 * (int) (1 * density + 0.5f);

        this.inflater = LayoutInflater.from(context);
        this.viewMode = viewMode;
        loadIcons();
    }

    public void setCurrentPath(String path) {
        this.fileList.currentPath = path;
    }
    
    public void setListView(AbsListView listView)
    {
    	this.listView = listView;
    }

    /**
     * Called from the constructor after resources is set. getIconFor reads these fields, so they
     * must be loaded before any thumbnail task runs.
     */
    private void loadIcons() {
        // skip when there are no resources or the icons are already loaded
        if (!(this.resources == null || this.iconDirectory != null)) {
            iconDirectory = resources.getDrawable(R.drawable.directory_icon);
            iconDirectoryAlt = resources.getDrawable(R.drawable.directory_icon_alt);
            iconAudio = resources.getDrawable(R.drawable.audio);
            iconVideo = resources.getDrawable(R.drawable.video);
            iconImage = resources.getDrawable(R.drawable.image);
            iconApk = resources.getDrawable(R.drawable.app_icon);
            iconHtml = resources.getDrawable(R.drawable.html);
            iconDocument = resources.getDrawable(R.drawable.document);
            iconArchive = resources.getDrawable(R.drawable.archive);
            iconDefault = resources.getDrawable(R.drawable.default_icon);
        }
    }

    @Override
    public int getCount() {
        // Returns 0 after release nulls fileList, so the list shows no rows instead of failing.
        return this.fileList != null && this.fileList.files != null ? this.fileList.files.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the FileItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Directory rows show only folderNameView and folderIcon, with fileBackground hidden. File
     * rows use nameView plus size and date, and a disabled field is set to "" so a recycled row
     * does not keep the previous item's text.
     */
    protected void bindViewHolder(ViewHolder3 holder, FileItem item) {
        holder.folderNameView.setVisibility(item.isDirectory ? View.VISIBLE : View.GONE);
        holder.folderIcon.setVisibility(item.isDirectory ? View.VISIBLE : View.GONE);
        holder.fileBackground.setVisibility(item.isDirectory ? View.GONE : View.VISIBLE);

        if (item.isDirectory) {
            holder.folderNameView.setText(item.name);
        } else {
            holder.nameView.setText(item.name);

            if (showSize && !item.isDirectory)
                holder.sizeView.setText(item.getSizeText(context));
            else
            	holder.sizeView.setText("");

            if (showDate)
                holder.dateView.setText(item.getDateText());
            else
            	holder.dateView.setText("");

        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (fileList.files.size() == 0)
            return null;

        FileItem item = fileList.files.get(position);
        Drawable icon = null;

        ViewHolder3 holder;

        // A fresh row creates a ViewHolder3, which stores itself as the view's tag; a recycled row
        // gets the holder back from that tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_file_list_item_item, null, false);
            holder = new ViewHolder3(this, convertView);
        } else
            holder = (ViewHolder3) convertView.getTag();

        bindViewHolder(holder, item);

        icon = item.getIcon();

        // Keys the view to this item by identity hash, since FileItem keeps Object.hashCode.
        // ThumbnailLoadTask compares this key before setting its result, so a late task for an
        // item that has scrolled away does not overwrite the row.
        holder.iconView.setTag(R.id.adapter_key, item.hashCode());
        // cancel the thumbnail task still bound to this recycled view
        if (holder.iconView.getTag() instanceof Integer) {
            // The untagged slot holds the id of the last task submitted for this view, set below.
            // A new view has no such tag and skips cancelling.
            int iOldTaskId = (Integer) holder.iconView.getTag();
            ThreadPoolManager.getInstance().cancelTask(iOldTaskId);
        }
        if (icon == null) {
            WeakReference<ImageView> mWeakRef = new WeakReference<ImageView>(holder.iconView);

            PoolTask task = new PoolTaskBuilder().setRunnable(new ThumbnailLoadTask(this, new FileItem[] { item },  mWeakRef))
                    .markQueueHead().markHeavyType().build();
            int iTaskId = ThreadPoolManager.getInstance().submitTask(task);
            // Storing the id lets the next bind of this view cancel the task.
            holder.iconView.setTag(iTaskId);
        } else {
            holder.iconView.setImageDrawable(icon);
        }

        if (holder.recycled) {
            holder.recycled = false;
            holder.nameView.setTextColor(Color.BLACK);
        }

        return convertView;
    }

    /**
     * Maps type codes to icons: 1 is a directory (the alt icon when flagged), 2 audio, 3 video, 4
     * image, 5 app, 6 html, 7 document and 8 archive. Any other code, or a null item, gives
     * iconDefault.
     */
    private final Drawable getIconFor(FileItem item) {
        if (item == null)
            return iconDefault;
        Drawable result;
        switch (item.type) {
            case 1:
                result = item.flagged ? iconDirectoryAlt : iconDirectory;
                break;
            case 3:
                result = iconVideo;
                break;
            case 2:
                result = iconAudio;
                break;
            case 5:
                result = iconApk;
                break;
            case 4:
                result = iconImage;
                break;
            case 7:
                result = iconDocument;
                break;
            case 8:
                result = iconArchive;
                break;
            case 6:
                result = iconHtml;
                break;
            default:
                result = iconDefault;
                break;
        }
        return result;
    }

    /**
     * Returns the cached icon when present. Otherwise it builds one by type, stores it on the item
     * with setIcon and returns it. Type 7 tries FileUtils.getApkIcon and type 6 decodes the file
     * as a bitmap. Both fall back to getIconFor when that yields null, as every other type does.
     */
    final Drawable loadThumbnail(FileItem item) {
        Drawable icon = item.getIcon();
        if (icon == null) {
            switch (item.type) {
                case 7:
                    icon = FileUtils.getApkIcon(context, item.path);
                    if (icon == null) icon = getIconFor(item);
                    break;
                case 6:
                    // This is a two-pass decode. The first pass only fills outWidth and outHeight;
                    // then inSampleSize becomes the longer side divided by thumbSize, so a
                    // 4000x3000 image with thumbSize 90 gives 4000 / 90 = 44. RGB_565 uses 2 bytes
                    // per pixel.
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                    opts.inJustDecodeBounds = true;
                    Bitmap bmp = BitmapUtil.safeDecodeFile(item.getPath(), opts);
                    opts.inJustDecodeBounds = false;
                    if (opts.outWidth > opts.outHeight) {
                        opts.inSampleSize = (opts.outWidth / thumbSize);
                    } else {
                        opts.inSampleSize = (opts.outHeight / thumbSize);
                    }
                    bmp = BitmapUtil.safeDecodeFile(item.getPath(), opts);

                    if (bmp != null) {
                        icon = new BitmapDrawable(resources, bmp);
                    } else {
                        icon = getIconFor(item);
                    }

                    break;
                default:
                    icon = getIconFor(item);
            }

            item.setIcon(icon);
        }

        return icon;
    }

    /**
     * Drops the references to resources, state, inflater, package data and list view, after which
     * getCount returns 0. The context and icon fields stay set.
     */
    public void release() {
        resources = null;
        fileList = null;

        inflater = null;
        packageManager = null;

        packageInfo = null;
        listView = null;
    }
}
