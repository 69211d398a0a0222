/*
 * Pager adapter over the viewer's imageUrls that shows the single ad container for the ad key and
 * a PhotoView for every other url. PhotoViews are recycled through the viewer's pendingViews
 * queue: destroyItem clears and queues them, and instantiateItem reuses them. instantiateItem
 * starts an async load only when the view's tag differs from the url. Each view's String tag
 * drives getItemPosition, and setPrimaryItem records the current PhotoView on the viewer.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.expressbrowser.kantumode.PhotoView;

import java.lang.ref.WeakReference;

class PhotoPagerAdapter extends PagerAdapterBase {

    final KantuImageViewer owner;

    PhotoPagerAdapter(KantuImageViewer kantuImageViewer) {
        this.owner = kantuImageViewer;
    }

    @Override
    public int getCount() {
        return this.owner.imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        View imageView = null;
        if (KantuImageViewer.adUrlKey.equals(this.owner.imageUrls.get(position))) {
            this.owner.adContainer.setTag(KantuImageViewer.adUrlKey);
            this.owner.adContainer.setGravity(Gravity.CENTER);
            // The ad container may still be attached to an earlier parent; it is detached first
            // because a View can have only one parent.
            if (this.owner.adContainer.getParent() != null) {
                ((ViewGroup) this.owner.adContainer.getParent()).removeView(this.owner.adContainer);
            }
            view.addView(this.owner.adContainer);
            imageView = this.owner.adContainer;
        }
        else{
            // 获取PhotoView
            if (!this.owner.pendingViews.isEmpty()) {
                // Reuses a queued PhotoView, whose tag and image destroyItem has already cleared.
                imageView = this.owner.pendingViews.removeFirst();
            } else {
                imageView = new PhotoView(this.owner.getContext());
            }
            view.addView(imageView);

            // 配置监听器
            ((PhotoView) imageView).setOnPhotoTapListener(new PhotoTapListener2(this));
            // A load is started only when the view's tag is not already this url.
            if ( !this.owner.imageUrls.get(position).equals(imageView.getTag()) ) {
                ((PhotoView)imageView).setTag(this.owner.imageUrls.get(position));

                // Cancels any earlier request tied to this view before the new one starts; the new
                // request id is then stored under the same tag key.
                if (((PhotoView)imageView).getTag(R.id.kantumode_request_id) instanceof Integer) {
                    CacheRequestHelper.cancelById((Integer)((PhotoView)imageView).getTag(R.id.kantumode_request_id));
                }
                ((PhotoView)imageView).setImageDrawable(this.owner.placeholderDrawable);
                // The placeholder set above shows until PhotoLoadCallback replaces it. The weak
                // reference lets the callback skip a view that has been collected.
                WeakReference weakReference = new WeakReference(imageView);
                int loadImageAsync = this.owner.loadImageAsync(this.owner.imageUrls.get(position), new PhotoLoadCallback( this, weakReference).prepare());
                ((PhotoView)imageView).setTag(R.id.kantumode_request_id, loadImageAsync);
            }
            // Alpha is set on every instantiation so a reused view follows the current mode: 0.46
            // in night mode, 1.0 otherwise.
            if (ThemeManager.getInstance().isNightMode()) {
                ((PhotoView) imageView).setAlpha(0.46f);
            }else{
                ((PhotoView) imageView).setAlpha(1.0f);
            }
        }

        return imageView;
    }

    @Override
    public int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, returned for views without a String tag or whose url
        // is no longer in imageUrls. Example: a url that moved to index 3 returns 3.
        int i = -2;
        if (((View) object).getTag() instanceof String) {
            i = this.owner.imageUrls.indexOf(((View) object).getTag());
            if (i < 0) {
                i = -2;
            }
        }
        return i;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 移除PhotoView
        container.removeView((View) object);
        // 回收
        if (object instanceof PhotoView) {
            ((PhotoView)object).setTag(null);
            ((PhotoView)object).setImageDrawable(null);
            // Only PhotoViews are queued for reuse; other pages, such as the ad container, are
            // simply removed.
            this.owner.pendingViews.add((PhotoView) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The counter is refreshed after the pager has been told of the change.
        this.owner.updateCounter();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof PhotoView) {
            // A primary page that is not a PhotoView, such as the ad container, sets
            // currentPhotoView to null.
            this.owner.currentPhotoView = (PhotoView)object;
        } else {
            this.owner.currentPhotoView = null;
        }
    }
}
