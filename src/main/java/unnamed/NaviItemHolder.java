/*
 * Holds the views and data of one navigation slot. The three resource ids are the bundled icons
 * for the normal, 102 and 103 styles, and badge stays null until addBadge creates it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.expressbrowser.cloudconfig.items.SearchIconModel;

class NaviItemHolder {
    int normalIconRes;
    int styleOneIconRes;
    int styleTwoIconRes;
    View badge;
    SearchIconModel iconModel;
    LinearLayout container;
    ImageView icon;
    TextView title;
}
