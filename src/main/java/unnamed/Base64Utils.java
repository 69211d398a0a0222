package unnamed;

/**
 * Static Base64 decoding built on Base64Decoder; bad input throws instead of returning null.
 */
public class Base64Utils {

	/**
	 * Decode the Base64-encoded data in input and return the data in a new byte array.
	 * 
	 * <p>The padding '=' characters at the end are considered optional, but if any are present, there must be the correct number of them.
	 * 
	 * @param str the input String to decode, which is converted to bytes using the default charset
	 * @param flags controls certain features of the decoded output. Pass DEFAULT to decode standard Base64.
	 * @return decoded bytes
	 * @throws IllegalArgumentException if the input contains incorrect padding
	 */
	public static byte[] decode(String str, int flags) {
		// getBytes() uses the platform default charset; Base64 text is ASCII, so any
		// ASCII-compatible default gives the same bytes.
		return decode(str.getBytes(), flags);
	}

	/**
	 * Decode the Base64-encoded data in input and return the data in a new byte array.
	 * 
	 * <p>The padding '=' characters at the end are considered optional, but if any are present, there must be the correct number of them.
	 * 
	 * @param input the input array to decode
	 * @param flags controls certain features of the decoded output. Pass DEFAULT to decode standard Base64.
	 * @return decoded bytes
	 * @throws IllegalArgumentException if the input contains incorrect padding
	 */
	public static byte[] decode(byte[] input, int flags) {
		// A null input throws NullPointerException here.
		return decode(input, 0, input.length, flags);
	}

	/**
	 * Decode the Base64-encoded data in input and return the data in a new byte array.
	 * 
	 * <p>The padding '=' characters at the end are considered optional, but if any are present, there must be the correct number of them.
	 * 
	 * @param input the data to decode
	 * @param offset the position within the input array at which to start
	 * @param len the number of bytes of input to decode
	 * @param flags controls certain features of the decoded output. Pass DEFAULT to decode standard Base64.
	 * @return decoded bytes
	 * @throws IllegalArgumentException if the input contains incorrect padding
	 */
	public static byte[] decode(byte[] input, int offset, int len, int flags) {
		// Allocate space for the most data the input could represent.
		// (It could contain less if it contains whitespace, etc.)
		Base64Decoder decoder = new Base64Decoder(flags, new byte[len * 3 / 4]);

		// true marks this as the last chunk of input; a false return means the data is not valid
		// Base64.
		if (!decoder.process(input, offset, len, true)) {
			throw new IllegalArgumentException("bad base-64");
		}

		// Maybe we got lucky and allocated exactly enough output space.
		if (decoder.outputLength == decoder.output.length) {
			// Returned without copying when the estimate was exact, e.g. 8 unpadded characters
			// give exactly 6 bytes.
			return decoder.output;
		}

		// Need to shorten the array, so allocate a new one of the
		// right size and copy.
		byte[] temp = new byte[decoder.outputLength];
		// Padding or skipped characters leave fewer bytes: 4 characters ending in one '=' allocate
		// 3 but decode 2.
		System.arraycopy(decoder.output, 0, temp, 0, decoder.outputLength);
		return temp;
	}

	/** private constructor to prevent instantiations of this class, only use static methods */
	private Base64Utils() {}
}
