/*
 * Contract for a view-like part that can set its visibility and refresh.
 */
package unnamed;

public interface ViewController {
    void setVisibility(int visibility);

    void refresh();
}
