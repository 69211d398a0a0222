/*
 * Forwards a click to the ScrollTitle's item callback, if one is set.
 */
package unnamed;

import android.view.View;

import com.qihoo360.newssdk.ui.common.ColorTextRedDotView;
import com.qihoo360.newssdk.ui.common.ScrollTitle;

public class TitleItemClickListener implements View.OnClickListener {
    final ScrollTitle titleView;
    final ColorTextRedDotView itemView;
    
    public TitleItemClickListener(ScrollTitle scrollTitle, ColorTextRedDotView colorTextRedDotView) {
        titleView = scrollTitle;
        itemView = colorTextRedDotView;
    }

    /**
     * The callback receives the item view given at construction, not the clicked view, and the
     * listener is fetched again for the call.
     */
    public void onClick(View view) {
        if (ScrollTitle.getClickListener(titleView) != null) {
            ScrollTitle.getClickListener(titleView).onTitleItemClick(itemView);
        }
    }
}
