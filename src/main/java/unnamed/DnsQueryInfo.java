/*
 * Record of one query attempt: reply bytes and their lengths, a numeric status, elapsed
 * milliseconds and the HTTP code.
 */
package unnamed;

public class DnsQueryInfo {
    public byte[] data;
    public int dataLength;
    public int requestLength = 0;
    public int responseLength = 0;
    public int status;
    public int costMillis;
    public int httpCode;
}
