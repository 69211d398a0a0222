package unnamed;

import android.widget.BaseAdapter;

/**
 * A list adapter whose rows load their icons through a DrawableLoader.
 */
public abstract class ListAdapterBase extends BaseAdapter {

    public abstract DrawableLoader getHelper();
}
