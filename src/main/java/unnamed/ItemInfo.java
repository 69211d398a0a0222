/*
 * Plain mutable holder for a count, a label and a detail string.
 */
package unnamed;

public class ItemInfo {
    public int count;
    public String label;
    public String detail;
}
