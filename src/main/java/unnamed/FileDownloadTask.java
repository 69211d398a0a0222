package unnamed;

import java.io.File;

/**
 * Writes the response body to the file given by setFile; that same File is the task result.
 */
public class FileDownloadTask extends RequestTask<File> {

	/**
	 * Whether to resume the download if the destination file already exists after the first download attempt.
	 * The default is false.
	 */
	boolean resume;

	/**
	 * Sets the file object where the response body data is written after the response is received.
	 * 
	 * @param file The file object where response body data is written when the response is received
	 * @return Self reference
	 */
	public FileDownloadTask setFile(File file) {
		this.result = file;
		return this;
	}

	/**
	 * Sets whether to resume the download if the destination file already exists after the first download attempt.
	 * The default is false.
	 * 
	 * @param resume Whether to resume the download when retrying
	 * @return Self reference
	 */
	public FileDownloadTask setResume(boolean resume) {
		this.resume = resume;
		return this;
	}

	/**
	 * Writes an HTTP range header if resume option is true and the result file from a previous request exists.
	 * HTTP range values are useful when we want to resume the download session if it was not finished
	 * (i.e. the result file is only a portion of the original response)
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public HttpRequest configureRequest(HttpRequest request) {
		// A Range header is sent only when resuming onto an existing non-empty file; a 1,024-byte
		// partial file asks for "bytes=1024-".
		if (resume) {
			if (result != null && result.isFile()) {
				long len = result.length();
				if (len > 0) {
					request.setHeader("RANGE", "bytes=" + len + "-");
				}
			}
		}
		return request;
	}

	/**
	 * Appends the response to the result file if resume option is true and a non-empty file from a
	 * previous request exists.
	 * 
	 * Otherwise, it writes the contents to the result file.
	 */
	@Override
	void handleResponse(HttpRequest request) {
		// Appends exactly when configureRequest sent a Range header (resume on, existing non-empty
		// file); otherwise the file is written from the start.
		if (resume && result != null && result.isFile()) {
			if (result.length() > 0) {
				request.saveTo(result, true);
			} else {
				request.saveTo(result);
			}
		} else {
			request.saveTo(result);
		}
	}

	/**
	 * If the callback is an instance of {@link DownloadCallback}, updates the task progress, if not, does nothing.
	 */
	@Override
	public void onProgress(long uploaded, long total) {
		// Progress is dropped when the callback is not a DownloadCallback.
		if (callback instanceof DownloadCallback) {
			((DownloadCallback) callback).onProgress(uploaded, total);
		}
	}
	
}
