package unnamed;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A list adapter over a list of rows; subclasses make the views. */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> list;

    public BaseListAdapter(List<T> list) {
        this.list = list != null ? list : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Appends the rows and refreshes the list. */
    @SuppressWarnings("unchecked")
    public <E> void addAll(Collection<E> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        for (E item : collection) {
            list.add((T) item);
        }
        notifyDataSetChanged();
    }
}
