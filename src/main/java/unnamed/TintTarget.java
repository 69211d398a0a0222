/*
 * Contract for objects that accept a tint color list and a PorterDuff blend mode.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintTarget {

    void setTintList(ColorStateList tint);

    void setTintMode(PorterDuff.Mode tintMode);

}
