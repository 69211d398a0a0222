/*
 * Merges two SQL selection clauses with AND and concatenates their argument arrays in the same
 * order, so each "?" still lines up with its argument.
 */
package unnamed;

import android.text.TextUtils;

public class SelectionUtils {
    /**
     * Parentheses keep an OR inside one clause from binding across: "a=1 OR b=2" and "c=3" become
     * "(a=1 OR b=2) AND (c=3)". An empty side returns the other side unchanged.
     */
    public static String combineSelection(String selection1, String selection2) {
        String combined = selection2;
        if (!TextUtils.isEmpty(selection1)) {
            if (TextUtils.isEmpty(selection2)) {
                combined = selection1;
            } else {
                combined = "(" + selection1 + ") AND (" + selection2 + ")";
            }
        }
        return combined;
    }

    /**
     * A null or empty first array returns the second as it is, even when that is null. A null
     * second array returns the first. Otherwise the result holds args1 followed by args2.
     */
    public static String[] concatArrays(String[] selectionArgs1, String[] selectionArgs2) {
        if (selectionArgs1 == null || selectionArgs1.length == 0) {
            return selectionArgs2;
        }
        if (selectionArgs2 == null) {
            return selectionArgs1;
        }
        String[] cargs = new String[(selectionArgs1.length + selectionArgs2.length)];
        System.arraycopy(selectionArgs1, 0, cargs, 0, selectionArgs1.length);
        System.arraycopy(selectionArgs2, 0, cargs, selectionArgs1.length, selectionArgs2.length);
        return cargs;
    }
}
