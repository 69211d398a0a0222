package unnamed;

import android.text.format.Time;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * The request carries the fresh client key, sealed with one of two server keys, followed by the
 * payload encrypted under that client key. A good response is cached as a session.
 */
public class V6Protocol
{
	// Placeholder; replace with the real 24-byte salt.
	private static final byte[] sessionSalt = new byte[24];
	// Placeholders; replace with the two real 32-byte server keys.
	private static final byte[][] fixedKeys = new byte[][]{
			new byte[32],
			new byte[32]};

	public byte[] packet;
	public byte[] clientKey;
	private byte[] payloadKey;
	private byte[][] serverKeys;
	private int messageType;

	/**
	 * HashMap compares byte[][] keys by identity. A lookup only hits with the same array instance,
	 * such as fixedKeys; a copy with equal content misses.
	 */
	private static Map<byte[][], CachedSession> sessionCache = new HashMap<>();

	public V6Protocol(byte[][] keys)
	{
		this.setKeys(keys);
	}

	/**
	 * Each call makes a new 16-byte client key. Only the instance that built the request can
	 * decrypt the response.
	 */
	public void setKeys(byte[][] keys)
	{
		this.clientKey = generateRandomBytes();
		this.serverKeys = keys;
	}

	private void buildPacket()
	{
		this.packet = null;
		try {
			Time time = new Time();
			time.setToNow();
			// The parity of the current second picks the server key, and byte 4 (4 or 5) tells the
			// receiver which one. serverKeys needs at least two entries.
			int keyIndex = time.second % 2;

			byte[] sealedData = SafeUtils.sealData(this.serverKeys[keyIndex], sessionSalt, this.clientKey);
			byte[] compressedPayload = GzipUtil.compress(this.payloadKey);
			byte[] encryptedPayload = CipherUtil.encrypt(this.clientKey, compressedPayload);

			if (sealedData != null && encryptedPayload != null)
			{
				// For example, 48 sealed bytes and a 100-byte encrypted payload give a 162-byte
				// packet.
				int totalLength = sealedData.length + 14 + encryptedPayload.length;
				int sealedLength = totalLength - 14;

				this.packet = new byte[totalLength];
				this.packet[0] = 14;
				this.packet[1] = 6;
				this.packet[2] = 52;
				this.packet[3] = 50;

				if (keyIndex == 0)
					this.packet[4] = 4;
				else
					this.packet[4] = 5;

				// Byte 5 holds the sealed length in 8-byte units, so 48 bytes gives 6.
				this.packet[5] = (byte)(sealedData.length / 8);

				// The checksum covers the uncompressed payload and fills bytes 6..9.
				byte[] checksum = SafeUtils.intToBytes(ChecksumUtil.checksum(this.payloadKey), true);
				for(int i = 0; i < checksum.length; ++i)
				{
					this.packet[i + 6] = checksum[i];
				}

				this.packet[10] = 0;
				this.packet[11] = 0;
				this.packet[12] = (byte)this.messageType;
				this.packet[13] = 0;

				for(int i = 0; i < sealedData.length; ++i)
				{
					this.packet[i + 14] = sealedData[i];
				}
				for(int i = 0; i < encryptedPayload.length; ++i)
				{
					this.packet[sealedData.length + 14 + i] = encryptedPayload[i];
				}
			}
		}
		catch(Exception e)
		{
			AppLogger.errorWithCrashSave("V6Protocol", "exception", e);
		}

	}

	/**
	 * The response header is 16 bytes. It has the checksum at 4..7, the session key length at 11,
	 * the session id at 12..13 and the lifetime in minutes at 14..15. The returned data is the
	 * decrypted payload after the session key; failures return null.
	 */
	private byte[] parseResponse(byte[] response)
	{
		byte[] result = null;
		if (response != null && response.length >= 16)
		{
			try
			{
				byte headerLength = response[0];
				byte packetType = response[1];
				byte errorCode = response[2];
				byte versionID = response[3];
				// A length byte above 127 reads as negative. The allocation below then throws, and
				// the result stays null.
				byte sessionKeyLen = response[11];

				if (errorCode != 0)
				{
					AppLogger.verboseFormatted("V6Protocol", "resp error:" + errorCode, new Object[0]);
				}

				if (headerLength == 16 && packetType == 6 && errorCode == 0 && versionID == 2)
				{
					byte[] encryptedPayload = new byte[response.length - headerLength];
					for(int i = headerLength; i < response.length; ++i)
					{
						encryptedPayload[i - headerLength] = response[i];
					}

					byte[] payloadData = GzipUtil.decompress(CipherUtil.decrypt(this.clientKey, encryptedPayload));
					byte[] checksum = new byte[4];

					for(int i = 0; i < 4; ++i)
					{
						checksum[i] = response[i + 4];
					}

					if (SafeUtils.bytesToInt(checksum, true) == ChecksumUtil.checksum(payloadData))
					{
						CachedSession session = new CachedSession(this);
						session.sessionKey = new byte[sessionKeyLen];
						for(int i = 0; i < sessionKeyLen; ++i)
						{
							session.sessionKey[i] = payloadData[i];
						}

						int dataLength = payloadData.length - sessionKeyLen;
						result = new byte[dataLength];
						for(int i = 0; i < dataLength; ++i)
						{
							result[i] = payloadData[sessionKeyLen + i];
						}

						session.sessionId = new byte[2];
						session.sessionId[0] = response[12];
						session.sessionId[1] = response[13];

						byte[] timeoutBytes = new byte[]{response[14], response[15]};
						// A lifetime of 60 gives an expiry of now plus 3,600,000 ms.
						session.expiresAt = System.currentTimeMillis() + (long)SafeUtils.bytesToInt(timeoutBytes, true) * 60L * 1000L;
						// The session is keyed by this serverKeys array instance and replaces any
						// earlier session for it.
						sessionCache.put(this.serverKeys, session);
					}
				}
			}
			catch(Exception ignored)
			{
			}
		}

		return result;
	}

	/**
	 * Prefers SHA1PRNG and falls back to the default SecureRandom. Either way it returns 16 bytes.
	 */
	private static byte[] generateRandomBytes()
	{
		byte[] randomBytes;
		try
		{
			SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
			randomBytes = new byte[16];
			secureRandom.nextBytes(randomBytes);
		}
		catch(NoSuchAlgorithmException e)
		{
			SecureRandom fallbackRandom = new SecureRandom();
			randomBytes = new byte[16];
			fallbackRandom.nextBytes(randomBytes);
		}

		return randomBytes;
	}

	/**
	 * Null keys mean fixedKeys. An expired session, or one without a key, gives null.
	 */
	public static CachedSession getCachedSession(byte[][] keys)
	{
		long now = System.currentTimeMillis();
		if (keys == null)
			keys = fixedKeys;

		CachedSession session = sessionCache.get(keys);
		return session != null && now < session.expiresAt && session.sessionKey != null ? session : null;
	}


	public DnsResult request(byte[] data, boolean fastTask, String dnsState, String dnsAddr,int dnsInterval,int timelimit, byte messageType)
	{
		this.payloadKey = data;
		// With no keys set, fixedKeys is used, so the session is cached where
		// getCachedSession(null) looks.
		if (this.serverKeys == null)
		{
			this.serverKeys = fixedKeys;
		}

		this.messageType = messageType;
		buildPacket();

		DnsResult result = new DnsClient(dnsState, dnsAddr,dnsInterval,timelimit).query(packet, fastTask);
		result.answer.data = this.parseResponse(result.answer.data);

		// The same mapping as the legacy protocol: a missing payload with 0, 105 or 102 becomes
		// -200.
		if (result.answer.data == null && (result.answer.status == 0 || result.answer.status == 105 || result.answer.status == 102))
		{
			result.answer.status = -200;
		}

		return result;
	}
}
