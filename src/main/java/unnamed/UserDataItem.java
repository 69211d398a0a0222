/*
 * Key/value pair with a timestamp, stored in a priority queue. Equality and hash code use only the
 * key, so the queue's contains and remove find an item by key. Ordering compares timestamps, so
 * older items come first. Items with the same key compare as equal whatever their timestamps.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserDataItem implements Comparable {

    public String key;
    public String value;
    public long timestamp;

    public UserDataItem(String key, String value) {
        this.key = key;
        this.value = value;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Missing fields become an empty key and value and a zero timestamp, which sorts such an item
     * as oldest.
     */
    public UserDataItem(JSONObject json) {
        if (json == null)
            throw new RuntimeException("Invalid Parameter - JSONObject is null!");
        key = json.optString("key");
        value = json.optString("value");
        timestamp = json.optLong("timestamp");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("key", key);
        json.put("value", value);
        json.put("timestamp", timestamp);
        return json;
    }

    public void touch() {
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Returns 0 for the same key or equal timestamps, 1 when this item is newer and 1 for a null
     * argument. E.g. timestamps 500 and 800 with different keys give -1, placing the first ahead
     * in the queue.
     */
    public int rankAgainst(UserDataItem another) {
        int result = 1;// my(this) timestamp is more recently than another;
        if (another != null) {
            if (key.equals(another.key)) {
                result = 0;
            } else {
                if (timestamp > another.timestamp) {
                    result = 1; // my(this) timestamp is more recently than another;
                } else {
                    if (timestamp == another.timestamp) {
                        result = 0;
                    } else {
                        result = -1;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null) {
            if (o instanceof UserDataItem) {
                UserDataItem other = (UserDataItem) o;
                return this.key.equals(other.key);
            } else if (o instanceof String) {
                String other = (String) o;
                return this.key.equals(other);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return key + "/" + value;
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException for anything that is not a UserDataItem.
        return rankAgainst((UserDataItem) o);
    }
}
