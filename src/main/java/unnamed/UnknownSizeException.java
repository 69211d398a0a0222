package unnamed;

import java.io.IOException;

/**
 * A download stopped because its size could not be known.
 */
public class UnknownSizeException extends IOException {

    public UnknownSizeException(String message) {
        super(message);
    }
}
