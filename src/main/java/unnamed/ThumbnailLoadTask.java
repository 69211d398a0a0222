/*
 * Produces one item's icon through FileListAdapter.loadThumbnail. It then sets the icon on the
 * row's ImageView, but only if that view still exists and is still keyed to the same item.
 */
package unnamed;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

class ThumbnailLoadTask extends AsyncTaskBase<FileItem, Void, FileItem> {
    final FileListAdapter adapter;
    /**
     * Weak, so a pending task does not keep a scrolled-off row view alive.
     */
    final WeakReference mImageViewRef;
    ThumbnailLoadTask(FileListAdapter adapter,FileItem[] params, WeakReference imageViewRef) {
        super(params);
        this.adapter = adapter;
        mImageViewRef = imageViewRef;
    }

    @Override
    protected FileItem doInBackground(FileItem... params) {
        // Only the first item is used. A null or empty array returns null, which onPostExecute
        // ignores.
        if (params != null && params.length > 0) {
            adapter.loadThumbnail(params[0]);
            return params[0];
        }
        return null;
    }
    
    @Override
    protected void onPostExecute(final FileItem result) {
        final ImageView psvMmageView = (ImageView) mImageViewRef.get();
        
        // only apply the icon if the view still shows this item
        if (result != null && result.getIcon() != null && psvMmageView != null 
                && psvMmageView.getTag(R.id.adapter_key) instanceof Integer 
                && ((Integer)psvMmageView.getTag(R.id.adapter_key)) == result.hashCode()) {
            psvMmageView.setImageDrawable(result.getIcon());
        }
    }
}
