/*
 * Wraps a long bit mask: the no-argument constructor sets every bit (-1L), hasFlag tests one bit
 * through CommonUtil.isBitSet, and toString prints the binary digits.
 */
package unnamed;

public class BitFlags {
    private long flags;
    private Boolean unlimited = false;

    public BitFlags() {
        flags = -1L;
        unlimited = true;
    }

    public BitFlags(long bval) {
        flags = bval;
        unlimited = (flags == -1L);
    }

    public boolean hasFlag(int flag) {
        return CommonUtil.isBitSet(flags, flag);
    }

    @Override
    public String toString() {
        return Long.toBinaryString(flags);
    }
}
