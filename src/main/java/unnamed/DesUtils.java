/*
 * Encrypts a string with DES in ECB mode and PKCS5 padding and returns the ciphertext as Base64
 * text; on any failure it returns null instead of throwing.
 */
package unnamed;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtils {

  private static String passwordSeed = "PASSWORD_SEED_PLACEHOLDER";

  /**
   * DES加密
   * 
   * @param data
   *          加密数据
   * @param key
   *          秘钥（8位字符）
   * @return 返回加密后的数据，失败时返回null
   */
  public static String encryptDes(String data, String key) {
    // Stays null if anything throws, for example a null argument or a key under eight bytes, which
    // DESKeySpec rejects; only the first eight key bytes are used.
    String encrypt = null;
    try {
      // DES算法要求有一个可信任的随机数源
      SecureRandom sr = new SecureRandom();
      // 从原始密匙数据创建DESKeySpec对象
      DESKeySpec dks = new DESKeySpec(key.getBytes());
      // 创建一个密匙工厂，然后用它把DESKeySpec转换成
      // 一个SecretKey对象
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      SecretKey secretKey = keyFactory.generateSecret(dks);
      // Cipher对象实际完成加密操作
      Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
      // 用密匙初始化Cipher对象
      cipher.init(Cipher.ENCRYPT_MODE, secretKey, sr);

      // 现在，获取数据并加密
      // 正式执行加密操作
      encrypt = Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")),
          Base64.DEFAULT);
    } catch (Exception e) {
    }
    // Base64.DEFAULT wraps lines, so the returned text ends with a newline.
    return encrypt;
  }

}
