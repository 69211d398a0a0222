package unnamed;

/**
 * Hex text of byte arrays.
 */
public class HexUtils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /** Two uppercase hex digits per byte. */
    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = DIGITS[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0f];
        }
        return new String(out);
    }
}
