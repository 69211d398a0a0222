/*
 * A checked exception that carries a numeric final status and a recoverable flag. The two
 * constructors without a boolean always mark it recoverable. Only the third constructor can set
 * the flag to false.
 */
package unnamed;

class StorageException extends Exception {
	private static final long serialVersionUID = -5913015111323397141L;

	public int finalStatus;

	public boolean recoverable;

	public StorageException(int code, String msg) {
		super(msg);
		this.finalStatus = code;
		this.recoverable = true;
	}

	public StorageException(int code, String msg, Throwable throwable) {
		super(msg, throwable);
		this.finalStatus = code;
		this.recoverable = true;
	}

	public StorageException(int code, String msg, boolean recorerable) {
		super(msg);
		this.finalStatus = code;
		this.recoverable = recorerable;
	}
}
