/*
 * Builds the signed upload and download URLs and performs both HTTP calls. Each call parses the
 * numeric API-RESULT response header into a caller-supplied holder; postData sends the payload and
 * returns the body as one string, while openDownloadStream returns the open stream for the caller
 * to read and close.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class SyncHttpClient {

	/**
	 * The last argument fills the md5 query parameter, after the encoded cookie.
	 */
	public static String buildUploadUrl(UserAccount account, String time,
			String sign, String current_version, String array) {
		return String
				.format("https://sync.example/api.php?a=increment&m=dataUpload&app=app_fav&supply=0&src=1&stamp=%s&sign=%s&current_version=%s&qt=%s&md5=%s",
						time, sign, current_version, account.getEncodedCookie(),
						array);
	}

	public static String buildDownloadUrl(UserAccount account, String time,
			String sign, String current_version) {
		return String
				.format("https://sync.example/api.php?a=increment&m=dataGet&app=app_fav&stamp=%s&sign=%s&current_version=%s&qt=%s",
						time, sign, current_version, account.getEncodedCookie());
	}

	public static String postData(String path, byte[] postData,
			UploadResult resp) {
		OutputStream out = null;
		BufferedReader in = null;
		StringBuilder result = new StringBuilder();
		String urlNameString = path;
		HttpURLConnection connection = null;
		try {
			URL realUrl = new URL(urlNameString);
			// 打开和URL之间的连接
			connection = (HttpURLConnection) realUrl.openConnection();
			// 设置通用的请求属性
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Accept-Charset", "utf-8");
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Close");
			connection.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			// 建立实际的连接
			connection.connect();
			// 获取URLConnection对象对应的输出流
			out = connection.getOutputStream();
			// 发送请求参数
			out.write(postData);
			// flush输出流的缓冲
			out.flush();

			// A missing or non-numeric API-RESULT header makes Integer.valueOf throw, so
			// resp.resultCode keeps the caller's value and the body is not read, giving an empty
			// string.
			resp.resultCode = Integer.valueOf(connection
					.getHeaderField("API-RESULT"));

			// 定义BufferedReader输入流来读取URL的响应
			in = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			String line;
			// readLine drops line breaks, so a multi-line body comes back joined into one line.
			while ((line = in.readLine()) != null) {
				result.append(line);
			}
		} catch (Exception e) {
			System.out.println("发送 POST 请求出现异常！" + e);
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		// Exceptions are only logged; callers get an empty or partial body instead.
		return result.toString();
	}

	public static InputStream openDownloadStream(String path,
			DownloadResult resp) {
		InputStream in = null;
		try {
			URL url = new URL(path);
			URLConnection urlConnection = url.openConnection();
			urlConnection.setRequestProperty("accept", "*/*");
			urlConnection.setRequestProperty("connection", "Close");
			urlConnection
					.setRequestProperty("user-agent",
							"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			// 建立实际的连接
			urlConnection.connect();

			// The code is set before getInputStream, so an HTTP error there leaves a set code with
			// a null stream; a bad header leaves the code untouched.
			resp.responseCode = Integer.valueOf(urlConnection
					.getHeaderField("API-RESULT"));

			in = urlConnection.getInputStream();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Null on any exception; a non-null stream must be closed by the caller.
		return in;
	}
}
