/*
 * Collects JsonObjectSource items in a lazily created list and serialises them into a JSON array
 * string.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 可变集合json转String
 *
 */
public class JsonSourceList<T extends JsonObjectSource> implements JsonSource {
	private ArrayList<T> items = null;

    private void ensureList() {
        if (items == null) {
            items = new ArrayList<T>();
        }
    }

    public void add(T jsonable) {
        ensureList();

        items.add(jsonable);
    }

    public boolean hasItems() {
        return (items != null) && (items.size() > 0);
    }

    @Override
    public String toJsonString() {
        JSONArray jSon = new JSONArray();
        // Creating the list here lets an empty collection serialise to [] rather than fail on a
        // null list.
        ensureList();
        for (T item : items) {
            jSon.put(item.toJson());
        }
        return jSon.toString();
    }
}
