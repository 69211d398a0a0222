/*
 * Enum with constants pt_url, pt_host and pt_other.
 */
package unnamed;

enum MatchType {
	pt_url, pt_host, pt_other,
}
