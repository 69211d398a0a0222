/*
 * Unchecked exception carrying a message and any Exception as its cause, so it can be thrown
 * without a throws clause.
 */
package unnamed;

public class WrappedException extends RuntimeException {

    public WrappedException(String message, Exception cause) {
        super(message, cause);
    }
}
