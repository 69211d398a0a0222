/*
 * Abstract host that reports attachment and looks up views by id. It creates fragments through the
 * support library's Fragment.instantiate, which subclasses may override.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class FragmentHost {

    public abstract boolean isAttached();

    public abstract View findViewById(int id);

    /**
     * Instantiate the given fragment.
     */
    public Fragment instantiateFragment(Context context, String clazz, Bundle args) {
        return Fragment.instantiate(context, clazz, args);
    }
}
