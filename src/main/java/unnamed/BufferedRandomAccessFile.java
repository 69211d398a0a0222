/*
 * Adds a read-ahead buffer to RandomAccessFile for single-byte reads. Seek and array reads go
 * straight to the underlying file and then drop the buffer, so the buffer fields must be resynced
 * after every direct move of the real file pointer.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

public class BufferedRandomAccessFile extends RandomAccessFile {
	private byte[] buffer;

	private int validCount = 0;

	private int bufferPos = 0;

	private long bufferStart = 0;

	private final int bufferSize;

	public BufferedRandomAccessFile(String path, String mode, int bufferSize)
			throws IOException {
		super(path, mode);
		syncBuffer();
		this.bufferSize = bufferSize;
		this.buffer = new byte[bufferSize];

	}

	public BufferedRandomAccessFile(String path, String mode) throws IOException {
		this(path, mode, 512);
	}

	@Override
	public long getFilePointer() {
		// bufferStart holds the real file pointer after the last fill, so the unread part is
		// subtracted. Filling 512 bytes from offset 100 gives 612, and after three reads the
		// result is 612 - 512 + 3 = 103.
		return bufferStart - validCount + bufferPos;
	}

	@Override
	public final int read() throws IOException {
		if (bufferPos >= validCount && fillBuffer() < 0) {
			return -1;
		}
		if (validCount == 0) {
			return -1;
		}
		// unsigned, so that a 0xFF byte is not taken for end of file
		return buffer[bufferPos++] & 0xFF;
	}

	@Override
	public void seek(long pos) throws IOException {
		super.seek(pos);
		syncBuffer();
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		// The real pointer is first moved back to the logical position, because read-ahead may
		// have carried it past bytes not yet returned.
		super.seek(getFilePointer());
		int n = super.read(b, off, len);
		syncBuffer();
		return n;
	}

	@Override
	public int read(byte[] b) throws IOException {
		return read(b, 0, b.length);
	}

	private int fillBuffer() throws IOException {

		int n = super.read(buffer, 0, bufferSize);
		if (n >= 0) {
			bufferStart += n;
			validCount = n;
			bufferPos = 0;
		}
		return n;
	}

	private void syncBuffer() throws IOException {
		validCount = 0;
		bufferPos = 0;
		bufferStart = super.getFilePointer();
	}

}
