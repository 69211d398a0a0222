package unnamed;

import java.util.zip.CRC32;

/**
 * Checksum of the safety protocol packets: the CRC-32 of the data.
 */
public class ChecksumUtil {

    public static int checksum(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return (int) crc.getValue();
    }
}
