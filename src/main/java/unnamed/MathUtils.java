/*
 * Clamps an int into [min, max]: clamp(15, 0, 10) is 10 and clamp(-3, 0, 10) is 0.
 */
package unnamed;

public class MathUtils {
    public static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }
}
