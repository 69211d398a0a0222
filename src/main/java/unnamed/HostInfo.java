/*
 * Result of resolving a URL's host: the joined addresses, each address, and the count.
 */
package unnamed;

public class HostInfo {
    public String  addressText;
    public String[] addresses;
    public int addressCount;
}
