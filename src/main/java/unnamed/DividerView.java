/*
 * A horizontal divider line that spans the full parent width and is half a dip tall, with a
 * default background that setDividerDrawable can replace.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class DividerView extends View {
    public DividerView(Context c) {
        super(c);
        initDivider();
    }

    private void initDivider() {
        // The 0.5 dip height becomes pixels for this screen's density, which can round to a very
        // thin line.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(getContext(), 0.5f));
        setLayoutParams(params);
        setBackgroundResource(DrawableResources2.newssdk_view_divider);
    }

    public void setDividerDrawable(Drawable dDrawable) {
        setBackgroundDrawable(dDrawable);
    }
}
