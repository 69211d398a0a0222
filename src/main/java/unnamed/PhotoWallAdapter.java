package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.newssdk.page.NewsImagePage;

/**
 * Pages of the news image gallery: one PhotoItemView per photo of the data, followed by the
 * recommendation page once one is set.
 */
public class PhotoWallAdapter extends PagerAdapterBase {
    final NewsImagePage page;
    final NewsItemData2 data;
    private final SparseArray<PhotoItemView> views = new SparseArray<>();
    private PhotoTapListener tapListener;
    private View.OnLongClickListener longClickListener;
    private ScrollStateListener scrollStateListener;
    private View recommendView;

    public PhotoWallAdapter(NewsImagePage page, NewsItemData2 data) {
        this.page = page;
        this.data = data;
    }

    public void setTapListener(PhotoTapListener listener) {
        tapListener = listener;
    }

    public void setLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    // The detail loader (LoadDetailTask) names the two setters above this way.

    public void setPhotoTapListener(PhotoTapListener listener) {
        setTapListener(listener);
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        setLongClickListener(listener);
    }

    public void setScrollStateListener(ScrollStateListener listener) {
        scrollStateListener = listener;
    }

    /** Adds (or replaces) the page after the last photo. */
    public void setRecommendView(View view) {
        recommendView = view;
        notifyDataSetChanged();
    }

    private int photoCount() {
        return data != null && data.photoList != null ? data.photoList.size() : 0;
    }

    @Override
    public int getCount() {
        return photoCount() + (recommendView != null ? 1 : 0);
    }

    /** The photo page at the position, or null for the recommendation page or one not built. */
    public PhotoItemView getPhotoView(int position) {
        return views.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (position >= photoCount()) {
            if (recommendView.getParent() != null) {
                ((ViewGroup) recommendView.getParent()).removeView(recommendView);
            }
            container.addView(recommendView);
            return recommendView;
        }
        PhotoItemView view = new PhotoItemView(page);
        view.setOnPhotoTapListener(tapListener);
        view.setOnLongClickListener(longClickListener);
        view.bind(data, position);
        container.addView(view);
        views.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        if (views.get(position) == object) {
            views.remove(position);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
