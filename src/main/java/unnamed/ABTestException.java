/*
 * Checked exception that only wraps another throwable as its cause.
 */
package unnamed;

class ABTestException extends Exception {
    ABTestException(Throwable cause) {
        super(cause);
    }
}
