package unnamed;

public class LegacyProtocol
{
	private int sequence;
	private byte type=11;
	public int getVersion(){return version;}
	private int version=0;
	private byte[] header;
	private byte[] key;

	public LegacyProtocol(byte[] key, byte[] header)
	{
		this.key=key;
		this.header = header;
	}
	
	private byte[] data;
	private byte[] packet;
	/**
	 * The frame is a 12-byte header followed by the encrypted gzip of data. If compression or
	 * encryption fails, packet is null. header needs at least two bytes.
	 */
	private void buildPacket()
	{
		packet = null;
		try{
		byte[] compressed = GzipUtil.compress(data);
		byte[] encrypted = CipherUtil.encrypt(key, compressed);
		if (encrypted != null)
		{
			packet=new byte[encrypted.length +12];
			packet[0]=12;
			packet[1]=11;
			packet[2]=2;
			packet[3]=3;
			packet[4] = header[0];
			packet[5] = header[1];
			// The checksum covers the uncompressed plain data, so parseResponse can check it after
			// decrypting and decompressing.
			byte[] checksum=SafeUtils.intToBytes(ChecksumUtil.checksum(data),true);
			for(int i=0;i<checksum.length;i++)
			packet[i+6] = checksum[i];
			packet[10] = (byte)sequence;
			packet[11] = 0;
			for(int i = 0; i < encrypted.length; ++i)
			{
				packet[i + 12] = encrypted[i];
			}
		}
		}
		catch(Exception e){}
	}
	/**
	 * Returns null unless the header length is 12, the type is 11, the version byte is 2 and the
	 * checksum at bytes 6..9 matches. Any exception also gives null.
	 */
	private byte[] parseResponse(byte[] response)
	{
		byte[] r=null;
		if (response != null && response.length >= 12)
		{
			try{
			byte packetheaderLength = response[0];
			byte type = response[1];
			byte packetversion = response[2];
			byte packeterror = response[3];
			// The version sits in the high nibble, so a byte of 0x23 gives 2. An accepted response
			// has a version byte of exactly 2, which gives 0.
			version = packetversion >> 4;
			if (packetheaderLength == 12 && type == 11 && packetversion == 2)
			{
				byte[] data = new byte[response.length - packetheaderLength];
				for(int i = packetheaderLength; i < response.length; ++i)
				{
					data[i - packetheaderLength] = response[i];
				}

				byte[] checksum = new byte[4];
				for(int i = 0; i < 4; ++i)
				{
					checksum[i] = response[i + 6];
				}
				r = GzipUtil.decompress(CipherUtil.decrypt(key, data));
				if (SafeUtils.bytesToInt(checksum,true) == ChecksumUtil.checksum(r))
				{
					return r;
				}

			}
			}
			catch(Exception e){}
		}
		return null;
	}
	public DnsResult request(byte[] data, boolean fasttask, String dnsState, String dnsAddr,int dnsInterval,int timelimit, byte packetType )
	{
		this.data = data;
		type=packetType;
		buildPacket();
		DnsResult result = new DnsClient(dnsState, dnsAddr,dnsInterval,timelimit).query(this.packet, fasttask);
		result.answer.data = this.parseResponse(result.answer.data);

		// A null payload with errorCode 0, 105 or 102 becomes -200. All other codes are left as
		// they are.
		if (result.answer.data == null && (result.answer.status == 0 || result.answer.status == 105 || result.answer.status == 102))
		{
			result.answer.status = -200;
		}
		return result;
	}
}
