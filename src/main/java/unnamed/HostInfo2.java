/*
 * A plain mutable holder that pairs a host with an address and an integer count.
 */
package unnamed;

public class HostInfo2 {
    public String host;
    public String address;
    public int count;
}
