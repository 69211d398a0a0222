package unnamed;

public class CryptoBox
{
	private static byte[] zeros = new byte[16];
	static {
		for (int i = 0; i < 16; i++) {
			zeros[i] = 0;
		}
	}
	
	public static int encrypt(byte[] c, byte[] p, long plen, byte[] n, byte[] k)
	{
		return SecretBoxEngine.seal(c, p, plen, n, k);
	}
	
	/**
	 * The 32-byte X25519 result of sr and pk goes to KeyDerivation with sixteen zero bytes and
	 * sigma.
	 */
	public static int deriveSharedKey(byte[] sk, byte[] pk, byte[] sr)
	{
		byte[] shared = new byte[32];
		byte[] s = SalsaConstants.sigma;
		Curve25519.scalarMult(shared, sr, pk);
		return KeyDerivation.derive(sk, zeros, shared, s);
	}
}
