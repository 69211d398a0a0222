package unnamed;

import android.content.Context;

/** A thumbnail made by ThumbnailAdapter: bordered while the predicate says it is the current one. */
public class ThumbnailItemView extends ThumbnailItem {

    public ThumbnailItemView(Context context, final ThumbnailPredicate predicate) {
        super(context, new DrawFilter() {
            @Override
            public boolean shouldDraw(ThumbnailImageView img) {
                return predicate.test((ThumbnailItemView) img);
            }
        });
    }
}
