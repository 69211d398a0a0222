/*
 * Plain mutable width and height pair, built only within this package.
 */
package unnamed;

public class AdSize {
    public int height;
    public int width;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
