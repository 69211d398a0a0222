package unnamed;

/**
 * HSalsa20 core: derives a 32-byte key from a 32-byte key k, a 16-byte input and the 16-byte
 * constant c (sigma), as used for a crypto box's shared key.
 */
public final class KeyDerivation {

    private KeyDerivation() {
    }

    /** Writes the 32-byte result to out; always returns 0. */
    public static int derive(byte[] out, byte[] in, byte[] k, byte[] c) {
        int[] x = new int[16];
        int[] w = new int[16];
        int[] t = new int[4];
        for (int i = 0; i < 4; i++) {
            x[5 * i] = load32(c, 4 * i);
            x[1 + i] = load32(k, 4 * i);
            x[6 + i] = load32(in, 4 * i);
            x[11 + i] = load32(k, 16 + 4 * i);
        }
        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 4; j++) {
                for (int m = 0; m < 4; m++) {
                    t[m] = x[(5 * j + 4 * m) % 16];
                }
                t[1] ^= Integer.rotateLeft(t[0] + t[3], 7);
                t[2] ^= Integer.rotateLeft(t[1] + t[0], 9);
                t[3] ^= Integer.rotateLeft(t[2] + t[1], 13);
                t[0] ^= Integer.rotateLeft(t[3] + t[2], 18);
                for (int m = 0; m < 4; m++) {
                    w[4 * j + (j + m) % 4] = t[m];
                }
            }
            System.arraycopy(w, 0, x, 0, 16);
        }
        for (int i = 0; i < 4; i++) {
            store32(out, 4 * i, x[5 * i]);
            store32(out, 16 + 4 * i, x[6 + i]);
        }
        return 0;
    }

    private static int load32(byte[] b, int off) {
        return (b[off] & 0xff) | ((b[off + 1] & 0xff) << 8) | ((b[off + 2] & 0xff) << 16) | ((b[off + 3] & 0xff) << 24);
    }

    private static void store32(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >>> 8);
        b[off + 2] = (byte) (v >>> 16);
        b[off + 3] = (byte) (v >>> 24);
    }
}
