/*
 * Plain holder for a request's payload, host, path, sign, version and length, with resultCode
 * starting at -110.
 */
package unnamed;

public class ScanParams {
    public byte[] payload;
    public int resultCode = -110;
    public String host;
    public String path;
    public String sign;
    public String version;
    public int length;
}
