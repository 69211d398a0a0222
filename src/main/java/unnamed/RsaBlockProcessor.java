/*
 * Runs a cipher over input longer than one RSA block by cutting it into chunks of at most 245
 * bytes and joining the cipher output of each chunk.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

public class RsaBlockProcessor {
    private static final int ENCRYPT_BLOCK_SIZE = 256;
    /**
     * 11 bytes is the PKCS#1 v1.5 padding overhead, so each input chunk fits in a 256-byte block
     * with its padding.
     */
    private static final int BLOCK_OVERHEAD = 11;
    private static final int BLOCK_SIZE = ENCRYPT_BLOCK_SIZE - BLOCK_OVERHEAD;

    protected byte[] doFinalInBlocks(byte[] source, Cipher cipher) throws IOException, BadPaddingException, IllegalBlockSizeException {
        // This is ceiling division. A 500-byte source gives 499 / 245 + 1 = 3 blocks of 245, 245
        // and 10 bytes. An empty source gives -1 / 245 + 1 = 1 block of length 0.
        int numBlocks = (source.length - 1) / BLOCK_SIZE + 1;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(numBlocks * ENCRYPT_BLOCK_SIZE);


        for (int i = 0; i < numBlocks; i++) {
            final int fromOffset = i * BLOCK_SIZE;
            byte[] encryptedBlock = cipher.doFinal(source, fromOffset, Math.min(BLOCK_SIZE, source.length - fromOffset));
            byteArrayOutputStream.write(encryptedBlock);
        }

        final byte[] resultBytes = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.close();
        return resultBytes;
    }
}
