/*
 * Three ordering levels; lower values sort first in compareOrder.
 */
package unnamed;

enum TaskPriority2 {

    HIGH(-1),
    NORMAL(0),
    LOW(1);

    private final int value;

    TaskPriority2(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
