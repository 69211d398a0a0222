/*
 * Holds the result of UrlNormalizer.parseUrl. valid starts true and is cleared only for an unknown
 * scheme, and a port of 0 means no port was given.
 */
package unnamed;

class ParsedUrl {
	public String scheme;
	public String host;
	int port;
	public String path;
	public boolean valid;

	public ParsedUrl() {
		valid = true;
	}
}
