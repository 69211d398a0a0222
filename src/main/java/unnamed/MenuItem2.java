/*
 * One menu entry: label is a string resource id shown in the row, and value is reported on click.
 */
package unnamed;

public final class MenuItem2 {
    int value;
    int label;
}
