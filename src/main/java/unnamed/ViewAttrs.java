/*
 * Attribute array holding the framework's name, id and tag attributes, in that order.
 */
package unnamed;

class ViewAttrs {

    public static final int[] attrs = new int[]{
        android.R.attr.name,
        android.R.attr.id,
        android.R.attr.tag
    };
}
