/*
 * Runtime exception carrying an error code; getMessage returns exactly the message given to the
 * constructor.
 */
package unnamed;

public class AuthException extends RuntimeException {

	private int timeout = 30000;
	private int code = -1;
	private String message;

	public AuthException(int type, int code, String message) {
		super(message);
		this.message = message;
		this.code = code;
	}

	@Override
	public String getMessage() {
		return this.message;
	}
}
