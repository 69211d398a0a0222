package unnamed;

import java.io.IOException;

/**
 * A download stopped because its target path is taken by another download.
 */
public class PathConflictException extends IOException {

    public PathConflictException(String message) {
        super(message);
    }
}
