package unnamed;

/**
 * Base64 converter class.
 */
abstract class Base64Coder {
	
	/**
	 * Only the first outputLength bytes are valid.
	 */
	public byte[] output;
	
	/** number of valid bytes in the output */
	public int outputLength;
}
