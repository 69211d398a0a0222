package unnamed;

import com.qihoo360.newssdk.page.NewsImagePage;

/**
 * The image gallery's pages; a PhotoWallAdapter under the name the detail loader uses, with its
 * listener setters.
 */
public class ImagePagerAdapter extends PhotoWallAdapter {

    public ImagePagerAdapter(NewsImagePage page, NewsItemData2 data) {
        super(page, data);
    }

    public void setPhotoTapListener(NewsImagePage page) {
        setTapListener(page);
    }

    public void setOnLongClickListener(NewsImagePage page) {
        setLongClickListener(page);
    }
}
