/*
 * A mutable code and label pair exposed as a Map.Entry, with the code as key and the label as
 * value; equality compares both fields null-safely through TextUtils.equals.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class CategoryEntry implements Map.Entry {
    private String code;
    private String label;

    public Object getKey() {
        return this.getCode();
    }

    public Object getValue() {
        return this.getLabel();
    }

    /**
     * Only String values are accepted, since any other type throws ClassCastException from the
     * cast; returns the previous label.
     */
    public Object setValue(Object object) {
        return this.setLabel((String) object);
    }

    public CategoryEntry(String code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getCode() {
        return this.code;
    }

    public String getLabel() {
        return this.label;
    }

    public String setLabel(String label) {
        String previous = this.label;
        this.label = label;
        return previous;
    }

    /**
     * Prints as code=label.
     */
    public String toString() {
        return this.getCode() + "=" + this.getLabel();
    }

    public boolean equals(Object object) {
        if (object == null || !(object instanceof CategoryEntry)) {
            return false;
        }
        return TextUtils.equals(((CategoryEntry) object).getCode(), this.code) && TextUtils.equals(((CategoryEntry) object).getLabel(), this.label);
    }

}
