package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/** The row of tabs of a tab indicator, styled by the given theme attribute. */
public class TabContainer extends LinearLayout {

    public TabContainer(Context context, int defStyleAttr) {
        super(context, null, defStyleAttr);
    }
}
