package unnamed;

import java.io.IOException;

/**
 * A download stopped because the target storage has no room left.
 */
public class InsufficientSpaceException extends IOException {

    public InsufficientSpaceException(String message) {
        super(message);
    }
}
