/*
 * Single no-argument action hook; DropDownItemClickListener calls it when a suggestion is picked.
 */
package unnamed;

public interface Callback {

    void onAction();
}
