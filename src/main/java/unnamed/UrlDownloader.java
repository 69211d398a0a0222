/*
 * Sends a request body over HTTP, reads the whole reply into memory and hands it to a parser or
 * handler. The outcome is reported as a numeric status on the request object, not by return value
 * or exception. downloadContent serves a ChainRequest, which download builds and prepares first;
 * downloadData serves a DataRequest and can be cancelled through the listener before it starts.
 * Statuses used: 0 success, -2 empty URL, -4 no body, -100 exception or out of memory, -101 non-OK
 * reply, -106 handler rejected, -110 initial or timed out.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

public class UrlDownloader {

	public static void downloadContent(ChainRequest request,
			DownloadStatusListener listener)
	{
		// TextUtils.isEmpty treats both null and "" as empty, so either gives -2.
		if (TextUtils.isEmpty(request.url)) {
			request.status = -2;
		} else if (request.body == null) {
			request.status = -4;
		} else {
			AppLogger.verboseFormatted("w.w", "mUrlKeyRequestServer=" + request.url, new Object[0]);
			HttpRequest httpRequest = null;
			InputStream inputStream = null;
			ByteArrayOutputStream outputStream = null;
			try {
				httpRequest = HttpRequest.create((CharSequence) request.url).readTimeout(request.config.readTimeout).connectTimeout(request.config.connectTimeout).send(request.body);
				
				boolean isSuccess = httpRequest.isOk();
				if(!isSuccess){
					request.status = -101;
					// Returning inside try still runs finally, so the connection is disconnected.
					return;
				}
				
				inputStream = httpRequest.stream();
				outputStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int bytesRead = -1;
				// The whole reply builds up in memory in 8 KB chunks until end of stream, so a
				// very large reply can raise the OutOfMemoryError caught below.
				while ((bytesRead = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, bytesRead);
				}
				outputStream.flush();
				buffer = outputStream.toByteArray();

				// The final status is whatever the parser returns for the complete bytes.
				request.status = request.parser.parse(buffer);

			} catch (Exception ex) {
				ex.printStackTrace();
				request.status = -100;
			} catch (OutOfMemoryError err) {
				err.printStackTrace();
				request.status = -100;
			} finally {
				// Cleanup runs on every path, including early returns and caught errors; close
				// failures are printed and do not change the status.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
				if (outputStream != null) {
					try {
						outputStream.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
				if(httpRequest!=null){
					httpRequest.disconnect();
				}
			}
		}
	}

	/**
	 * Builds the request with status -110, prepares it and runs the transfer on the calling
	 * thread; the returned request carries the outcome in its status.
	 */
	public static ChainRequest download(Context context, String key,
			RequestConfig config, ResponseParser parser, DownloadStatusListener listener)
	{
		ChainRequest request = new ChainRequest(context, config, parser, key);
		request.status = -110;
		ChainRequest.prepare(context, request);
		downloadContent(request, listener);
		return request;
	}

	public static void downloadData(Context context, DataRequest request,
			DownloadStatusListener listener)
	{
		// Cancelled or bodiless requests return with this -110, and onStart is not called for
		// them.
		request.status = -110;
		if (listener != null && listener.isCancelled()) {
			return;
		}
		if (request.body == null) {
			request.status = -110;
			return;
		}
		if (listener != null) {
			listener.onStart(request.tag);
		}
		HttpRequest httpRequest = null;
		InputStream inputStream = null;
		ByteArrayOutputStream outputStream = null;
		try {
			httpRequest = HttpRequest.create((CharSequence) request.url).readTimeout(request.config.readTimeout).connectTimeout(request.config.connectTimeout).send(request.body);
			if (!httpRequest.isOk()) {
				request.status = -101;
				return;
			}

			inputStream = httpRequest.stream();
			outputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int bytesRead = -1;
			while ((bytesRead = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, bytesRead);
			}
			outputStream.flush();
			buffer = outputStream.toByteArray();
			// handleResponse overwrites this status; if the handler throws, the catch below sets
			// -100 instead.
			request.status = 0;
			handleResponse(buffer, request, listener);
		} catch (Exception ex) {
			// a read timeout keeps the default status
			if (!(ex instanceof SocketTimeoutException)) {
				request.status = -100;
			} else {
				request.status = -110;
			}
		} catch (OutOfMemoryError err) {
			// out of memory is reported as an exception
			request.status = -100;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
			if (httpRequest != null) {
				httpRequest.disconnect();
			}
		}
	}

	/**
	 * The handler's boolean decides the status: false gives -106 and true gives 0.
	 */
	private static void handleResponse(byte[] data, DataRequest request,
			DownloadStatusListener listener)
	{
		if (!request.handler.handle(data, request.target)) {
			request.status = -106;
		} else {
			request.status = 0;
		}
	}
}
