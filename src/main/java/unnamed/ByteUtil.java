package unnamed;

import java.util.UUID;

/** Ids for feed containers. */
public class ByteUtil {

    /** A new random id, unique per call. */
    public static String generateUniqueId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
