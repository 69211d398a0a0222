package unnamed;

import android.util.Base64;

/**
 * One-shot Base64 decoder over android.util.Base64 (flags as there). After process, output holds
 * the decoded bytes and outputLength how many of them are valid.
 */
class Base64Decoder {
    private final int flags;
    byte[] output;
    int outputLength;

    Base64Decoder(int flags, byte[] output) {
        this.flags = flags;
        this.output = output;
    }

    /** Decodes input[offset, offset+len); false when it is not valid Base64. */
    boolean process(byte[] input, int offset, int len, boolean finish) {
        byte[] decoded;
        try {
            decoded = Base64.decode(input, offset, len, flags);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (decoded.length <= output.length) {
            System.arraycopy(decoded, 0, output, 0, decoded.length);
        } else {
            output = decoded;
        }
        outputLength = decoded.length;
        return true;
    }
}
