/*
 * RSA with PKCS#1 padding, using Base64 X.509 public keys. encrypt cuts the UTF-8 text into
 * 117-byte chunks, encrypts each one, and joins the Base64 results with a '|' after every chunk.
 * decrypt splits on '|', and each piece is Base64-decoded and decrypted in 128-byte units. Any
 * failure makes the whole call return null, with no partial output.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher {
    /**
     * Encrypts the content with a Base64 encoded RSA public key in 117-byte blocks,
     * each block Base64 encoded and followed by '|'.
     */
    public static String encrypt(String content, String key) {
        String result = null;
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(key)) {
            StringBuilder resultBuilder = new StringBuilder();
            try {
                byte[] buffer = Base64.decode(key, 0);
                ByteArrayInputStream bais = new ByteArrayInputStream(content.getBytes("utf-8"));
                int read;
                // 117 bytes is 128 minus the 11 bytes of PKCS#1 v1.5 padding, the most one block
                // can carry under a 1024-bit key. Example: 300 bytes of input give chunks of 117,
                // 117 and 66.
                byte[] input = new byte[117];
                while ((read = bais.read(input)) != -1) {
                    byte[] content2Enc;
                    // A full chunk reuses the buffer; the last, shorter chunk is copied so that
                    // stale bytes from the previous read are not encrypted.
                    if (input.length == read) {
                        content2Enc = input;
                    } else {
                        content2Enc = new byte[read];
                        for (int i = 0; i < read; i++) {
                            content2Enc[i] = input[i];
                        }
                    }

                    String encStr = encryptBlock(content2Enc, buffer);
                    if (!TextUtils.isEmpty(encStr)) {
                        // Base64 with flag 0 inserts line breaks; stripping them keeps each chunk
                        // on one line, so the '|' split in decrypt sees clean pieces.
                        encStr = encStr.replace("\r", "").replace("\n", "").trim();
                        resultBuilder.append(encStr + "|");
                    } else {
                        // A single failed chunk discards everything built so far and returns null.
                        return result;
                    }
                }
            } catch (Exception e) {
                return result;
            }
            AdLog.printError("RSA", "encrypt result : " + resultBuilder.toString());
            result = resultBuilder.toString();
        }

        return result;
    }

    /**
     * Returns the Base64 text of one encrypted chunk, line breaks included, or null on any
     * exception. A new key and cipher are built on every call.
     */
    public static String encryptBlock(byte[] content, byte[] key2Use) {
        String result = null;
        try {
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(key2Use);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] data = cipher.doFinal(content);
            // Logs the key bytes as hex through AdLog.printError.
            AdLog.printError("RSA", "encrypt  data len=" + data.length + "publicKey len = " + key2Use.length + ";publicKey=" + toHex(key2Use));
            AdLog.printError("RSA", "encrypt  data : " + new String(Base64.encode(data, 0), "utf-8"));
            result = new String(Base64.encode(data, 0), "utf-8");
        } catch (Exception e) {
            return result;
        }

        return result;
    }

    /**
     * Two uppercase hex digits per byte; masking with 0xFF turns signed bytes into 0..255.
     * Example: {0x0A, -1} gives "0AFF".
     */
    public static String toHex(byte[] buffer) {
        String hex = "";
        String digits = "";
        for (int i = 0; i < buffer.length; i++) {
            digits = Integer.toHexString(buffer[i] & 0x00FF);
            hex += (digits.length() == 1) ? ("0" + digits) : digits;
            hex = hex.toUpperCase();
        }
        return hex;
    }

    /**
     * Decrypts '|'-separated blocks with a Base64 encoded RSA public key.
     */
    public static String decrypt(String content2Dec, String key) {
        String result = null;

        if (!TextUtils.isEmpty(content2Dec) && !TextUtils.isEmpty(key)) {
            StringBuilder resultBuilder = new StringBuilder();
            // Input without '|' is decrypted as one piece.
            if (content2Dec.contains("|")) {
                // The bar is escaped because split takes a regex, where '|' means alternation. The
                // trailing '|' from encrypt yields no empty last piece, because split drops
                // trailing empty strings.
                String[] temps = content2Dec.split("\\" + "|");
                for (String item : temps) {
                    String tempStr = decryptBlock(item, key);
                    // One piece that fails turns the whole result into null.
                    if (tempStr == null) {
                        return null;
                    }
                    resultBuilder.append(tempStr);
                }
            } else {
                String tempStr = decryptBlock(content2Dec, key);
                if (tempStr == null) {
                    return null;
                }
                resultBuilder.append(tempStr);
            }
            result = resultBuilder.toString();
        }

        return result;
    }

    /**
     * Decrypts one Base64 encoded block in 128-byte chunks.
     */
    private static String decryptBlock(String blockContent, String key) {
        String result = null;
        if (!TextUtils.isEmpty(blockContent) && !TextUtils.isEmpty(key)) {
            // Android P and above use the default provider, older versions use BC
            boolean showProvider = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                showProvider = true;
            }

            try {
                byte[] buffer = Base64.decode(key, 0);
                X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
                KeyFactory keyFactory;
                if (showProvider) {
                    keyFactory = KeyFactory.getInstance("RSA");
                } else {
                    keyFactory = KeyFactory.getInstance("RSA", "BC");
                }
                PublicKey keyPublic = keyFactory.generatePublic(keySpec);
                Cipher cipher;
                if (showProvider) {
                    cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                } else {
                    cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "BC");
                }
                cipher.init(Cipher.DECRYPT_MODE, keyPublic);

                // Flag 0 in the key decode and Base64.DEFAULT here are the same setting.
                byte[] inputByte = Base64.decode(blockContent, Base64.DEFAULT);

                ByteArrayInputStream bais = new ByteArrayInputStream(inputByte);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Each 128-byte unit is decrypted on its own, so every piece must decode to whole
                // 128-byte units, one per encrypted chunk.
                byte[] readByte = new byte[128];
                int read;
                while ((read = bais.read(readByte)) != -1) {
                    byte[] content2Dec;
                    if (readByte.length == read) {
                        content2Dec = readByte;
                    } else {
                        content2Dec = new byte[read];
                        for (int i = 0; i < read; i++) {
                            content2Dec[i] = readByte[i];
                        }
                    }

                    baos.write(cipher.doFinal(content2Dec));
                }
                // Within one piece the units are joined as bytes before UTF-8 decoding; separate
                // pieces are decoded separately and joined as strings.
                result = new String(baos.toByteArray(), "utf-8");
            } catch (Exception e) {
                AdLog.printError("RSA", "e : " + e.toString());
                return result;
            }
        }

        return result;
    }

}
