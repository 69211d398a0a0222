/*
 * Two static helpers for the user centre: DES encryption of a string into Base64 text, and
 * launching the camera to take an avatar photo into a temporary file.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class UserCenterUtils {
	private static int pendingRequest = -1;

	/**
	 * Encrypts with DES in CBC mode with PKCS5 padding, using the key's bytes as both the key and
	 * the IV, and returns Base64 without line breaks. Any failure returns null, for example a key
	 * whose byte length is not 8, because the DES IV must be exactly 8 bytes.
	 */
	public static String encryptDes(String plain, String key) {
		String ciphertext = "";
		try {
			DESKeySpec keySpec = new DESKeySpec(key.getBytes());
			// 创建一个密匙工厂
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			// 将DESKeySpec对象转换成SecretKey对象
			SecretKey secretKey = keyFactory.generateSecret(keySpec);
			// Cipher对象实际完成加密操作
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			IvParameterSpec iv = new IvParameterSpec(key.getBytes());
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
			// 现在，获取数据并加密
			// 正式执行加密操作
			ciphertext = Base64.encodeToString(cipher.doFinal(plain.getBytes()),
					Base64.NO_WRAP);
		} catch (Throwable e) {
			ciphertext = null;
		}
		return ciphertext;
	}

	/**
	 * 调用相机拍照获取头像
	 */
	public static void startImageCapture(Activity activity) {
		String status = Environment.getExternalStorageState();
		// Without mounted external storage, a toast is shown instead of starting the camera.
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			String tempImagePath = Environment.getExternalStorageDirectory()
					+ File.separator + "DemoApp" + File.separator + "data";
			File fileDir = new File(tempImagePath);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			// Each capture reuses the same file name, so a new photo replaces the previous one.
			File mFile = new File(fileDir, "temp.png");
			Uri uri = Uri.fromFile(mFile);
			Uri photoUri = FileUriHelper.getInstance(activity).toUriWithIntent(
					uri.getPath(), intent, false);
			// EXTRA_OUTPUT tells the camera app to save the full-size photo to this Uri instead of
			// returning a thumbnail.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			// 拍照的请求码
			activity.startActivityForResult(intent, 57);
		} else {
			ToastManager.getInstance().show(activity,
					activity.getString(R.string.no_sdcard_warn));
		}
	}
}
