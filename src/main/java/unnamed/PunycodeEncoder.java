package unnamed;

import java.net.IDN;

/**
 * Turns an internationalised host name into its ASCII (punycode) form; a name that cannot be
 * converted is returned unchanged.
 */
public class PunycodeEncoder {

    public static String encode(String hostName) {
        try {
            return IDN.toASCII(hostName, IDN.ALLOW_UNASSIGNED);
        } catch (IllegalArgumentException e) {
            return hostName;
        }
    }
}
